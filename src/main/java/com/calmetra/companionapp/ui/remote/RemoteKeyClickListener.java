/*
 * Turns a tap on any remote button into a RemoteKey by switching on the view id, sends it through
 * the view's controller when one is set, and clears the search field's focus after a key. The mute
 * and volume buttons also change local state first: mute flips its selected state, and volume up
 * or down detach the seek bar listener. The toggle button sends no key; it only moves focus into
 * or out of the search field.
 */
package com.calmetra.companionapp.ui.remote;

import android.view.View;

import com.calmetra.companionapp.R;
import com.calmetra.companionapplib.model.RemoteKey;

final class RemoteKeyClickListener implements View.OnClickListener {

    private RemoteControlView remoteControl;

    RemoteKeyClickListener(RemoteControlView remoteControl) {
        this.remoteControl = remoteControl;
    }

    @Override
    public void onClick(View v) {
        // Stays null for ids with no case and for the toggle button, which then skip both the send
        // and the focus clearing below.
        RemoteKey key = null;
        switch (v.getId()) {
            // Channel Up/Down
            case R.id.aux_channel_up_button:
                key = RemoteKey.CHANNEL_UP;
                break;
            case R.id.aux_channel_down_button:
                key = RemoteKey.CHANNEL_DOWN;
                break;
            // Play, Pause, Skip, Record
            case R.id.aux_record_button:
                key = RemoteKey.REC;
                break;
            case R.id.aux_stop_button:
                key = RemoteKey.STOP;
                break;
            case R.id.aux_skip_forward_button:
                key = RemoteKey.SKIP_FORWARD;
                break;
            case R.id.aux_skip_rewind_button:
                key = RemoteKey.SKIP_REWIND;
                break;
            case R.id.aux_pause_button:
                key = RemoteKey.PAUSE;
                break;
            case R.id.aux_play_button:
                key = RemoteKey.PLAY;
                break;
            // Back, Menu, Exit
            case R.id.center_return_button:
                key = RemoteKey.BACK;
                break;
            case R.id.center_menu_button:
                key = RemoteKey.MENU;
                break;
            case R.id.center_exit_button:
                key = RemoteKey.EXIT;
                break;
            // D-Pad
            case R.id.center_cursor_up_button:
                key = RemoteKey.CURSOR_UP;
                break;
            case R.id.center_cursor_left_button:
                key = RemoteKey.CURSOR_LEFT;
                break;
            case R.id.center_enter_button:
                key = RemoteKey.OK;
                break;
            case R.id.center_cursor_right_button:
                key = RemoteKey.CURSOR_RIGHT;
                break;
            case R.id.center_cursor_down_button:
                key = RemoteKey.CURSOR_DOWN;
                break;
            // TXT
            case R.id.center_txt_button:
                key = RemoteKey.TXT;
                break;
            // GUIDE
            case R.id.center_guide_button:
                key = RemoteKey.GUIDE;
                break;
            // Colored
            case R.id.color_red_button:
                key = RemoteKey.RED_DETAILS;
                break;
            case R.id.color_green_button:
                key = RemoteKey.GREEN_OPTIONS;
                break;
            case R.id.color_yellow_button:
                key = RemoteKey.YELLOW_TIPS;
                break;
            case R.id.color_blue_button:
                key = RemoteKey.BLUE_FAVORITES;
                break;
            // Mute, Volume Up/Down
            case R.id.volume_mute_button:
                key = RemoteKey.MUTE;
                // Toggle the mute state right away
                remoteControl.muteButton.setSelected(!remoteControl.muteButton.isSelected());
                break;
            case R.id.volume_up_button:
                key = RemoteKey.VOLUME_UP;
                // Detach the seek bar listener
                remoteControl.volumeBar.setOnSeekBarChangeListener(null);
                break;
            case R.id.volume_down_button:
                key = RemoteKey.VOLUME_DOWN;
                // Detach the seek bar listener
                remoteControl.volumeBar.setOnSeekBarChangeListener(null);
                break;
            // Power
            case R.id.power_button:
                key = RemoteKey.POWER;
                break;
            // Numbers and Letters
            case R.id.dialer_digit_1_button:
                // Each digit maps to exactly one constant whose name carries its letters, for
                // example 2 is DIGIT_2_ABC and 0 is DIGIT_0_SPACE.
                key = RemoteKey.DIGIT_1_;
                break;
            case R.id.dialer_digit_2_button:
                key = RemoteKey.DIGIT_2_ABC;
                break;
            case R.id.dialer_digit_3_button:
                key = RemoteKey.DIGIT_3_DEF;
                break;
            case R.id.dialer_digit_4_button:
                key = RemoteKey.DIGIT_4_GHI;
                break;
            case R.id.dialer_digit_5_button:
                key = RemoteKey.DIGIT_5_JKL;
                break;
            case R.id.dialer_digit_6_button:
                key = RemoteKey.DIGIT_6_MNO;
                break;
            case R.id.dialer_digit_7_button:
                key = RemoteKey.DIGIT_7_PQRS;
                break;
            case R.id.dialer_digit_8_button:
                key = RemoteKey.DIGIT_8_TUV;
                break;
            case R.id.dialer_digit_9_button:
                key = RemoteKey.DIGIT_9_WXYZ;
                break;
            case R.id.dialer_digit_0_button:
                key = RemoteKey.DIGIT_0_SPACE;
                break;
            // DELETE
            case R.id.dialer_delete_button:
                // This is the same key the text watcher sends when the search text gets shorter.
                key = RemoteKey.DELETE;
                break;
            // SEARCH
            case R.id.dialer_search_button:
                // SEARCH is sent like any other key, so it also clears the search field's focus
                // below.
                key = RemoteKey.SEARCH;
                break;
            // TOGGLE
            case R.id.dialer_toggle_button:
                // Focusing the field toggles the keyboard and clearing the focus hides it, through
                // SearchFocusListener.
                if (!remoteControl.searchField.isFocused()) {
                    remoteControl.searchField.requestFocus();
                } else {
                    remoteControl.searchField.clearFocus();
                }
                break;
        }
        // After we finish checking the buttons, send the key
        if (key != null) {
            // controller is null before setController and after release, so a tap then changes
            // only local state.
            if (remoteControl.controller != null) {
                remoteControl.controller.sendKey(key);
            }
        }
        // Clear search field focus
        if (key != null && remoteControl.searchField.isFocused()) {
            remoteControl.searchField.clearFocus();
        }
    }

}
