/*
 * Removes an asset, matched by id, from the wishlist stored as JSON under vod_asset_wishlist. The
 * stored list is parsed with Gson, the first matching entry is dropped, and the list is always
 * serialized back. The result is true only when an entry was removed.
 */
package com.calmetra.companionapplib.task.vod;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.calmetra.companionapplib.request2.ManagedRequest;
import com.calmetra.companionapplib.request.callback.Callback;
import com.calmetra.companionapplib.manager.ConfigurationManager;
import com.calmetra.companionapplib.model.VodAsset;
import com.calmetra.companionapplib.model.VodAssetList;

import java.util.Iterator;

/**
 * Task to remove an asset from an asset wishlist.
 */
public final class RemoveFromWishlistTask extends ManagedRequest<Boolean> {

    private VodAsset asset;

    public RemoveFromWishlistTask(VodAsset asset, Callback<Boolean> callback) {
        super(Boolean.class, callback);
        this.asset = asset;
    }

    @Override
    public final Boolean loadDataFromNetwork() {
        return removeFromWishlist();
    }

    private Boolean removeFromWishlist() {
        final long start = System.currentTimeMillis();
        boolean assetRemoved = false;
        try {
            Object[] startArgs = {uuid, asset};

            Gson gson = new Gson();
            VodAssetList assetList = new VodAssetList();

            String assetListString = ConfigurationManager.getString("vod_asset_wishlist");
            if (!TextUtils.isEmpty(assetListString)) {
                assetList = gson.fromJson(assetListString, VodAssetList.class);
            }

            // An explicit iterator lets the entry be removed during the walk without a
            // ConcurrentModificationException; only the first match goes, so [A, B, C] minus B
            // saves [A, C] and returns true.
            Iterator<VodAsset> iterator = assetList.iterator();
            while (iterator.hasNext()) {
                VodAsset wishedAsset = iterator.next();
                if (wishedAsset.id.equals(asset.id)) {
                    iterator.remove();
                    assetRemoved = true;
                    break;
                }
            }

            // Runs even when nothing matched, so removing an absent asset rewrites the stored list
            // and returns false.
            ConfigurationManager.putString("vod_asset_wishlist",
                    gson.toJson(assetList));
        } finally {
            long taskDuration = System.currentTimeMillis() - start;
            Object[] finishArgs = {uuid, asset, taskDuration};
        }
        return assetRemoved;
    }
}
