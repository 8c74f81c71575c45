/*
 * Turns the repeat-period spinner position into the dialog's repeatLength and passes the same
 * position to the StringAdapter through setSelectedIndex.
 */
package com.calmetra.companionapp.ui.recording;

import android.view.View;
import android.widget.AdapterView;

import com.calmetra.companionapp.adapter.recording.StringAdapter;
import com.calmetra.companionapplib.model.ActivationPeriod;

final class PeriodSpinnerListener implements AdapterView.OnItemSelectedListener {
    private AddManualRecordingDialog fragment;
    private StringAdapter listener;

    PeriodSpinnerListener(AddManualRecordingDialog fragment, StringAdapter listener) {
        this.fragment = fragment;
        this.listener = listener;
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int i, long j) {
        // Positions 0, 1, 3 and 4 map to one week, two weeks, six months and one year. Position 2,
        // and any other position, falls to the default of FOUR_WEEKS.
        switch (i) {
            case 0:
                this.fragment.repeatLength = ActivationPeriod.ONE_WEEK;
                break;
            case 1:
                this.fragment.repeatLength = ActivationPeriod.TWO_WEEKS;
                break;
            case 3:
                this.fragment.repeatLength = ActivationPeriod.SIX_MONTH;
                break;
            case 4:
                this.fragment.repeatLength = ActivationPeriod.ONE_YEAR;
                break;
            default:
                this.fragment.repeatLength = ActivationPeriod.FOUR_WEEKS;
                break;
        }
        // The raw position is forwarded whether or not it had its own case.
        this.listener.setSelectedIndex(i);
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {
    }
}
