package com.calmetra.companionapp;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.calmetra.companionapp.ui.main.MainActivity;
import com.calmetra.companionapp.ui.tvguide.programdetails.ProgramDetailsFragment;
import com.calmetra.companionapplib.CompanionAppLib;
import com.calmetra.companionapplib.manager.data.action.ActionFilters;
import com.calmetra.companionapplib.model.Channel;
import com.calmetra.companionapplib.model.Program;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app against the stand-ins for each test, up to MainActivity with the TV guide, and
 * stops it after; opens, finds, reads and taps what its screens show.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected AppHarness harness;
	protected MainActivity activity;
	/** The app's broadcasts of the box's volume, channel and recordings, from its start on. */
	protected List<Intent> playback;

	@Before
	public void startTheApp() throws Exception {
		harness = AppHarness.start(true);
		playback = AppHarness.broadcasts(ActionFilters.playbackFilter);
		activity = harness.startApp(90000);
	}

	@After
	public void stopTheApp() {
		if (harness != null) {
			harness.stop();
		}
	}

	/** Taps a drawer entry and gives the content fragment it opens. */
	protected Fragment open(int position) {
		((ListView) activity.findViewById(R.id.menu_list)).performItemClick(null, position, position);
		AppHarness.idle();
		return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	/** The fragment in the right drawer (details). */
	protected Fragment details() {
		return activity.getSupportFragmentManager().findFragmentByTag("RIGHT_DRAWER_CONTENT");
	}

	/** Opens a programme's details in the right drawer, as the guide does. */
	protected ProgramDetailsFragment details(Program program) {
		Bundle extras = new Bundle();
		extras.putSerializable("com.calmetra.companionapp.extra.PROGRAM", program);
		ProgramDetailsFragment details = new ProgramDetailsFragment();
		details.setArguments(extras);
		activity.showRightDrawer(details);
		AppHarness.idle();
		return details;
	}

	/** The first programme of the stored guide, channel by channel, from now on, that the condition picks. */
	protected static Program programme(Predicate<Program> condition) {
		int now = (int) (System.currentTimeMillis() / 1000);
		for (Channel channel : CompanionAppLib.getRecordingManager().loadAllEntries()) {
			for (Program program : CompanionAppLib.getRecordingManager().loadSchedulesPage(channel.locator, now, 86400)) {
				if (condition.test(program)) {
					return program;
				}
			}
		}
		throw new AssertionError("no such programme");
	}

	/** The first programme that starts in more than ten minutes. */
	protected static Program upcoming() {
		return programme(p -> p.startDate > System.currentTimeMillis() / 1000 + 600);
	}

	/** The texts of the visible text views under a view. */
	protected static List<String> texts(View view) {
		List<TextView> found = new ArrayList<>();
		collect(view, null, found);
		List<String> texts = new ArrayList<>();
		found.forEach(text -> texts.add(text.getText().toString()));
		return texts;
	}

	/** The text view under a view that shows the text. */
	protected static View find(View view, String text) {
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

	/** Idles until the fragment shows the text. */
	protected static void await(Fragment fragment, String text) {
		assertTrue(text + " not in " + (fragment.getView() == null ? null : texts(fragment.getView())),
				AppHarness.idleUntil(() -> fragment.getView() != null && texts(fragment.getView()).contains(text), 30000));
	}

	/** Taps the nearest clickable view around the text. */
	protected static void tap(View root, String text) {
		View view = find(root, text);
		while (!view.hasOnClickListeners()) {
			view = (View) view.getParent();
		}
		view.performClick();
		AppHarness.idle();
	}
}
