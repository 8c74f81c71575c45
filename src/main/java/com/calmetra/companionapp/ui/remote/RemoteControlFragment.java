package com.calmetra.companionapp.ui.remote;

import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.CompanionHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.calmetra.companionapp.R;
import com.calmetra.companionapp.ui.BaseFragment;
import com.calmetra.companionapp.ui.NetworkStateView;
import com.calmetra.companionapp.ui.components.CustomActionBar;
import com.calmetra.companionapplib.manager.ConfigurationManager;
import com.calmetra.companionapplib.manager.LocalBroadcaster;
import com.calmetra.companionapplib.manager.data.action.ActionFilters;
import com.calmetra.companionapplib.requests.RequestFactory;

/**
 * Provides remote control features to the user.
 */
public final class RemoteControlFragment extends BaseFragment implements
        NetworkStateView {

    /** Logger tag. */
    private static final String TAG = "RemoteControlFragment";

    /** Time interval (in millis) after which the volume is synchronized with the device. */
    static final int VOLUME_SYNC_DELAY = 200;

    {
        // Read the registered device UDN before the remaining fields are set up
        ConfigurationManager.getString("registered_upnp_device_udn");
    }

    /** Indicates whether the set-top box is available. */
    boolean visible = CompanionHelper.isStbReady();

    /** View shown by this fragment. */
    RemoteControlView controls;

    /** Controls click listener. */
    private View.OnClickListener clickListener;

    /** UPnP device callback for remote actions. */
    private RemoteController volumeCallback;

    /** Seek bar change listener. */
    private SeekBar.OnSeekBarChangeListener seekListener;

    /** Asynchronous postable task for volume changes. */
    Handler volumeHandler = new Handler();

    /** Asynchronous postable task for seek bar changes. */
    Handler seekHandler = new Handler();

    /** Task to set volume on the UPnP device. */
    Runnable seekRunnable = new VolumeSyncTask(this);

    /** Receives volume changes from the player. */
    private BroadcastReceiver volumeReceiver = new VolumeChangeReceiver(this);

    /**
     * Listeners and the controller are built here because onCreateView hands them to the view. The
     * volume receiver stays registered until onDestroy, not only while the fragment is visible.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        showMessage(TAG);
        clickListener = new ControlClickListener(this);
        volumeCallback = new RemoteController(this);
        seekListener = new SeekBarListener(this);

        // Register message receivers
        LocalBroadcaster.registerReceiver(volumeReceiver, ActionFilters.playbackFilter);
    }

    @Override
    protected void onToolbarReady(CustomActionBar bar) {
        bar.setOverlayClickListener(clickListener);
        // The search button of the screen below closes the remote control and asks for its search.
        bar.searchLayout.setOnClickListener(clickListener);
        bar.showLoading();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.remote_control_layout, container, false);
        // controls is assigned before the volume query is sent, so the reply at 96 has a view to
        // update.
        controls = new RemoteControlView(view);
        controls.setController(volumeCallback);
        controls.setVolumeListener(seekListener);

        // Try to get UPnP device volume state from the device
        String udn = ConfigurationManager.getString("registered_upnp_device_udn");
        RequestFactory.fetchVolumeState(udn, new VolumeStateCallback(this));
        return view;
    }

    @Override
    public void onPause() {
        // controls is null when no view was ever created.
        if (controls != null) {
            controls.hideKeyboard();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is unregistered before volumeHandler is nulled. VolumeChangeReceiver also
        // skips posting once volumeHandler is null.
        getActionBar().hideLoading();

        // Unregister message receivers
        LocalBroadcaster.unregisterReceiver(volumeReceiver);

        // Clean used resources
        volumeHandler.removeCallbacksAndMessages(null);
        volumeHandler = null;
        // Only seekRunnable is ever posted on seekHandler. Removing it drops any volume send still
        // waiting for its 200ms delay.
        seekHandler.removeCallbacks(seekRunnable);
        seekHandler = null;
        if (controls != null) {
            controls.release();
        }
        volumeCallback = null;
        seekListener = null;
        clickListener = null;
    }

    /**
     * visible follows set-top box availability as reported through NetworkStateView.
     */
    @Override
    public void onStbReady() { visible = true; }

    @Override
    public void onStbLost() {
        visible = false;
    }
}
