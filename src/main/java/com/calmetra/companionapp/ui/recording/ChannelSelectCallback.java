/*
 * Receives one genre's channels requested by ChannelClickListener. A result replaces both the
 * dialog's channel list and the shared adapter's items, keeping positions in step for
 * ChannelItemClickListener. A null result or a failure only clears the adapter and leaves
 * owner.channels unchanged.
 */
package com.calmetra.companionapp.ui.recording;

import com.calmetra.companionapplib.request.callback.Callback;
import com.calmetra.companionapplib.model.ChannelCollection;

final class ChannelSelectCallback extends Callback {
    private ChannelClickListener clickListener;

    ChannelSelectCallback(ChannelClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onSuccess(Object o) {
        ChannelCollection result = (ChannelCollection) o;
        if (result == null) {
            clickListener.adapter.clear();
        } else {
            clickListener.owner.channels = result;
            clickListener.adapter.setItems(clickListener.owner.channels);
        }
    }

    @Override
    public void onFailure(Throwable throwable) {
        clickListener.adapter.clear();
    }
}
