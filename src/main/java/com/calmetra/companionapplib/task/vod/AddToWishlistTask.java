/*
 * Adds a VOD asset to the wishlist kept as JSON under the vod_asset_wishlist setting. The stored
 * list is parsed with Gson and scanned for an entry with the same id. The asset is appended and
 * the list written back only when none matches, and only then is the result true.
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
 * Task to add an asset to the wishlist.
 */
public final class AddToWishlistTask extends ManagedRequest<Boolean> {

    private VodAsset asset;

    public AddToWishlistTask(VodAsset asset, Callback<Boolean> callback) {
        super(Boolean.class, callback);
        this.asset = asset;
    }

    @Override
    public final Boolean loadDataFromNetwork() {
        return addToWishlist();
    }

    private Boolean addToWishlist() {
        final long start = System.currentTimeMillis();
        boolean assetAdded = false;
        try {
            Object[] startArgs = {uuid, asset};

            Gson gson = new Gson();
            VodAssetList assetList = new VodAssetList();

            String assetListString = ConfigurationManager.getString("vod_asset_wishlist");
            // A null or empty setting leaves the fresh empty list, so the first add creates the
            // stored list.
            if (!TextUtils.isEmpty(assetListString)) {
                assetList = gson.fromJson(assetListString, VodAssetList.class);
            }

            boolean exists = false;
            for (VodAsset wishedAsset : assetList) {
                if (wishedAsset.id.equals(asset.id)) {
                    exists = true;
                    break;
                }
            }

            // Matching is by id alone: with [A, B] stored, adding B writes nothing and returns
            // false, while adding C saves [A, B, C] and returns true.
            if (!exists) {
                assetList.add(asset);
                ConfigurationManager.putString("vod_asset_wishlist",
                        gson.toJson(assetList));
                assetAdded = true;
            }
        } finally {
            long taskDuration = System.currentTimeMillis() - start;
            Object[] finishArgs = {uuid, asset, taskDuration};
        }
        return assetAdded;
    }
}
