/*
 * Turns a tap on an actor name into a VOD_ACTOR list request on the owning details fragment. The
 * search term is the tapped TextView's own text.
 */
package com.calmetra.companionapp.ui.vod2;

import android.view.View;
import android.widget.TextView;

import com.calmetra.companionapp.ui.components.SearchType;

final class ActorClickListener implements View.OnClickListener {

    private VodDetailsFragment owner;

    ActorClickListener(VodDetailsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.openVodList(SearchType.VOD_ACTOR, ((TextView) v).getText().toString());
    }
}
