/*
 * Robolectric tests that build a grid view straight on a bare activity, lay it out at 720 by 1000
 * pixels and give it channels by locator, then check the grid's own rules without the guide
 * screen. The tests fill the grid's event cache by hand. They then check touch hits by time of
 * day, the clamping of the selected day and scroll, the reset on a genre reload, and which cached
 * days make the grid queue a fetch. A harness is started before each test and stopped after it.
 */
package com.calmetra.companionapp.ui.tvguide.grid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.calmetra.companionapp.AppHarness;
import com.calmetra.companionapplib.channellogo.EpgTimeUtils;
import com.calmetra.companionapplib.model.Channel;
import com.calmetra.companionapplib.model.Program;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The grid's rules on a grid of its own: where a time is drawn and hit, the bounds of the guide's
 * days, a genre change, and the cached days that make the grid fetch a day again.
 */
@RunWith(RobolectricTestRunner.class)
public class GridRulesTest {

	private AppHarness harness;

	private Activity activity;

	/**
	 * Start of today's guide day in seconds, the unit of Program.startDate, so today + 3600 is
	 * 01:00.
	 */
	private final int today = EpgTimeUtils.getDayStartTimestamp(0);

	@Before
	public void start() throws Exception {
		harness = AppHarness.start(false);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void stop() {
		harness.stop();
	}

	/**
	 * Generic so the caller gets back the concrete grid type; measure and layout come first, and
	 * refresh runs only after the channels and day count are set.
	 */
	private <T extends MainAbstractGridView> T laidOut(T grid, String... locators) {
		grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
		grid.layout(0, 0, 720, 1000);
		for (String locator : locators) {
			Channel channel = new Channel();
			channel.locator = locator;
			channel.name = locator;
			grid.channels.add(channel);
		}
		grid.maxVisibleDays = locators.length;
		grid.refresh();
		return grid;
	}

	private static Program program(String name, int start, int duration) {
		Program program = new Program();
		program.name = name;
		program.startDate = start;
		program.duration = duration;
		return program;
	}

	@Test
	public void aProgrammeIsDrawnAndHitAtItsTimeOfDay() {
		HorizontalGridView grid = laidOut(new HorizontalGridView(activity), "L1");
		List<Program> selected = new ArrayList<>();
		grid.setGridCallback(selected::add);
		// A runs 01:00–02:00 and B runs 02:00–03:00 with status OK, so no fetch is queued for day
		// 0 of L1.
		grid.eventCache.putPrograms("L1", 0, Arrays.asList(program("A", today + 3600, 3600), program("B", today + 7200, 3600)), CacheStatus.OK);

		// 01:00 a quarter of an hour below the top of the programmes
		grid.onScrollTo(1, 0);
		// One hour of seconds maps to hourSpacing pixels, so getDayOffset(minutes * 60) below
		// turns minutes into a distance along the time axis.
		assertEquals(grid.getDayOffset(3600), grid.hourSpacing, 0.01f);
		float at0100 = grid.columnStartY + grid.hourSpacing / 4;
		// The horizontal middle of the first programme column, just right of the channel area.
		float x = grid.channelRect.right + grid.columnWidth / 2;
		long now = SystemClock.uptimeMillis();
		// Taps at 00:50, 01:15 and 02:15: the first is before A and selects nothing, the others
		// hit A and then B, giving two selections in that order.
		for (int minutes : new int[] { -10, 15, 75 }) {
			// Only ACTION_UP events go straight to handleTouch, with no preceding DOWN.
			grid.handleTouch(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, at0100 + grid.getDayOffset(minutes * 60), 0));
		}
		assertEquals(2, selected.size());
		assertEquals("A", selected.get(0).name);
		assertEquals("B", selected.get(1).name);
	}

	@Test
	public void theGridStaysWithinTheGuidesDays() {
		VerticalGridView grid = laidOut(new VerticalGridView(activity), "L1");
		grid.setSelectedDay(3);
		assertEquals(3, grid.selectedDay);
		float scrollX = grid.scrollX;
		// epgContentDays is one past the last day index, so the call is refused and neither the
		// day nor scrollX changes.
		grid.setSelectedDay(MainAbstractGridView.epgContentDays);
		assertEquals(3, grid.selectedDay);
		assertEquals(scrollX, grid.scrollX, 0);

		// scrolled past either end, the grid stops at the last hour of the last day or at the first day
		grid.scrollByPixels(-10000000, 0);
		assertEquals(grid.getMinScrollX(), grid.scrollX, 0);
		assertEquals(MainAbstractGridView.epgContentDays - 1, grid.selectedDay);
		grid.scrollByPixels(10000000, 0);
		assertEquals(0, grid.scrollX, 0);
		assertEquals(0, grid.selectedDay);
	}

	@Test
	public void aGenreChangeStartsOverOnTheChannelsButKeepsTheTime() {
		HorizontalGridView grid = laidOut(new HorizontalGridView(activity), "L1");
		// The horizontal grid scrolls channels along X and time along Y; the reset zeroes X and
		// keeps Y at -5000.
		grid.scrollX = -300;
		grid.scrollY = -5000;
		grid.resetAndLoad(0, false);
		UUID first = grid.activeRequestId;
		assertEquals(0, grid.scrollX, 0);
		assertEquals(-5000, grid.scrollY, 0);
		grid.resetAndLoad(1, false);
		// Every reload gets a fresh activeRequestId, even from the same grid.
		assertNotEquals(first, grid.activeRequestId);
	}

	@Test
	public void aDayWithAGapOrAProgrammePastMidnightIsFetchedAgain() {
		// GAP leaves 01:00–02:00 empty, FULL runs back to back from 00:00 to 02:00, and LATE airs
		// once, from 23:30 to 00:30.
		HorizontalGridView grid = laidOut(new HorizontalGridView(activity), "GAP", "FULL", "LATE");
		grid.eventCache.putPrograms("GAP", 0, Arrays.asList(program("a", today, 3600), program("b", today + 7200, 3600)), CacheStatus.OK);
		grid.eventCache.putPrograms("FULL", 0, Arrays.asList(program("a", today, 3600), program("b", today + 3600, 3600)), CacheStatus.OK);
		grid.eventCache.putPrograms("LATE", 0, Arrays.asList(program("a", today + 23 * 3600 + 1800, 3600)), CacheStatus.OK);

		grid.scrollY = 0;
		grid.getEventsForChannel(0);
		grid.getEventsForChannel(1);
		// Pending requests are keyed "locator_day"; the gap queues day 0 again while the unbroken
		// day does not.
		assertTrue(grid.pendingRequests.containsKey("GAP_0"));
		assertFalse(grid.pendingRequests.containsKey("FULL_0"));

		// at the end of the day the next day is shown too: the late programme is carried over and that day fetched
		grid.scrollY = -grid.dayWidth + grid.programAreaHeight / 2;
		grid.getEventsForChannel(2);
		// The programme that crosses midnight is copied as the first entry of LATE's day 1, and
		// that day is marked pending and requested.
		assertEquals("a", grid.eventCache.getPrograms("LATE", 1).get(0).name);
		assertTrue(grid.eventCache.isPending("LATE_1"));
		assertTrue(grid.pendingRequests.containsKey("LATE_1"));
	}
}
