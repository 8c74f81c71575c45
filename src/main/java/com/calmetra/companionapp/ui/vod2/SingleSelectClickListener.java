/*
 * Makes the children of one LinearLayout act as a single-choice group, where the chosen child
 * selects its VodNode on the series details fragment.
 */
package com.calmetra.companionapp.ui.vod2;

import android.view.View;
import android.widget.LinearLayout;

import com.calmetra.companionapplib.model.VodNode;

import java.util.HashMap;

final class SingleSelectClickListener implements View.OnClickListener {

    private SerieVodDetailsFragment owner;
    private LinearLayout group;
    private VodNode option;

    SingleSelectClickListener(SerieVodDetailsFragment owner, LinearLayout group, VodNode option) {
        this.owner = owner;
        this.group = group;
        this.option = option;
    }

    @Override
    public final void onClick(View v) {
        // A tap on the child that is already selected does nothing, so the wishlist map is not
        // reset and selectNode is not called again.
        if (!v.isSelected()) {
            for (int i = 0; i < group.getChildCount(); i++) {
                group.getChildAt(i).setSelected(false);
            }

            v.setSelected(true);
            // A fresh map drops the flags kept for the previous node's episodes before selectNode
            // runs.
            owner.episodeWishlist = new HashMap<>();
            owner.selectNode(option);
        }
    }
}
