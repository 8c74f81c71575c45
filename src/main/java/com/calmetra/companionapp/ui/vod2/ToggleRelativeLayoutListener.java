/*
 * Expands or collapses a content RelativeLayout on click, in the same way as
 * ToggleLinearLayoutListener, and mirrors its open state in the header's selected flag.
 */
package com.calmetra.companionapp.ui.vod2;

import android.view.View;
import android.widget.RelativeLayout;

import com.calmetra.companionapp.util.ViewAnimator;

final class ToggleRelativeLayoutListener implements View.OnClickListener {

    private RelativeLayout content;
    private RelativeLayout header;

    ToggleRelativeLayoutListener(RelativeLayout content, RelativeLayout header) {
        this.content = content;
        this.header = header;
    }

    @Override
    public final void onClick(View v) {
        // Only VISIBLE counts as open, so GONE and INVISIBLE both expand. Arguments are content
        // first, then header.
        if (content.getVisibility() == View.VISIBLE) {
            header.setSelected(false);
            ViewAnimator.collapse(content);
        } else {
            header.setSelected(true);
            ViewAnimator.expand(content);
        }
    }
}
