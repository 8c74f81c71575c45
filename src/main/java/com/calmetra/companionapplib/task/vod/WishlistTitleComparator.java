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

        // Assets that are null or have an empty title compare as equal to each other and sort after
        // titled assets. Titles compare case-sensitively: "Zorro" sorts before "alpha".
        int result = 0;

        // Compare asset titles
        if (asset1 != null && !TextUtils.isEmpty(asset1.title) &&
                asset2 != null && !TextUtils.isEmpty(asset2.title)) {
            result = asset1.title.compareTo(asset2.title);
        } else if (asset1 != null && !TextUtils.isEmpty(asset1.title)) {
            result = -1;
        } else if (asset2 != null && !TextUtils.isEmpty(asset2.title)) {
            result = 1;
        }

        return result;
    }
}
