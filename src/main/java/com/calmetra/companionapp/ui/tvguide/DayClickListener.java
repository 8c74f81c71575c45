/*
 * Reacts to a tap on a day tab by selecting the matching day in the fragment's grid, then
 * repainting every tab in the day row light and the tapped tab dark.
 */
package com.calmetra.companionapp.ui.tvguide;

import android.view.View;
import android.widget.TextView;

import com.calmetra.companionapp.R;

import java.util.List;

final class DayClickListener implements View.OnClickListener {

    /**
     * Fragment.
     */
    private TvGuideGridFragment fragment;

    /**
     * List of the EPG week days.
     */
    private List days;

    DayClickListener(TvGuideGridFragment fragment, List days) {
        this.fragment = fragment;
        this.days = days;
    }

    @Override
    public void onClick(View view) {

        // The index is the tapped label's position in days, so a label missing from that list
        // gives -1.
        fragment.grid.setSelectedDay(days.indexOf(((TextView) view).getText().toString()));

        for (int i = 0; i < fragment.dayLayout.getChildCount(); i++) {
            fragment.dayLayout.getChildAt(i).setBackgroundColor(fragment.getResources().getColor(R.color.night_squarelight));
        }
        view.setBackgroundColor(fragment.getResources().getColor(R.color.night_squaredark));
    }

}
