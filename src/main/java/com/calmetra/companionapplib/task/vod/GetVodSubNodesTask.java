package com.calmetra.companionapplib.task.vod;

import android.support.v4.content.CompanionHelper;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.calmetra.companionapplib.channellogo.VodUrls;
import com.calmetra.companionapplib.error.DetailedException;
import com.calmetra.companionapplib.request2.UrlRequest;
import com.calmetra.companionapplib.request.callback.Callback;
import com.calmetra.companionapplib.model.QueryParams;
import com.calmetra.companionapplib.model.VodNodeList;
import com.calmetra.companionapplib.vod.parser.NodesResponseParser;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Task for fetching a {@link VodNodeList} from the server.
 */
public final class GetVodSubNodesTask extends UrlRequest<VodNodeList> {

    private static final String TAG = "GetVodSubNodesTask";

    private QueryParams queryParams;
    private String stbId;
    private int parentNodeId;

    /**
     * Constructor.
     *
     * @param stbId        STB ID to be passed on the URL.
     * @param parentNodeId ID of the parent node to search sub-nodes for.
     * @param queryParams  Query parameters to be used in the request.
     * @param callback     {@link Callback} where the operation result will be delivered.
     */
    public GetVodSubNodesTask(String stbId, int parentNodeId, QueryParams queryParams, Callback<VodNodeList> callback) {
        super(VodNodeList.class, callback);
        this.stbId = stbId;
        this.parentNodeId = parentNodeId;
        this.queryParams = queryParams;
    }

    @Override
    public final VodNodeList loadDataFromNetwork() throws DetailedException, IOException {
        return fetchVodSubNodes();
    }

    /**
     * Fetch list of sub-nodes {@link VodNode} from server.
     *
     * @return the list of sub-nodes {@link VodNode}.
     */
    private VodNodeList fetchVodSubNodes() throws DetailedException, IOException {
        final long start = System.currentTimeMillis();
        VodNodeList nodeList = new VodNodeList();
        try {
            Object[] startArgs = {uuid, stbId, parentNodeId};

            // q filters by parent. For example, parentNodeId 3 gives "nodeparentid:3". Unlike
            // GetVodAssetsTask, 0 is still sent as a filter.
            Map<String, String> params = new HashMap<>();
            // Add required StbId param
            params.put("stbid", stbId);

            // Add required parentId value
            params.put("q", "nodeparentid:" + parentNodeId);

            // Add provided params
            params.putAll(queryParams);

            // Same nodeUrl as GetVodNodesTask; only the q prefix differs. queryParams merged last
            // can override stbid and q.
            Request request = buildUrl(VodUrls.nodeUrl, params);

            Response response = getResponse().newCall(request).execute();
            Object[] responseArgs = {uuid, response.request().urlString(), response.isSuccessful()};

            // Parser to process server response
            NodesResponseParser parser = new NodesResponseParser(uuid);

            if (response.isSuccessful()) {
                // Unlike GetVodNodesTask, the whole parsed list is returned, not just its first
                // entry.
                nodeList = parser.parse(response.body().byteStream());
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
            Object[] finishArgs = {uuid, stbId, parentNodeId, taskDuration};
        }
        return nodeList;
    }
}
