package com.calmetra.companionapplib.task.vod;

import android.text.TextUtils;

import com.calmetra.companionapplib.model.VodAsset;

import java.util.Comparator;

/**
 * Comparator used to sort assets by title.
 */
final class WishlistTitleComparator implements Comparator {

    @Override
    public final int compare(Object object1, Object object2) {

        VodAsset asset1 = (VodAsset) object1;
        VodAsset asset2 = (VodAsset) object2;

        // Pairs where either asset is null or has an empty title compare as equal. Titles compare
        // case-sensitively: "Zorro" sorts before "alpha".
        int result = 0;

        // Compare asset titles
        if (asset1 != null && !TextUtils.isEmpty(asset1.title) &&
                asset2 != null && !TextUtils.isEmpty(asset2.title)) {
            result = asset1.title.compareTo(asset2.title);
        }

        return result;
    }
}
