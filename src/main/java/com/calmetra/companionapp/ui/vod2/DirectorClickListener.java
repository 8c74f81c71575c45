/*
 * Turns a tap on a director name into a VOD_DIRECTOR list request on the owning details fragment.
 * The cast requires that the clicked view is a TextView.
 */
package com.calmetra.companionapp.ui.vod2;

import android.view.View;
import android.widget.TextView;

import com.calmetra.companionapp.ui.components.SearchType;

final class DirectorClickListener implements View.OnClickListener {

    private VodDetailsFragment owner;

    DirectorClickListener(VodDetailsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        TextView textView = (TextView) v;
        owner.openVodList(SearchType.VOD_DIRECTOR, textView.getText().toString());
    }
}
