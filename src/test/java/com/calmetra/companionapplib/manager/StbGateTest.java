package com.calmetra.companionapplib.manager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.content.CompanionHelper;

import com.calmetra.companionapplib.CompanionAppLib;
import com.calmetra.companionapplib.manager.data.action.CompanionAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The check made before every STB command: a registered STB whose events the library holds.
 */
@RunWith(RobolectricTestRunner.class)
public class StbGateTest {

	@Test
	public void stbCommandsNeedARegisteredAndSubscribedStb() {
		RcManager rcManager = CompanionAppLib.getShareManager();
		// The library outlives other tests, which may have subscribed.
		rcManager.subscribed.set(false);
		assertFalse(CompanionHelper.isStbReady());

		ConfigurationManager.putString("registered_upnp_device_udn", "uuid:stb-1");
		assertFalse(CompanionHelper.isStbReady());

		rcManager.subscribed.set(true);
		assertTrue(CompanionHelper.isStbReady());

		// Losing the network drops the subscriptions and closes the gate again.
		new NetworkStateReceiver(rcManager).onReceive(RuntimeEnvironment.getApplication(),
				new Intent(CompanionAction.NETWORK_UNAVAILABLE.getActionName()));
		assertFalse(CompanionHelper.isStbReady());
	}
}
