package com.calmetra.companionapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.CalendarContract;

import com.calmetra.companionapp.application.CompanionApplication;
import com.calmetra.companionapplib.CompanionAppLib;
import com.calmetra.companionapplib.manager.ConfigurationManager;
import com.calmetra.companionapplib.manager.LocalBroadcaster;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.CalendarStandIn;
import standin.StbStandIn;
import standin.VodStandIn;

/**
 * Starts the app as Android does, against the stand-ins: the STB and VOD stand-ins on the ports the
 * settings name, the calendar provider stand-in, Wi-Fi as the active network, then the manifest's
 * launcher activity, run in real time (the main looper is idled in small steps while the app's
 * worker threads run) until it starts the next activity, which is then built from that intent.
 */
public final class AppHarness {

	/** One idle step of the main looper, in real milliseconds. */
	private static final long STEP_MS = 20;

	/** The harness last started in this JVM, until it is stopped. */
	private static AppHarness running;

	public StbStandIn stb;
	public final VodStandIn vod;
	private final List<ActivityController<?>> controllers = new ArrayList<>();

	private AppHarness(StbStandIn stb, VodStandIn vod) {
		this.stb = stb;
		this.vod = vod;
	}

	/** Starts the stand-ins (the STB only when withStb) and sets the app's library up afresh. */
	public static AppHarness start(boolean withStb) throws IOException {
		Application app = RuntimeEnvironment.getApplication();
		// A test JVM keeps the library's statics from an earlier test: drop them, so this start
		// builds its managers, database and control point on this test's application.
		CompanionAppLib.teardown();
		idle();
		// Picasso keeps one instance per JVM; its dispatcher can hold messages timed by an earlier
		// test's clock (Robolectric restarts the clock), which would hold back every image: the
		// library builds a new one on this test's application.
		dropPicasso();
		// stand-ins that an earlier test left running hold the settings' ports
		if (running != null) {
			running.stopStandIns();
		}
		Matcher vodPort = Pattern.compile(":(\\d+)").matcher(ConfigurationManager.getProperty("vodcontent.base.url.path"));
		vodPort.find();
		AppHarness harness = new AppHarness(null, VodStandIn.start(Integer.parseInt(vodPort.group(1))));
		running = harness;
		if (withStb) {
			harness.startStb();
		}
		Robolectric.setupContentProvider(CalendarStandIn.class, CalendarContract.AUTHORITY);
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		CompanionApplication.ensureLibInitialized(app);
		return harness;
	}

	/** Starts the STB stand-in on the settings' SSDP port (again on its earlier HTTP port, if it ran before). */
	public void startStb() throws IOException {
		stb = StbStandIn.start(Integer.parseInt(ConfigurationManager.getProperty("upnp.port.ssdp")), stb == null ? 0 : stb.httpPort());
	}

	/** Builds the manifest's launcher activity from the launcher intent, up to resumed. */
	public Activity launch() {
		Application app = RuntimeEnvironment.getApplication();
		return build(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
	}

	/** Builds the activity that an intent names, up to resumed, as Android does when it is started. */
	@SuppressWarnings("unchecked")
	public <T extends Activity> T build(Intent intent) {
		try {
			Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
			ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
			controllers.add(controller);
			return controller.get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Recreates a built activity, as a rotation does, and gives the new instance. */
	@SuppressWarnings("unchecked")
	public <T extends Activity> T recreate(T activity) {
		for (ActivityController<?> controller : controllers) {
			if (controller.get() == activity) {
				return (T) controller.recreate().get();
			}
		}
		throw new IllegalArgumentException("not built here: " + activity);
	}

	/** Idles until an activity is started and gives its intent, or null after the timeout. */
	public static Intent awaitStartedActivity(long timeoutMs) {
		Intent[] started = new Intent[1];
		idleUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, timeoutMs);
		return started[0];
	}

	/** Launches the app and runs the splash screen until it starts the next activity (MainActivity), then builds that. */
	public <T extends Activity> T startApp(long timeoutMs) {
		launch();
		Intent next = awaitStartedActivity(timeoutMs);
		if (next == null) {
			throw new AssertionError("The splash screen started no activity within " + timeoutMs + " ms");
		}
		return build(next);
	}

	/** Idles the main looper in real time, in small steps, until the condition holds; false on timeout. */
	public static boolean idleUntil(BooleanSupplier condition, long timeoutMs) {
		long start = System.currentTimeMillis();
		long last = start;
		while (!condition.getAsBoolean()) {
			if (last - start > timeoutMs) {
				return false;
			}
			try {
				Thread.sleep(STEP_MS);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return false;
			}
			long now = System.currentTimeMillis();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
			last = now;
		}
		return true;
	}

	/** Collects, from now on, the app's local broadcasts that the filter matches. */
	public static List<Intent> broadcasts(IntentFilter filter) {
		List<Intent> received = new ArrayList<>();
		LocalBroadcaster.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				received.add(intent);
			}
		}, filter);
		return received;
	}

	/** Runs what is due on the main looper now. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Destroys the activities it built, tears the library down and stops the stand-ins. */
	public void stop() {
		for (ActivityController<?> controller : controllers) {
			if (!controller.get().isDestroyed()) {
				controller.pause().stop().destroy();
			}
		}
		CompanionAppLib.teardown();
		Picasso picasso = dropPicasso();
		if (picasso != null) {
			picasso.shutdown();
		}
		idle();
		stopStandIns();
	}

	/** Takes Picasso's instance per JVM, which Picasso.with gives, so that the next call builds one. */
	private static Picasso dropPicasso() {
		try {
			Field singleton = Picasso.class.getDeclaredField("singleton");
			singleton.setAccessible(true);
			Picasso picasso = (Picasso) singleton.get(null);
			singleton.set(null, null);
			return picasso;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private void stopStandIns() {
		if (stb != null) {
			stb.stop();
		}
		vod.stop();
		running = null;
	}
}
