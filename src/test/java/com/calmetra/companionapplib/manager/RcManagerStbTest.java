package com.calmetra.companionapplib.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.calmetra.companionapplib.CompanionAppLib;
import com.calmetra.companionapplib.command.AlwaysTrueCommand;
import com.calmetra.companionapplib.command.volume.VolumeStateCommand;
import com.calmetra.companionapplib.manager.data.action.ActionFilters;
import com.calmetra.companionapplib.manager.data.action.CompanionAction;
import com.calmetra.companionapplib.model.StbDevice;
import com.calmetra.companionapplib.model.VolumeState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StbStandIn;

/**
 * Through the app's RcManager and the STB stand-in on the settings' SSDP port: the STB is found
 * by the unicast search, an action is posted and its result read back, and the STB's event reaches
 * RcEventListener, whose handling ends in the app's broadcast.
 */
@RunWith(RobolectricTestRunner.class)
public class RcManagerStbTest {

	private StbStandIn stb;

	private final List<Intent> received = new ArrayList<>();

	@Before
	public void startStb() throws Exception {
		stb = StbStandIn.start(Integer.parseInt(ConfigurationManager.getProperty("upnp.port.ssdp")), 0);
	}

	@After
	public void stopStb() {
		stb.stop();
	}

	@Test
	public void findsTheStbPostsAnActionAndHearsItsEvent() throws Exception {
		LocalBroadcaster.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				received.add(intent);
			}
		}, ActionFilters.playbackFilter);
		RcManager rcManager = CompanionAppLib.getShareManager();

		// The manager's search (M-SEARCH unicast to the settings' port) finds the stand-in.
		rcManager.search();
		List<StbDevice> devices = rcManager.listDevices();
		assertEquals(1, devices.size());
		String udn = devices.get(0).udn;
		assertEquals(StbStandIn.UDN, udn);

		rcManager.subscribeAll(udn);
		assertTrue(rcManager.isSubscribed());

		// An action is posted, and what it set is read back.
		Map<String, String> level = new HashMap<>();
		level.put("uuid", "app");
		level.put("level", "42");
		rcManager.invokeAction("test", udn, "urn:nds-com:serviceId:Volume", "SetVolumeLevel", level, new AlwaysTrueCommand("test"));
		VolumeState state = rcManager.invokeAction("test", udn, "urn:nds-com:serviceId:Volume", "GetVolumeState",
				Collections.singletonMap("uuid", "app"), new VolumeStateCommand("test"));
		assertEquals(42, state.level);
		assertEquals(42, stb.volume());

		// The STB's VolumeState event reaches RcEventListener and ends in VOLUME_CHANGED.
		for (long end = System.currentTimeMillis() + 10000; volumeBroadcast(42) == null && System.currentTimeMillis() < end; ) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertNotNull(volumeBroadcast(42));
	}

	private Intent volumeBroadcast(int level) {
		for (Intent intent : received) {
			if (CompanionAction.VOLUME_CHANGED.getActionName().equals(intent.getAction()) && intent.getIntExtra("level", -1) == level) {
				return intent;
			}
		}
		return null;
	}
}
