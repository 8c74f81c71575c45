package com.calmetra.companionapp.ui.vod;

import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.calmetra.companionapp.AppHarness;
import com.calmetra.companionapp.R;
import com.calmetra.companionapp.ui.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starts the app against the stand-ins for each test; finds, reads and taps what the VOD screens show. */
@RunWith(RobolectricTestRunner.class)
public abstract class VodAppTest {

	AppHarness harness;
	MainActivity activity;

	@Before
	public void start() throws Exception {
		harness = AppHarness.start(true);
		activity = harness.startApp(60000);
	}

	@After
	public void stop() {
		harness.stop();
	}

	/** Taps a drawer entry and gives the content fragment it opens. */
	Fragment open(int position) {
		((ListView) activity.findViewById(R.id.menu_list)).performItemClick(null, position, position);
		AppHarness.idle();
		return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	/** The fragment in the right drawer (details). */
	Fragment details() {
		return activity.getSupportFragmentManager().findFragmentByTag("RIGHT_DRAWER_CONTENT");
	}

	/** The text views under a view that are visible within it (texts), or the one showing a text (find). */
	static List<String> texts(View view) {
		List<TextView> found = new ArrayList<>();
		collect(view, null, found);
		List<String> texts = new ArrayList<>();
		found.forEach(text -> texts.add(text.getText().toString()));
		return texts;
	}

	static View find(View view, String text) {
		List<TextView> found = new ArrayList<>();
		collect(view, text, found);
		return found.get(0);
	}

	private static void collect(View view, String text, List<TextView> into) {
		if (view instanceof TextView && (text == null ? view.getVisibility() == View.VISIBLE : text.equals(((TextView) view).getText().toString()))) {
			into.add((TextView) view);
		} else if (view instanceof ViewGroup && (text != null || view.getVisibility() == View.VISIBLE)) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), text, into);
			}
		}
	}

	static void await(Fragment fragment, String text) {
		assertTrue(text + " not in " + (fragment.getView() == null ? null : texts(fragment.getView())),
				AppHarness.idleUntil(() -> fragment.getView() != null && texts(fragment.getView()).contains(text), 15000));
	}

	/** Taps the nearest clickable view around the text. */
	static void tap(View root, String text) {
		View view = find(root, text);
		while (!view.hasOnClickListeners()) {
			view = (View) view.getParent();
		}
		view.performClick();
		AppHarness.idle();
	}
}
