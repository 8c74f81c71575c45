/*
 * Final step of the initial load, reached through ChannelGenresCallback. It stores and sorts the
 * fetched reminders and builds the RemindersAdapter over them inside the view that
 * ChannelGenresCallback kept. It also wires the empty view and the row click listener, then calls
 * showMessage with the fragment's tag. On failure it only logs and calls showMessage, leaving the
 * list without an adapter.
 */
package com.calmetra.companionapp.ui.reminders;

import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calmetra.companionapp.R;
import com.calmetra.companionapp.adapter.reminders.RemindersAdapter;
import com.calmetra.companionapplib.model.ProgramItemList;
import com.calmetra.companionapplib.request.callback.Callback;

import java.util.Collections;

final class RemindersLoadCallback extends Callback {

    private ChannelGenresCallback genresCallback;

    RemindersLoadCallback(ChannelGenresCallback genresCallback) {
        this.genresCallback = genresCallback;
    }

    @Override
    public void onSuccess(Object responseObject) {
        final ProgramItemList list = (ProgramItemList) responseObject;
        // The reply is stored even when null; only the sort is skipped then, and the adapter below
        // is still created with that null list.
        genresCallback.fragment.reminders = list;
        if (genresCallback.fragment.reminders != null) {
            Collections.sort(genresCallback.fragment.reminders, genresCallback.fragment.comparator);
        } else {
            ContextCompat.e("RemindersFragment", "Could not get reminders");
        }
        // Show List
        final ListView listView = (ListView) genresCallback.view.findViewById(R.id.listView);
        // The adapter holds the same list object as fragment.reminders, which lets
        // RemindersRefreshCallback update the rows by editing that list and calling
        // notifyDataSetChanged.
        genresCallback.fragment.adapter = new RemindersAdapter(genresCallback.fragment.context, genresCallback.fragment.reminders, genresCallback.fragment.getActivity());
        listView.setAdapter(genresCallback.fragment.adapter);
        // Add empty view
        LinearLayout emptyView = (LinearLayout) genresCallback.view.findViewById(R.id.empty_view_layout);
        ImageView emptyImage = (ImageView) genresCallback.view.findViewById(R.id.empty_view_image);
        TextView emptyText = (TextView) genresCallback.view.findViewById(R.id.empty_view_text);
        emptyImage.setImageResource(R.drawable.reminders_empty);
        emptyText.setText(genresCallback.fragment.getString(R.string.reminders_empty_text));
        // With setEmptyView, the ListView shows this layout instead of rows whenever the adapter
        // reports none.
        listView.setEmptyView(emptyView);
        // Show details on program details view
        listView.setOnItemClickListener(new ReminderClickListener(genresCallback.fragment));
        genresCallback.fragment.showMessage("RemindersFragment");
    }

    @Override
    public void onFailure(Throwable e) {
        ContextCompat.e("RemindersFragment", e, "Could not get reminders");
        genresCallback.fragment.showMessage("RemindersFragment");
    }
}
