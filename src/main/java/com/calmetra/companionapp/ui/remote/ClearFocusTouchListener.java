/*
 * Removes focus from the remote's search field when the background view is touched, and
 * SearchFocusListener then hides the keyboard.
 */
package com.calmetra.companionapp.ui.remote;

import android.view.MotionEvent;
import android.view.View;

final class ClearFocusTouchListener implements View.OnTouchListener {

    private RemoteControlView remoteControl;

    ClearFocusTouchListener(RemoteControlView remoteControl) {
        this.remoteControl = remoteControl;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (remoteControl.searchField.isFocused()) {
            remoteControl.searchField.clearFocus();
        }
        // Returning false leaves the touch unconsumed, so the view still handles it.
        return false;
    }

}
