package com.calmetra.companionapp.ui.tvguide.grid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.calmetra.companionapp.AppHarness;
import com.calmetra.companionapp.AppTest;
import com.calmetra.companionapp.R;
import com.calmetra.companionapp.adapter.GenreAdapter;
import com.calmetra.companionapp.ui.BaseFragment;
import com.calmetra.companionapp.ui.components.CustomActionBar;
import com.calmetra.companionapp.ui.tvguide.programdetails.ProgramDetailsFragment;
import com.calmetra.companionapp.util.TimeFormats;
import com.calmetra.companionapplib.CompanionAppLib;
import com.calmetra.companionapplib.channellogo.EpgTimeUtils;
import com.calmetra.companionapplib.model.Channel;
import com.calmetra.companionapplib.model.Program;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The TV guide (job 3) and its search (job 5) from the app's start against the STB stand-in.
 */
public class TvGuideGridTest extends AppTest {

	private BaseFragment guide() {
		return (BaseFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	/** The guide's grid once its channels and the programmes of the visible ones have arrived. */
	private MainAbstractGridView loadedGrid() {
		MainAbstractGridView grid = (MainAbstractGridView) guide().getView().findViewById(R.id.grid);
		assertTrue(AppHarness.idleUntil(() -> !grid.channels.isEmpty() && grid.visibleColumns > 0 && grid.pendingRequests.isEmpty()
				&& grid.getEventsForChannel(grid.firstVisibleColumn) != null, 30000));
		return grid;
	}

	private static List<String> names(List<Program> programs) {
		List<String> names = new ArrayList<>();
		for (Program program : programs) {
			names.add(program.name + "@" + program.startDate);
		}
		return names;
	}

	/** The channels of the box in the default genre, each visible one with today's programmes as stored. */
	private void assertShowsToday(MainAbstractGridView grid) {
		List<Channel> stored = CompanionAppLib.getRecordingManager().loadEntriesByType(0);
		assertEquals(4, stored.size());
		assertEquals(stored.size(), grid.channels.size());
		int today = EpgTimeUtils.getDayStartTimestamp(0);
		for (int column = 0; column < grid.visibleColumns; column++) {
			Channel channel = grid.channels.get(column);
			assertEquals(stored.get(column).locator, channel.locator);
			List<Program> shown = grid.eventCache.getPrograms(channel.locator, 0);
			assertEquals(names(CompanionAppLib.getRecordingManager().loadSchedulesPage(channel.locator, today, 24 * 3600)), names(shown));
		}
	}

	private static void tap(View view, float x, float y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	@Test
	public void guideShowsTheBoxInBothOrientationsFollowsDayAndGenreAndTunesOnAChannelTap() {
		HorizontalGridView horizontal = (HorizontalGridView) loadedGrid();
		assertShowsToday(horizontal);

		// another day: the tab moves the grid to that day and its programmes are fetched
		ViewGroup days = (ViewGroup) guide().getView().findViewById(R.id.day_list);
		days.getChildAt(2).performClick();
		assertEquals(2, horizontal.selectedDay);
		assertTrue(AppHarness.idleUntil(() -> horizontal.eventCache.getPrograms(horizontal.channels.get(0).locator, 2) != null, 30000));
		List<Program> dayTwo = horizontal.getEventsForChannel(0);
		assertFalse(dayTwo.isEmpty());
		for (Program program : dayTwo) {
			assertTrue(program.startDate + program.duration > EpgTimeUtils.getDayStartTimestamp(2));
		}

		// the orientation toggle in the action bar brings the vertical grid, again on today
		guide().getActionBar().categoryLayout.performClick();
		AppHarness.idle();
		VerticalGridView vertical = (VerticalGridView) loadedGrid();
		assertShowsToday(vertical);

		// another genre: only the box's channel of that genre stays
		Spinner spinner = (Spinner) guide().getView().findViewById(R.id.category_spinner);
		GenreAdapter genres = (GenreAdapter) spinner.getAdapter();
		int position = 0;
		while (genres.getGenre(position).id != 1) {
			position++;
		}
		spinner.getOnItemSelectedListener().onItemSelected(spinner, null, position, position);
		assertTrue(AppHarness.idleUntil(() -> vertical.channels.size() == 1, 30000));
		assertEquals("ProSieben", vertical.channels.get(0).name);

		// a tap on a channel's logo tunes the box to it
		assertFalse("bbtv://1;69,1".equals(harness.stb.selectedLocator()));
		tap(vertical, vertical.channelColumn.left + 10, vertical.channelColumn.top + 10);
		assertTrue(AppHarness.idleUntil(() -> "bbtv://1;69,1".equals(harness.stb.selectedLocator()), 30000));
		assertEquals(5, harness.stb.selectedChannelNumber());
		assertTrue(AppHarness.idleUntil(() -> "ProSieben is now on your TV.".equals(ShadowToast.getTextOfLatestToast()), 30000));

		// a tap on the programme on air, near the now line (the grid opened at now; just after midnight
		// that is at the day's start, not mid-way across), opens its details in the right drawer
		assertTrue(AppHarness.idleUntil(() -> vertical.eventCache.getPrograms("bbtv://1;69,1", 0) != null, 30000));
		long now = System.currentTimeMillis() / 1000;
		Program onAir = vertical.eventCache.getPrograms("bbtv://1;69,1", 0).stream().filter(p -> p.startDate <= now && now < p.startDate + p.duration).findFirst().get();
		long at = Math.min(Math.max(now, onAir.startDate + 60), onAir.startDate + onAir.duration - 60);
		tap(vertical, vertical.scrollX + vertical.eventStartX - vertical.getDayOffset(TimeFormats.toSecondsSinceStart((int) at)), vertical.channelColumn.top + vertical.logoHeight / 2);
		assertTrue(AppHarness.idleUntil(() -> details() != null, 30000));
		Program shown = (Program) details().getArguments().getSerializable("com.calmetra.companionapp.extra.PROGRAM");
		assertTrue(shown.startDate <= now && now < shown.startDate + shown.duration);
		assertEquals("bbtv://1;69,1", shown.channelLocator);

		// back to horizontal: the recreated activity (a rotation) keeps that layout
		guide().getActionBar().categoryLayout.performClick();
		AppHarness.idle();
		activity = harness.recreate(activity);
		assertTrue(loadedGrid() instanceof HorizontalGridView);
	}

	@Test
	public void theRemotesSearchKeyOpensTheSearchThatListsAProgrammeAndOpensIt() {
		loadedGrid();
		CustomActionBar bar = guide().getActionBar();
		// the remote control, then its search key: back on the guide with the search open
		activity.findViewById(R.id.overlay_layout).performClick();
		AppHarness.idle();
		assertFalse(guide() instanceof com.calmetra.companionapp.ui.tvguide.TvGuideGridFragment);
		guide().getActionBar().searchLayout.performClick();
		assertTrue(AppHarness.idleUntil(() -> bar.titleLayout.getVisibility() == View.VISIBLE, 30000));

		bar.searchInput.setText("Quiz");
		ListAdapter[] list = new ListAdapter[1];
		assertTrue(AppHarness.idleUntil(() -> (list[0] = bar.searchInput.getAdapter()).getCount() > 0, 30000));
		assertEquals("Quizabend", list[0].getItem(0));

		// the suggestion lists the programmes of that title from today on, behind a header
		bar.searchInput.getOnItemClickListener().onItemClick(null, null, 0, 0);
		assertTrue(AppHarness.idleUntil(() -> list[0].getCount() > 1 && list[0].getItem(1) instanceof Program, 30000));
		Program program = (Program) list[0].getItem(1);
		assertEquals("Quizabend", program.name);
		assertTrue(program.startDate + program.duration > EpgTimeUtils.getDayStartTimestamp(0));

		// the field's clear button, a word, empties it and goes back to the suggestions
		TextView clear = (TextView) activity.findViewById(R.id.iv_delete);
		assertEquals(View.VISIBLE, clear.getVisibility());
		assertEquals("Clear", clear.getText().toString());
		clear.performClick();
		assertEquals("", bar.searchInput.getText().toString());
		bar.searchInput.setText("Quiz");
		assertTrue(AppHarness.idleUntil(() -> list[0].getCount() > 0 && "Quizabend".equals(list[0].getItem(0)), 30000));
		bar.searchInput.getOnItemClickListener().onItemClick(null, null, 0, 0);
		assertTrue(AppHarness.idleUntil(() -> list[0].getCount() > 1 && list[0].getItem(1) instanceof Program, 30000));

		// a programme opens its details in the right drawer
		bar.searchInput.getOnItemClickListener().onItemClick(null, null, 1, 1);
		AppHarness.idle();
		Fragment opened = details();
		assertTrue(opened instanceof ProgramDetailsFragment);
		assertEquals(program.eventId, ((Program) opened.getArguments().getSerializable("com.calmetra.companionapp.extra.PROGRAM")).eventId);
	}
}
