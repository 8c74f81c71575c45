package com.calmetra.companionapp.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.SeekBar;

import com.calmetra.companionapp.AppHarness;
import com.calmetra.companionapp.AppTest;
import com.calmetra.companionapp.R;
import com.calmetra.companionapp.ui.remote.RemoteControlFragment;
import com.calmetra.companionapplib.CompanionAppLib;
import com.calmetra.companionapplib.manager.data.action.CompanionAction;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The connection state on the main screen (job 2): the box lost with the network reaches the app,
 * an STB action then opens ConnectionDialog, and its Retry connects again.
 */
public class ConnectionStateTest extends AppTest {

	@Test
	public void anStbActionWithoutTheBoxOpensTheConnectionDialogWhoseRetryReconnects() throws Exception {
		assertTrue(CompanionAppLib.getShareManager().isSubscribed());
		// the box's volume events reach the app: the remote's VOL+ twice
		turnUpOnTheRemote();
		turnUpOnTheRemote();
		activity.onBackPressed();
		AppHarness.idle();

		// the phone's network goes, and the box with it: Android's connectivity broadcast
		harness.stb.stop();
		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(null);
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		assertTrue(AppHarness.idleUntil(() -> !CompanionAppLib.getShareManager().isSubscribed(), 30000));

		// the remote control is an STB action
		activity.findViewById(R.id.overlay_layout).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(activity.getString(R.string.Internet_Connection_Error_Dialog_Title), shadowOf(dialog).getTitle());
		assertEquals(activity.getString(R.string.Dialog_Retry), dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());

		// Wi-Fi and the box are back: Retry connects to the box again
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		harness.startStb();
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		AppHarness.idle();
		assertFalse(dialog.isShowing());
		assertTrue(AppHarness.idleUntil(() -> CompanionAppLib.getShareManager().isSubscribed(), 60000));
		// the restarted box holds new subscriptions, numbered afresh: its volume change reaches the app
		turnUpOnTheRemote();
		assertEquals(RemoteControlFragment.class, activity.currentFragment().getClass());
		SeekBar bar = activity.currentFragment().getView().findViewById(R.id.volume_seek_bar);
		assertTrue(AppHarness.idleUntil(() -> bar.getProgress() == harness.stb.volume(), 1000));
	}

	/** Opens the remote, once it shows the box's volume taps VOL+, and waits for the box's new level to reach the app. */
	private void turnUpOnTheRemote() {
		if (!(activity.currentFragment() instanceof RemoteControlFragment)) {
			int before = playback.size();
			activity.findViewById(R.id.overlay_layout).performClick();
			assertTrue(AppHarness.idleUntil(() -> reached(before, harness.stb.volume()), 30000));
		}
		int level = harness.stb.volume();
		int before = playback.size();
		activity.currentFragment().getView().findViewById(R.id.volume_up_button).performClick();
		assertTrue(AppHarness.idleUntil(() -> harness.stb.volume() > level, 30000));
		assertTrue(AppHarness.idleUntil(() -> reached(before, harness.stb.volume()), 30000));
	}

	/** Whether a VOLUME_CHANGED with this level reached the app after the first {@code from} broadcasts. */
	private boolean reached(int from, int level) {
		return playback.subList(from, playback.size()).stream().anyMatch(i ->
				CompanionAction.VOLUME_CHANGED.getActionName().equals(i.getAction()) && i.getIntExtra("level", -1) == level);
	}
}
