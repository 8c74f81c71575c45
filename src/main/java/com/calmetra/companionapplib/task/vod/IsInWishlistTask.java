/*
 * Reports whether an asset id is present in the wishlist stored as JSON under vod_asset_wishlist.
 * The stored list is parsed with Gson and scanned in order, and the first entry whose id equals
 * the given one ends the scan with true. Reading never changes the store.
 */
package com.calmetra.companionapplib.task.vod;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.calmetra.companionapplib.request2.ManagedRequest;
import com.calmetra.companionapplib.request.callback.Callback;
import com.calmetra.companionapplib.manager.ConfigurationManager;
import com.calmetra.companionapplib.model.VodAsset;
import com.calmetra.companionapplib.model.VodAssetList;

/**
 * Task to check whether an asset is in the wishlist.
 */
public final class IsInWishlistTask extends ManagedRequest<Boolean> {

    private String assetId;

    public IsInWishlistTask(String assetId, Callback<Boolean> callback) {
        super(Boolean.class, callback);
        this.assetId = assetId;
    }

    @Override
    public final Boolean loadDataFromNetwork() {
        return isInWishlist();
    }

    private Boolean isInWishlist() {
        final long start = System.currentTimeMillis();
        boolean isInWishlist = false;
        try {
            Object[] startArgs = {uuid, assetId};

            Gson gson = new Gson();
            VodAssetList assetList = new VodAssetList();

            String assetListString = ConfigurationManager.getString("vod_asset_wishlist");
            // With no stored value the list stays empty and the answer is false.
            if (!TextUtils.isEmpty(assetListString)) {
                assetList = gson.fromJson(assetListString, VodAssetList.class);
            }

            if (!assetList.isEmpty()) {
                for (VodAsset wishedAsset : assetList) {
                    // The stored id is the receiver, so a null assetId simply never matches; with
                    // [A, B] stored, asking for B returns true and asking for C returns false.
                    if (wishedAsset.id.equals(assetId)) {
                        isInWishlist = true;
                        break;
                    }
                }
            }
        } finally {
            long taskDuration = System.currentTimeMillis() - start;
            Object[] finishArgs = {uuid, assetId, taskDuration};
        }
        return isInWishlist;
    }
}
