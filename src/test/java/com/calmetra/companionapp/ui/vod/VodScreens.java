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

/** Finding, reading and tapping what the VOD screens show. */
final class VodScreens {

	private VodScreens() {}

	/** Taps a drawer entry and gives the content fragment it opens. */
	static Fragment open(MainActivity activity, int position) {
		((ListView) activity.findViewById(R.id.menu_list)).performItemClick(null, position, position);
		AppHarness.idle();
		return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	/** The fragment shown in the right drawer (details). */
	static Fragment details(MainActivity activity) {
		return activity.getSupportFragmentManager().findFragmentByTag("RIGHT_DRAWER_CONTENT");
	}

	/** The texts of the visible text views under a view, in layout order. */
	static List<String> texts(View view) {
		List<String> into = new ArrayList<>();
		collect(view, into);
		return into;
	}

	private static void collect(View view, List<String> into) {
		if (view == null || view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			into.add(((TextView) view).getText().toString());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), into);
			}
		}
	}

	/** Waits until a view under the fragment's view shows the text. */
	static void await(Fragment fragment, String text) {
		assertTrue(text + " not in " + (fragment.getView() == null ? null : texts(fragment.getView())),
				AppHarness.idleUntil(() -> fragment.getView() != null && texts(fragment.getView()).contains(text), 15000));
	}

	/** Taps the text view showing the text, or the nearest clickable view around it. */
	static void tap(View root, String text) {
		View view = find(root, text);
		while (!view.hasOnClickListeners()) {
			view = (View) view.getParent();
		}
		view.performClick();
		AppHarness.idle();
	}

	static View find(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
