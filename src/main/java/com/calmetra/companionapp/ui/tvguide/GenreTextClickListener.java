package com.calmetra.companionapp.ui.tvguide;

import android.view.View;
import android.widget.TextView;

final class GenreTextClickListener implements View.OnClickListener {

    /**
     * Fragment.
     */
    private TvGuideGridFragment fragment;

    GenreTextClickListener(TvGuideGridFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The clicked view must be a TextView. Its text is the time passed to the grid.
     */
    @Override
    public void onClick(View view) {

        // Scroll the grid to the time of the clicked label
        fragment.grid.scrollToTime(((TextView) view).getText().toString());
    }

}
