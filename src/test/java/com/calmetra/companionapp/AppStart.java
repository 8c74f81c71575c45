package com.calmetra.companionapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: starts the STB and VOD stand-ins, then the app from its launcher
 * activity under Robolectric, and lets it run in real time through discovery, pairing and the EPG
 * fill to MainActivity with the TV guide. Prints each screen's visible texts and saves each screen
 * as a PNG under target/screens. Left out of the normal test run; run it with
 * {@code mvn -B -ntp test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

	@Test
	public void start() throws IOException {
		AppHarness harness = AppHarness.start(true);
		try {
			Activity splash = harness.launch();
			show("1-splash", splash);
			Intent[] next = new Intent[1];
			String[] status = {texts(splash).toString()};
			AppHarness.idleUntil(() -> {
				String now = texts(splash).toString();
				if (!now.equals(status[0])) {
					status[0] = now;
					System.out.println("splash: " + now);
				}
				return (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;
			}, 120000);
			show("2-splash-epg", splash);
			if (next[0] == null) {
				System.out.println("The splash screen started no activity");
				return;
			}
			Activity main = harness.build(next[0]);
			// the TV guide loads its channels and programmes
			AppHarness.idleUntil(() -> false, 5000);
			show("3-main", main);
		} finally {
			harness.stop();
		}
	}

	/** Prints the activity's visible texts and saves its window as screens/NAME.png under the build directory. */
	static void show(String name, Activity activity) throws IOException {
		View decor = activity.getWindow().getDecorView();
		System.out.println(name + " (" + activity.getClass().getSimpleName() + "): " + texts(activity));
		decor.measure(View.MeasureSpec.makeMeasureSpec(decor.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(decor.getHeight(), View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, decor.getWidth(), decor.getHeight());
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File file = new File(System.getProperty("screens.dir", "target/screens"), name + ".png");
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("  saved " + file);
	}

	/** The texts of the activity's shown text views, in layout order. */
	static List<String> texts(Activity activity) {
		List<String> texts = new ArrayList<>();
		collect(activity.getWindow().getDecorView(), texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
