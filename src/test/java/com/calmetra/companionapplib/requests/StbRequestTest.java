package com.calmetra.companionapplib.requests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calmetra.companionapplib.CompanionAppLib;
import com.calmetra.companionapplib.manager.ConfigurationManager;
import com.calmetra.companionapplib.manager.Environment2;
import com.calmetra.companionapplib.model.StbDeviceList;
import com.calmetra.companionapplib.model.VolumeState;
import com.calmetra.companionapplib.request.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StbStandIn;

/**
 * STB commands as the screens make them: RequestFactory, RoboSpice's network service, RcManager's
 * UPnP action to the STB stand-in on the settings' SSDP port, the screen's callback.
 */
@RunWith(RobolectricTestRunner.class)
public class StbRequestTest {

	static {
		// RoboSpice binds to the app's SpiceServices; the host creates them as the manifest declares.
		System.setProperty("robolectric.bindRealServices", "true");
	}

	private StbStandIn stb;

	private final List<Object> results = new ArrayList<>();

	@Before
	public void startStb() throws Exception {
		stb = StbStandIn.start(Integer.parseInt(ConfigurationManager.getProperty("upnp.port.ssdp")), 0);
		// The library outlives other tests, which may have met another STB: start it afresh.
		CompanionAppLib.teardown();
		CompanionAppLib.setup(RuntimeEnvironment.getApplication(), Environment2.PRODUCTION);
	}

	@After
	public void stopStb() {
		stb.stop();
	}

	private <T> Callback<T> callback() {
		return new Callback<T>() {
			@Override
			public void onSuccess(T result) {
				results.add(result);
			}

			@Override
			public void onFailure(Throwable throwable) {
				results.add(throwable);
			}
		};
	}

	private Object await() throws InterruptedException {
		for (long end = System.currentTimeMillis() + 10000; results.isEmpty() && System.currentTimeMillis() < end; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(1, results.size());
		return results.remove(0);
	}

	@Test
	public void volumeIsSetAndReadBackOnceTheStbIsRegistered() throws Exception {
		// Asked again until the library's search has found the STB, as the splash screen does.
		StbDeviceList devices = new StbDeviceList();
		for (int tries = 0; devices.isEmpty() && tries < 50; tries++) {
			RequestFactory.fetchDeviceList(this.<StbDeviceList>callback());
			devices = (StbDeviceList) await();
		}
		String udn = devices.get(0).udn;

		// Before the STB is registered, no command goes out.
		RequestFactory.submitStringIntCallback(udn, 42, callback());
		assertEquals(Boolean.FALSE, await());
		assertNotEquals(42, stb.volume());

		RequestFactory.submitDeviceName(udn, devices.get(0).friendlyName, callback());
		assertEquals(Boolean.TRUE, await());

		RequestFactory.submitStringIntCallback(udn, 42, callback());
		assertEquals(Boolean.TRUE, await());
		assertEquals(42, stb.volume());
		RequestFactory.fetchVolumeState(udn, this.<VolumeState>callback());
		assertEquals(42, ((VolumeState) await()).level);
	}
}
