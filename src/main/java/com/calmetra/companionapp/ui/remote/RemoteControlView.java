/*
 * Binds the remote control layout to its behaviour: the constructor looks up every button, the
 * search field and the volume seek bar, and attaches shared listeners to them. One
 * RemoteKeyClickListener maps each button to a RemoteKey, and SearchTextWatcher turns typed text
 * into characters and DELETE keys. Both send through the controller field, which stays null until
 * setController and again after release, so taps and typing then send nothing. The seek bar's
 * listener is attached by setVolumeListener, detached by the volume buttons and reattached by
 * setVolume.
 */
package com.calmetra.companionapp.ui.remote;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.calmetra.companionapp.R;
import com.calmetra.companionapp.ui.components.VerticalSeekBar;

public final class RemoteControlView {

    /**
     * Context of the root view, used only to hide the soft keyboard.
     */
    private Context context;
    /**
     * Root layout; it also receives the ClearFocusTouchListener.
     */
    private View view;

    private ImageView channelUpButton;
    private ImageView channelDownButton;
    private ImageView playButton;
    private ImageView pauseButton;
    private ImageView skipRewindButton;
    private ImageView skipForwardButton;
    private ImageView stopButton;
    private ImageView recButton;

    private ImageView searchButton;
    private ImageView searchToggleButton;
    /**
     * Package-visible so the listeners in this package can focus it and clear it; every key tap
     * also clears its focus.
     */
    EditText searchField;
    private ImageView deleteButton;
    private ImageView digit1Button;
    private ImageView digit2Button;
    private ImageView digit3Button;
    private ImageView digit4Button;
    private ImageView digit5Button;
    private ImageView digit6Button;
    private ImageView digit7Button;
    private ImageView digit8Button;
    private ImageView digit9Button;
    private ImageView digit0Button;

    private ImageView redButton;
    private ImageView greenButton;
    private ImageView yellowButton;
    private ImageView blueButton;

    private ImageView backButton;
    private ImageView menuButton;
    private ImageView exitButton;
    private ImageView cursorUpButton;
    private ImageView cursorRightButton;
    private ImageView cursorDownButton;
    private ImageView cursorLeftButton;
    private ImageView okButton;
    private ImageView txtButton;
    private ImageView guideButton;

    /**
     * Package-visible: RemoteKeyClickListener flips its selected state on each tap, and setMuted
     * sets it from outside.
     */
    ImageView muteButton;
    private ImageView volumeUpButton;
    /**
     * Package-visible so RemoteKeyClickListener can detach its listener while a volume key is
     * sent.
     */
    VerticalSeekBar volumeBar;
    private ImageView volumeDownButton;
    private ImageView powerButton;

    /**
     * Kept as fields so release can drop them; the views keep their own references to the
     * listeners set in the constructor.
     */
    private View.OnClickListener clickListener;
    private View.OnFocusChangeListener focusListener;
    private View.OnTouchListener touchListener;
    /**
     * Set by setVolumeListener; each setVolume call reattaches it after a volume key has detached
     * it.
     */
    private SeekBar.OnSeekBarChangeListener volumeListener;

    /**
     * Target for keys and characters; it is null until setController and after release, and the
     * click listener and text watcher check for null first.
     */
    RemoteController controller;

    /**
     * findViewById returns null for an id the layout lacks, so the listener calls below would then
     * throw a NullPointerException.
     */
    public RemoteControlView(View view) {
        this.view = view;
        this.context = view.getContext();
        // Map buttons
        // - top aux controls
        channelUpButton = (ImageView) view.findViewById(R.id.aux_channel_up_button);
        channelDownButton = (ImageView) view.findViewById(R.id.aux_channel_down_button);
        playButton = (ImageView) view.findViewById(R.id.aux_play_button);
        pauseButton = (ImageView) view.findViewById(R.id.aux_pause_button);
        skipRewindButton = (ImageView) view.findViewById(R.id.aux_skip_rewind_button);
        skipForwardButton = (ImageView) view.findViewById(R.id.aux_skip_forward_button);
        stopButton = (ImageView) view.findViewById(R.id.aux_stop_button);
        recButton = (ImageView) view.findViewById(R.id.aux_record_button);
        // - dialer (call numbers, text...)
        searchButton = (ImageView) view.findViewById(R.id.dialer_search_button);
        searchToggleButton = (ImageView) view.findViewById(R.id.dialer_toggle_button);
        searchField = (EditText) view.findViewById(R.id.dialer_field);
        deleteButton = (ImageView) view.findViewById(R.id.dialer_delete_button);
        digit1Button = (ImageView) view.findViewById(R.id.dialer_digit_1_button);
        digit2Button = (ImageView) view.findViewById(R.id.dialer_digit_2_button);
        digit3Button = (ImageView) view.findViewById(R.id.dialer_digit_3_button);
        digit4Button = (ImageView) view.findViewById(R.id.dialer_digit_4_button);
        digit5Button = (ImageView) view.findViewById(R.id.dialer_digit_5_button);
        digit6Button = (ImageView) view.findViewById(R.id.dialer_digit_6_button);
        digit7Button = (ImageView) view.findViewById(R.id.dialer_digit_7_button);
        digit8Button = (ImageView) view.findViewById(R.id.dialer_digit_8_button);
        digit9Button = (ImageView) view.findViewById(R.id.dialer_digit_9_button);
        digit0Button = (ImageView) view.findViewById(R.id.dialer_digit_0_button);
        // - color buttons
        redButton = (ImageView) view.findViewById(R.id.color_red_button);
        greenButton = (ImageView) view.findViewById(R.id.color_green_button);
        yellowButton = (ImageView) view.findViewById(R.id.color_yellow_button);
        blueButton = (ImageView) view.findViewById(R.id.color_blue_button);
        // - center control
        backButton = (ImageView) view.findViewById(R.id.center_return_button);
        menuButton = (ImageView) view.findViewById(R.id.center_menu_button);
        exitButton = (ImageView) view.findViewById(R.id.center_exit_button);
        cursorUpButton = (ImageView) view.findViewById(R.id.center_cursor_up_button);
        cursorRightButton = (ImageView) view.findViewById(R.id.center_cursor_right_button);
        cursorDownButton = (ImageView) view.findViewById(R.id.center_cursor_down_button);
        cursorLeftButton = (ImageView) view.findViewById(R.id.center_cursor_left_button);
        okButton = (ImageView) view.findViewById(R.id.center_enter_button);
        txtButton = (ImageView) view.findViewById(R.id.center_txt_button);
        guideButton = (ImageView) view.findViewById(R.id.center_guide_button);
        // - bottom volume
        muteButton = (ImageView) view.findViewById(R.id.volume_mute_button);
        volumeUpButton = (ImageView) view.findViewById(R.id.volume_up_button);
        volumeBar = (VerticalSeekBar) view.findViewById(R.id.volume_seek_bar);
        volumeDownButton = (ImageView) view.findViewById(R.id.volume_down_button);
        powerButton = (ImageView) view.findViewById(R.id.power_button);
        // Map listeners and bind views to controller
        clickListener = new RemoteKeyClickListener(this);
        channelUpButton.setOnClickListener(clickListener);
        channelDownButton.setOnClickListener(clickListener);
        playButton.setOnClickListener(clickListener);
        pauseButton.setOnClickListener(clickListener);
        skipRewindButton.setOnClickListener(clickListener);
        skipForwardButton.setOnClickListener(clickListener);
        stopButton.setOnClickListener(clickListener);
        recButton.setOnClickListener(clickListener);
        searchButton.setOnClickListener(clickListener);
        searchToggleButton.setOnClickListener(clickListener);
        deleteButton.setOnClickListener(clickListener);
        digit1Button.setOnClickListener(clickListener);
        digit2Button.setOnClickListener(clickListener);
        digit3Button.setOnClickListener(clickListener);
        digit4Button.setOnClickListener(clickListener);
        digit5Button.setOnClickListener(clickListener);
        digit6Button.setOnClickListener(clickListener);
        digit7Button.setOnClickListener(clickListener);
        digit8Button.setOnClickListener(clickListener);
        digit9Button.setOnClickListener(clickListener);
        digit0Button.setOnClickListener(clickListener);
        redButton.setOnClickListener(clickListener);
        greenButton.setOnClickListener(clickListener);
        yellowButton.setOnClickListener(clickListener);
        blueButton.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);
        menuButton.setOnClickListener(clickListener);
        exitButton.setOnClickListener(clickListener);
        cursorUpButton.setOnClickListener(clickListener);
        cursorRightButton.setOnClickListener(clickListener);
        cursorDownButton.setOnClickListener(clickListener);
        cursorLeftButton.setOnClickListener(clickListener);
        okButton.setOnClickListener(clickListener);
        txtButton.setOnClickListener(clickListener);
        guideButton.setOnClickListener(clickListener);
        volumeUpButton.setOnClickListener(clickListener);
        muteButton.setOnClickListener(clickListener);
        volumeDownButton.setOnClickListener(clickListener);
        powerButton.setOnClickListener(clickListener);
        // Search focus
        focusListener = new SearchFocusListener(this);
        // Gaining focus toggles the soft keyboard and losing it hides the keyboard, through
        // SearchFocusListener.
        searchField.setOnFocusChangeListener(focusListener);
        // The text watcher forwards each added character, and each removal as a DELETE key.
        searchField.addTextChangedListener(new SearchTextWatcher(this));
        // Clear focus when touching the background
        touchListener = new ClearFocusTouchListener(this);
        // Touching the background clears the search field's focus, which also hides the keyboard.
        this.view.setOnTouchListener(touchListener);
    }

    public void setController(RemoteController controller) {
        this.controller = controller;
    }

    /**
     * The listener is stored as well as attached, because volume key taps detach it and setVolume
     * puts it back.
     */
    public void setVolumeListener(SeekBar.OnSeekBarChangeListener l) {
        volumeListener = l;
        volumeBar.setOnSeekBarChangeListener(l);
    }

    /**
     * Sets the mute button's selected state, the same state that a mute tap flips in
     * RemoteKeyClickListener.
     */
    public synchronized void setMuted(boolean muted) {
        if (muteButton != null) {
            muteButton.setSelected(muted);
        }
    }

    public synchronized void setVolume(int volume) {
        if (volumeBar != null) {
            // The progress is written while the listener may still be detached, and reattached
            // only afterwards. For example, after a volume-up tap, setVolume(12) moves the bar to
            // 12 without notifying volumeListener and then reattaches it; if the value already
            // matches, only the reattach happens.
            if (volumeBar.getProgress() != volume) {
                volumeBar.setProgress(volume);
            }
            volumeBar.setOnSeekBarChangeListener(volumeListener);
        }
    }

    public synchronized int getVolume() {
        // Returns -1 when there is no seek bar, a value a seek bar's progress does not take.
        return volumeBar != null ? volumeBar.getProgress() : -1;
    }

    public void hideKeyboard() {
        ContextCompat.hideSoftInput(context, searchField.getWindowToken());
    }

    /**
     * Hides the keyboard and drops the controller, so later taps and typing send nothing. The
     * listener fields are only nulled; the views keep the listeners set in the constructor.
     */
    public void release() {
        // Hide keyboard
        ContextCompat.hideSoftInput(context, searchField.getWindowToken());
        // Reset listeners
        clickListener = null;
        focusListener = null;
        touchListener = null;
        // Reset controller
        controller = null;
        // Reset seek bar listener
        volumeBar.setOnSeekBarChangeListener(null);
    }

}
