package com.calmetra.companionapplib.requests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calmetra.companionapplib.error.DetailedException;
import com.calmetra.companionapplib.manager.ConfigurationManager;
import com.calmetra.companionapplib.model.VodAsset;
import com.calmetra.companionapplib.model.VodAssetList;
import com.calmetra.companionapplib.request.callback.Callback;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.VodStandIn;

/**
 * A VOD request as the screens make it: RequestFactory, RoboSpice's network service, OkHttp to the
 * VOD stand-in on the settings' address, the JSON parser, the screen's callback.
 */
@RunWith(RobolectricTestRunner.class)
public class VodRequestTest {

	static {
		// RoboSpice binds to the app's SpiceServices; the host creates them as the manifest declares.
		System.setProperty("robolectric.bindRealServices", "true");
	}

	private VodStandIn vod;

	private final List<Object> outcomes = new ArrayList<>();

	private final Callback<VodAssetList> callback = new Callback<VodAssetList>() {
		@Override
		public void onSuccess(VodAssetList result) {
			outcomes.add(result);
		}

		@Override
		public void onFailure(Throwable throwable) {
			outcomes.add(throwable);
		}
	};

	@Before
	public void startVod() {
		Matcher port = Pattern.compile(":(\\d+)").matcher(ConfigurationManager.getProperty("vodcontent.base.url.path"));
		assertTrue(port.find());
		vod = VodStandIn.start(Integer.parseInt(port.group(1)));
	}

	@After
	public void stopVod() {
		vod.stop();
	}

	private Object await() throws InterruptedException {
		for (long end = System.currentTimeMillis() + 10000; outcomes.isEmpty() && System.currentTimeMillis() < end; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(1, outcomes.size());
		return outcomes.remove(0);
	}

	@Test
	public void nodeAssetsAndUnknownNode() throws Exception {
		assertNotNull(RequestFactory.fetchVodAssets("stb-1", 26, null, callback));
		VodAssetList assets = (VodAssetList) await();
		List<String> titles = new ArrayList<>();
		for (VodAsset asset : assets) {
			titles.add(asset.title);
		}
		assertEquals("[Steel Horizon, Three Cups of Trouble, Salt and Ashes]", titles.toString());

		// The back end's error body reaches the callback as the request's failure.
		RequestFactory.fetchVodAssets("stb-1", 99999, null, callback);
		Throwable failure = (Throwable) await();
		assertTrue(String.valueOf(failure), failure.getCause() instanceof DetailedException);
	}
}
