/*
 * Opens program details when a row of the reminders list is tapped. The arguments carry the tapped
 * program and a copy of the fragment's channel genres, and the tapped row is then marked selected
 * in the adapter.
 */
package com.calmetra.companionapp.ui.reminders;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.calmetra.companionapp.ui.tvguide.programdetails.ProgramDetailsFragment;
import com.calmetra.companionapplib.model.EpgGenreList;

import java.io.Serializable;

final class ReminderClickListener implements AdapterView.OnItemClickListener {

    private RemindersFragment fragment;

    ReminderClickListener(RemindersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final Bundle bundle = new Bundle();
        // position indexes fragment.reminders directly, which matches the rows because
        // RemindersLoadCallback built the adapter over that same list.
        bundle.putSerializable("com.calmetra.companionapp.extra.PROGRAM", (Serializable) fragment.reminders.get(position));
        bundle.putSerializable("com.calmetra.companionapp.extra.CHANNEL_GENRES", new EpgGenreList(fragment.channelGenres));
        final ProgramDetailsFragment detailsFragment = new ProgramDetailsFragment();
        detailsFragment.setArguments(bundle);
        fragment.pushFragment(detailsFragment);
        // Mark the clicked reminder as selected
        fragment.adapter.setSelectedPosition(fragment.reminders.get(position).eventId);
        fragment.adapter.notifyDataSetChanged();
    }
}
