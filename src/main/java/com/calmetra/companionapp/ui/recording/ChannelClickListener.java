/*
 * Handles a tap on one genre tab built by ChannelListCallback. It repaints every tab in the
 * container grey, marks the tapped one yellow and requests that genre's channels using the tab's
 * view id, which carries the genre id. ChannelSelectCallback then pushes the result into the
 * shared ThumbnailAdapter and the dialog's channel list.
 */
package com.calmetra.companionapp.ui.recording;

import android.view.View;
import android.widget.LinearLayout;

import com.calmetra.companionapp.R;
import com.calmetra.companionapp.adapter.thumbnail.ThumbnailAdapter;
import com.calmetra.companionapplib.requests.RequestFactory;

final class ChannelClickListener implements View.OnClickListener {
    private LinearLayout layout;
    final AddManualRecordingDialog owner;
    final ThumbnailAdapter adapter;

    ChannelClickListener(AddManualRecordingDialog dialog, LinearLayout container, ThumbnailAdapter thumbnailAdapter) {
        this.owner = dialog;
        this.layout = container;
        this.adapter = thumbnailAdapter;
    }

    @Override
    public void onClick(View view) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            layout.getChildAt(i).setBackgroundColor(owner.context.getResources().getColor(R.color.grey_genre));
        }
        view.setBackgroundColor(owner.context.getResources().getColor(R.color.yellow_genre));
        RequestFactory.fetchChannelsByGenre(view.getId(), new ChannelSelectCallback(this));
    }
}
