package com.calmetra.companionapplib.task.vod;

import android.support.v4.content.CompanionHelper;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.calmetra.companionapplib.channellogo.VodUrls;
import com.calmetra.companionapplib.error.DetailedException;
import com.calmetra.companionapplib.request2.UrlRequest;
import com.calmetra.companionapplib.request.callback.Callback;
import com.calmetra.companionapplib.model.QueryParams;
import com.calmetra.companionapplib.model.VodNode;
import com.calmetra.companionapplib.model.VodNodeList;
import com.calmetra.companionapplib.vod.parser.NodesResponseParser;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Task for fetching a single {@link VodNode} from the server.
 */
public final class GetVodNodesTask extends UrlRequest<VodNode> {

    private static final String TAG = "GetVodNodesTask";

    private QueryParams queryParams;
    private String stbId;
    private int nodeId;

    /**
     * Constructor.
     *
     * @param stbId       STB ID to be passed on the URL.
     * @param nodeId      ID of the node to be fetched.
     * @param queryParams Query parameters to be used in the request.
     * @param callback    {@link Callback} where the operation result will be delivered.
     */
    public GetVodNodesTask(String stbId, int nodeId, QueryParams queryParams, Callback<VodNode> callback) {
        // Despite the plural name, this task returns one VodNode: the first entry of the parsed
        // list.
        super(VodNode.class, callback);
        this.stbId = stbId;
        this.nodeId = nodeId;
        this.queryParams = queryParams;
    }

    @Override
    public final VodNode loadDataFromNetwork() throws DetailedException, IOException {
        return fetchVodNodes();
    }

    /**
     * Fetch a {@link VodNode} from server.
     *
     * @return the fetched {@link VodNode}.
     */
    private VodNode fetchVodNodes() throws DetailedException, IOException {
        final long start = System.currentTimeMillis();
        // Starts as an empty VodNode, so a null or empty parse result yields an empty node rather
        // than null, unlike GetVodAssetTask.
        VodNode vodNode = new VodNode();
        try {
            Object[] startArgs = {uuid, stbId, nodeId};

            // q is always set. For example, nodeId 7 gives "nodeid:7", and 0 is sent as "nodeid:0"
            // rather than being skipped.
            Map<String, String> params = new HashMap<>();
            // Add required StbId param
            params.put("stbid", stbId);

            // Add required nodeid value
            params.put("q", "nodeid:" + nodeId);

            // Add provided params
            params.putAll(queryParams);

            // Uses nodeUrl, not assetUrl. queryParams is merged last, so its "stbid" or "q"
            // entries override the values above.
            Request request = buildUrl(VodUrls.nodeUrl, params);

            Response response = getResponse().newCall(request).execute();
            Object[] responseArgs = {uuid, response.request().urlString(), response.isSuccessful()};

            // Parser to process server response
            NodesResponseParser parser = new NodesResponseParser(uuid);

            if (response.isSuccessful()) {
                VodNodeList nodeList = parser.parse(response.body().byteStream());

                if (nodeList != null && !nodeList.isEmpty()) {
                    // Extra nodes beyond the first are ignored, and only their count is captured.
                    if (nodeList.size() > 1) {
                        Object[] countArgs = {nodeList.size()};
                    }
                    vodNode = nodeList.get(0);
                }
            } else {
                // When response.isSuccessful() is false, the exception built by parseError from the body is
                // thrown.
                throw parser.parseError(response.body().byteStream());
            }
        } catch (DetailedException e) {
            // IOException bypasses this catch and propagates directly.
            CompanionHelper.logError(TAG, e, "{0} | Could not make request", uuid);
            throw e;
        } finally {
            long taskDuration = System.currentTimeMillis() - start;
            Object[] finishArgs = {uuid, stbId, nodeId, taskDuration};
        }
        return vodNode;
    }
}
