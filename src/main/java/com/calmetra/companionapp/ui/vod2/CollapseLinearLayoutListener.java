/*
 * Collapses a content layout on click and clears its header's selected state, whatever the
 * content's visibility; unlike ToggleLinearLayoutListener it never expands. The clicked view
 * itself is not read.
 */
package com.calmetra.companionapp.ui.vod2;

import android.view.View;
import android.widget.LinearLayout;

import com.calmetra.companionapp.util.ViewAnimator;

final class CollapseLinearLayoutListener implements View.OnClickListener {

    private LinearLayout header;
    private LinearLayout content;

    CollapseLinearLayoutListener(LinearLayout header, LinearLayout content) {
        this.header = header;
        this.content = content;
    }

    @Override
    public final void onClick(View v) {
        header.setSelected(false);
        ViewAnimator.collapse(content);
    }
}
