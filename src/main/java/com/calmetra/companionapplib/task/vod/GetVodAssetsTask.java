package com.calmetra.companionapplib.task.vod;

import android.support.v4.content.CompanionHelper;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.calmetra.companionapplib.channellogo.VodUrls;
import com.calmetra.companionapplib.error.DetailedException;
import com.calmetra.companionapplib.request2.UrlRequest;
import com.calmetra.companionapplib.request.callback.Callback;
import com.calmetra.companionapplib.model.QueryParams;
import com.calmetra.companionapplib.model.VodAssetList;
import com.calmetra.companionapplib.vod.parser.AssetsResponseParser;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Task for fetching a {@link VodAssetList} from the server.
 */
public final class GetVodAssetsTask extends UrlRequest<VodAssetList> {

    private static final String TAG = "GetVodAssetsTask";

    private QueryParams queryParams;
    private String stbId;
    /**
     * Stays 0 when the three-argument constructor is used, which leaves the query without a node
     * filter.
     */
    private int nodeId;

    /**
     * Constructor.
     *
     * @param stbId       STB ID to be passed on the URL.
     * @param nodeId      ID of the node to search assets for.
     * @param queryParams Query parameters to be used in the request.
     * @param callback    {@link Callback} where the operation result will be delivered.
     */
    public GetVodAssetsTask(String stbId, int nodeId, QueryParams queryParams, Callback<VodAssetList> callback) {
        super(VodAssetList.class, callback);
        this.stbId = stbId;
        this.nodeId = nodeId;
        this.queryParams = queryParams;
    }

    /**
     * Constructor.
     *
     * @param stbId       STB ID to be passed on the URL.
     * @param queryParams Query parameters to be used in the request.
     * @param callback    {@link Callback} where the operation result will be delivered.
     */
    public GetVodAssetsTask(String stbId, QueryParams queryParams, Callback<VodAssetList> callback) {
        // Leaves nodeId at 0, so fetchVodAssets sends no q filter. Results are then restricted
        // only by stbid and queryParams.
        super(VodAssetList.class, callback);
        this.stbId = stbId;
        this.queryParams = queryParams;
    }

    @Override
    public final VodAssetList loadDataFromNetwork() throws DetailedException, IOException {
        return fetchVodAssets();
    }

    /**
     * Fetch list of {@link VodAsset} from server.
     *
     * @return the list of {@link VodAsset}.
     */
    private VodAssetList fetchVodAssets() throws DetailedException, IOException {
        final long start = System.currentTimeMillis();
        // Starts as an empty list and is replaced by the parser's result when response.isSuccessful() is
        // true.
        VodAssetList vodAssetList = new VodAssetList();
        try {
            Object[] startArgs = {uuid, stbId, nodeId};

            Map<String, String> params = new HashMap<>();
            // Add required StbId param
            params.put("stbid", stbId);

            // Add nodeid value when a node was given
            if (nodeId > 0) {
                // Only positive ids add a filter. For example, nodeId 12 gives q "nodeid:12",
                // while 0 or a negative id sends no q.
                params.put("q", "nodeid:" + nodeId);
            }

            // Add provided params
            params.putAll(queryParams);

            // queryParams is merged last, so its "stbid" or "q" entries replace the ones set
            // above. A q there also applies when no node was given.
            Request request = buildUrl(VodUrls.assetUrl, params);

            Response response = getResponse().newCall(request).execute();
            Object[] responseArgs = {uuid, response.request().urlString(), response.isSuccessful()};

            // Parser to process server response
            AssetsResponseParser parser = new AssetsResponseParser(uuid);

            if (response.isSuccessful()) {
                vodAssetList = parser.parse(response.body().byteStream());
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
        return vodAssetList;
    }
}
