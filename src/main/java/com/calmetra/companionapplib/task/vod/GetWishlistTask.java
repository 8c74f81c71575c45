/*
 * Reads the wishlist stored as JSON under vod_asset_wishlist and returns it sorted by title with
 * WishlistTitleComparator, which compares case-sensitively and puts untitled or null assets last.
 * The sorted order exists only in the returned list; the stored value is not rewritten.
 */
package com.calmetra.companionapplib.task.vod;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.calmetra.companionapplib.request2.ManagedRequest;
import com.calmetra.companionapplib.request.callback.Callback;
import com.calmetra.companionapplib.manager.ConfigurationManager;
import com.calmetra.companionapplib.model.VodAssetList;

import java.util.Collections;

/**
 * Task to retrieve the current asset wishlist.
 */
public final class GetWishlistTask extends ManagedRequest<VodAssetList> {

    public GetWishlistTask(Callback<VodAssetList> callback) {
        super(VodAssetList.class, callback);
    }

    @Override
    public final VodAssetList loadDataFromNetwork() {
        return fetchWishlist();
    }

    /**
     * Fetch the user wishlist.
     */
    private VodAssetList fetchWishlist() {
        final long start = System.currentTimeMillis();
        VodAssetList wishlist = new VodAssetList();
        try {
            Object[] startArgs = {uuid};

            Gson gson = new Gson();

            String wishlistString = ConfigurationManager.getString("vod_asset_wishlist");
            // A null or empty setting returns the empty list created above.
            if (!TextUtils.isEmpty(wishlistString)) {
                wishlist = gson.fromJson(wishlistString, VodAssetList.class);
            }

            if (!wishlist.isEmpty()) {
                // Sort list by title
                Collections.sort(wishlist, new WishlistTitleComparator());

                // totalCount is set only for a non-empty list and matches its size, so three
                // stored assets give totalCount 3.
                wishlist.totalCount = wishlist.size();
            }
        } finally {
            long taskDuration = System.currentTimeMillis() - start;
            Object[] finishArgs = {uuid, taskDuration};
        }
        return wishlist;
    }
}
