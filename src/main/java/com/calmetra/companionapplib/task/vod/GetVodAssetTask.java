package com.calmetra.companionapplib.task.vod;

import android.support.v4.content.CompanionHelper;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.calmetra.companionapplib.channellogo.VodUrls;
import com.calmetra.companionapplib.error.DetailedException;
import com.calmetra.companionapplib.request2.UrlRequest;
import com.calmetra.companionapplib.request.callback.Callback;
import com.calmetra.companionapplib.model.QueryParams;
import com.calmetra.companionapplib.model.VodAsset;
import com.calmetra.companionapplib.model.VodAssetList;
import com.calmetra.companionapplib.vod.parser.AssetsResponseParser;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Task for fetching a single {@link VodAsset} from the server.
 */
public final class GetVodAssetTask extends UrlRequest<VodAsset> {

    private static final String TAG = "GetVodAssetTask";

    private QueryParams queryParams;
    private String stbId;
    private String assetId;

    /**
     * Constructor.
     *
     * @param stbId       STB ID to be passed on the URL.
     * @param assetId     ID of the asset to be fetched.
     * @param queryParams Query parameters to be used in the request.
     * @param callback    {@link Callback} where the operation result will be delivered.
     */
    public GetVodAssetTask(String stbId, String assetId, QueryParams queryParams, Callback<VodAsset> callback) {
        super(VodAsset.class, callback);
        this.stbId = stbId;
        this.assetId = assetId;
        this.queryParams = queryParams;
    }

    @Override
    public final VodAsset loadDataFromNetwork() throws DetailedException, IOException {
        return fetchVodAsset();
    }

    /**
     * Fetch {@link VodAsset} from server.
     *
     * @return the fetched {@link VodAsset}.
     */
    private VodAsset fetchVodAsset() throws DetailedException, IOException {
        final long start = System.currentTimeMillis();
        // Stays null when the request succeeds but the parser yields null or an empty list.
        VodAsset vodAsset = null;
        try {
            Object[] startArgs = {uuid, stbId, assetId};

            // Builds the query. For assetId "A1" the q value is "assetid:A1".
            Map<String, String> params = new HashMap<>();
            // Add required StbId param
            params.put("stbid", stbId);

            // Add required assetid value
            params.put("q", "assetid:" + assetId);

            // Add provided params
            params.putAll(queryParams);

            // queryParams is merged last, so its own "stbid" or "q" entries replace the required
            // values set above.
            Request request = buildUrl(VodUrls.assetUrl, params);

            Response response = getResponse().newCall(request).execute();
            Object[] responseArgs = {uuid, response.request().urlString(), response.isSuccessful()};

            // Parser to process server response
            AssetsResponseParser parser = new AssetsResponseParser(uuid);

            // When response.isSuccessful() is false, the body goes to parser.parseError and the exception it
            // returns is thrown.
            if (response.isSuccessful()) {
                VodAssetList assetList = parser.parse(response.body().byteStream());

                if (assetList != null && !assetList.isEmpty()) {
                    // Only the first asset is returned. Any further matches are ignored, and only
                    // their count is captured.
                    if (assetList.size() > 1) {
                        Object[] countArgs = {assetList.size()};
                    }
                    vodAsset = assetList.get(0);
                }
            } else {
                throw parser.parseError(response.body().byteStream());
            }
        } catch (DetailedException e) {
            // IOException is not caught here and propagates directly to the caller.
            CompanionHelper.logError(TAG, e, "{0} | Could not make request", uuid);
            throw e;
        } finally {
            long taskDuration = System.currentTimeMillis() - start;
            Object[] finishArgs = {uuid, stbId, assetId, taskDuration};
        }
        return vodAsset;
    }
}
