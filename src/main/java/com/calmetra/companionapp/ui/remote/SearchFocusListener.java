/*
 * Toggles the soft keyboard when the remote's search field gains focus and hides it when focus is
 * lost. Focus is moved by the toggle button, by background touches and by key taps.
 */
package com.calmetra.companionapp.ui.remote;

import android.support.v4.content.ContextCompat;
import android.view.View;

final class SearchFocusListener implements View.OnFocusChangeListener {

    private RemoteControlView remoteControl;

    SearchFocusListener(RemoteControlView remoteControl) {
        this.remoteControl = remoteControl;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Unused debug log arguments
        final Object[] debugArgs = {hasFocus};
        if (hasFocus) {
            ContextCompat.toggleSoftInput(v.getContext());
        } else {
            ContextCompat.hideSoftInput(v.getContext(), remoteControl.searchField.getWindowToken());
        }
    }

}
