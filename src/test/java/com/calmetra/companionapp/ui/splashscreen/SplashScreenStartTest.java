/*
 * Starts the app from its launcher activity through AppHarness, with or without the box running,
 * and follows it to MainActivity. Each test builds its own harness and the @After method stops it;
 * the class runs on RobolectricTestRunner directly rather than on AppTest. The first test collects
 * every status text the splash screen shows, then checks the stored device settings, eight
 * channels each with a day of schedules, and the progress text. The second sends two keys straight
 * through RequestFactory and waits for the box's new channel and volume as broadcasts. The third
 * starts with no box, gets the timeout dialog, and uses Retry once the box is up.
 */
package com.calmetra.companionapp.ui.splashscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;

import com.calmetra.companionapp.AppHarness;
import com.calmetra.companionapp.R;
import com.calmetra.companionapp.ui.main.MainActivity;
import com.calmetra.companionapplib.CompanionAppLib;
import com.calmetra.companionapplib.channellogo.EpgTimeUtils;
import com.calmetra.companionapplib.manager.ConfigurationManager;
import com.calmetra.companionapplib.manager.DatabaseManager;
import com.calmetra.companionapplib.manager.data.action.ActionFilters;
import com.calmetra.companionapplib.manager.data.action.CompanionAction;
import com.calmetra.companionapplib.model.Channel;
import com.calmetra.companionapplib.model.RemoteKey;
import com.calmetra.companionapplib.request.callback.EmptyCallback;
import com.calmetra.companionapplib.requests.RequestFactory;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.StbStandIn;

/**
 * The app's start from its launcher activity against the STB stand-in (job 1): discovery, pairing,
 * the channel list and programme guide stored, the EPG progress on the splash screen, MainActivity
 * started; an event of the box reaching the app; the no-box path.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenStartTest {

	/**
	 * Null if a test fails before starting one, which is why stop() checks it.
	 */
	private AppHarness harness;

	@After
	public void stop() {
		if (harness != null) {
			harness.stop();
		}
	}

	@Test
	public void findsAndPairsTheBoxFillsTheGuideAndStartsMainActivity() throws Exception {
		// true here; the no-box test passes false and brings the box up later with startStb.
		harness = AppHarness.start(true);
		SplashScreenActivity splash = (SplashScreenActivity) harness.launch();
		// every status text the splash screen shows, however quickly the next one follows
		Set<String> shown = new LinkedHashSet<>();
		// The initial text is added by hand because the watcher only sees later changes.
		shown.add(splash.statusTextView.getText().toString());
		// The set keeps the order texts first appeared in and drops repeats; the watcher catches
		// texts that are replaced before the next look at the view.
		splash.statusTextView.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				shown.add(s.toString());
			}
			public void afterTextChanged(Editable s) {}
		});
		// Waits up to 90 s for the next started activity's intent.
		Intent next = AppHarness.awaitStartedActivity(90000);

		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// Pairing stores the box's UDN under this key.
		assertEquals(StbStandIn.UDN, ConfigurationManager.getString("registered_upnp_device_udn"));
		// the stbid of the VOD requests, from the box's ConfigurationInfo event
		assertEquals("STB0000001", ConfigurationManager.getString("registered_upnp_device_id"));
		DatabaseManager db = CompanionAppLib.getRecordingManager();
		List<Channel> channels = db.loadAllEntries();
		// Eight channels must be stored, each checked below for a non-empty schedule.
		assertEquals(8, channels.size());
		for (Channel channel : channels) {
			// The window runs from the start of day 0 for 24 * 3600 = 86400 seconds; the channel's
			// locator is the failure message.
			assertFalse(channel.locator, db.loadSchedulesPage(channel.locator, EpgTimeUtils.getDayStartTimestamp(0), 24 * 3600).isEmpty());
		}
		assertTrue(shown.contains(splash.getString(R.string.epg_update_start)));
		// The progress text formatted with 0 as its number.
		String progress = splash.getString(R.string.epg_update_progress, 0);
		// Every run of digits becomes 0, so a shown text matches whatever number it had, as long
		// as that number is its only digits.
		assertTrue(shown.toString(), shown.stream().anyMatch(text -> text.replaceAll("\\d+", "0").equals(progress)));
	}

	@Test
	public void aChangeOnTheBoxReachesTheAppAsAnEventAndItsBroadcast() throws Exception {
		harness = AppHarness.start(true);
		harness.launch();
		assertNotNull(AppHarness.awaitStartedActivity(90000));
		// Collects the playback broadcasts from here on.
		List<Intent> received = AppHarness.broadcasts(ActionFilters.playbackFilter);

		String udn = ConfigurationManager.getString("registered_upnp_device_udn");
		// The stored UDN addresses the box, and the keys go straight through RequestFactory
		// without the UI.
		RequestFactory.sendKey(udn, RemoteKey.CHANNEL_UP, new EmptyCallback());
		RequestFactory.sendKey(udn, RemoteKey.VOLUME_UP, new EmptyCallback());
		// Both keys must have reached the box before its new state is read.
		assertTrue(AppHarness.idleUntil(() -> harness.stb.keys().size() == 2, 30000));

		// the box's new channel and volume arrive as its events and the app's broadcasts
		int channel = harness.stb.selectedChannelNumber();
		// Read after the keys, so the expected values are the box's state after them.
		int volume = harness.stb.volume();
		assertTrue(AppHarness.idleUntil(() -> received.stream().anyMatch(i -> CompanionAction.CHANNEL_SELECTION_CHANGED.getActionName().equals(i.getAction())
				&& i.getIntExtra("channelNumber", -1) == channel && harness.stb.selectedLocator().equals(i.getStringExtra("channelLocator"))), 30000));
		assertTrue(AppHarness.idleUntil(() -> received.stream().anyMatch(i -> CompanionAction.VOLUME_CHANGED.getActionName().equals(i.getAction())
				&& i.getIntExtra("level", -1) == volume), 30000));
	}

	@Test
	public void withoutABoxTheTimeoutDialogOffersContinueAndRetry() throws Exception {
		harness = AppHarness.start(false);
		SplashScreenActivity splash = (SplashScreenActivity) harness.launch();
		// five searches of up to upnp.search.mx seconds each, stb.search.interval apart
		assertTrue(AppHarness.idleUntil(() -> splash.connectionAlert.isShowing(), 90000));
		// The shadow gives access to the title, which AlertDialog itself does not expose.
		ShadowAlertDialog dialog = shadowOf(splash.connectionAlert);
		assertEquals(splash.getString(R.string.timeout_dialog_title), dialog.getTitle());
		assertEquals(splash.getString(R.string.timeout_dialog_positive_button), splash.connectionAlert.getButton(AlertDialog.BUTTON_POSITIVE).getText());
		// While the dialog shows, no activity has been started.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		// Retry searches again: the box that has come up in the meantime is found and paired.
		harness.startStb();
		// The negative button is Retry; it searches again and finds the box started just above.
		splash.connectionAlert.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		AppHarness.idle();
		// The dialog must close once Retry is pressed.
		assertFalse(splash.connectionAlert.isShowing());
		Intent next = AppHarness.awaitStartedActivity(90000);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(StbStandIn.UDN, ConfigurationManager.getString("registered_upnp_device_udn"));
	}
}
