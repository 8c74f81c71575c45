/*
 * Turns edits in the remote's search field into remote input by comparing the text length with the
 * length seen on the previous call. Growth sends the last character, and shrinking sends one
 * DELETE key.
 */
package com.calmetra.companionapp.ui.remote;

import android.text.Editable;
import android.text.TextWatcher;

import com.calmetra.companionapplib.model.RemoteKey;

final class SearchTextWatcher implements TextWatcher {

    /**
     * Length seen on the previous onTextChanged; it starts at 0, matching the empty field.
     */
    private int lastLength;

    private RemoteControlView remoteControl;

    SearchTextWatcher(RemoteControlView remoteControl) {
        this.remoteControl = remoteControl;
        lastLength = 0;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        int currentLength = s.length();
        // Figure out what the character is
        if (lastLength < currentLength) {
            // Only the final character is sent, whatever was inserted. Pasting "abc" into an empty
            // field sends just 'c', and removing several characters at once sends a single DELETE.
            char character = s.charAt(currentLength - 1);
            // Unused debug log arguments
            final Object[] debugArgs = {character, (int) character};
            if (remoteControl.controller != null) {
                // The char widens to int here, and sendCharacter sends only values above 0.
                remoteControl.controller.sendCharacter(character);
            }
        } else if (lastLength > currentLength) {
            if (remoteControl.controller != null) {
                remoteControl.controller.sendKey(RemoteKey.DELETE);
            }
        }
        lastLength = currentLength;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // onTextChanged method will be called after the before method
    }

    @Override
    public void afterTextChanged(Editable s) {
        // afterTextChanged will be called after onTextChanged
    }

}
