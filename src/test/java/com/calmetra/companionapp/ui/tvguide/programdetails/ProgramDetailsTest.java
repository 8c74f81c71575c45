/*
 * Robolectric tests of the programme details screen started from the app's launch. They pick
 * programmes from the stored schedule, open their details, press the buttons and wait on the box's
 * state, toasts, the calendar provider and the programme table. Each click idles the main loop
 * afterwards, so the work it queues runs before the next assertion. Remote replies are awaited for
 * up to 30 seconds.
 */
package com.calmetra.companionapp.ui.tvguide.programdetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.TextView;

import com.calmetra.companionapp.AppHarness;
import com.calmetra.companionapp.AppTest;
import com.calmetra.companionapp.R;
import com.calmetra.companionapplib.model.Program;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Programme details (job 4) from the app's start: tune, record, cancel, reminder, share, and the time rules. */
public class ProgramDetailsTest extends AppTest {

	/**
	 * Times are in epoch seconds: with now = 1000, a programme from 100 lasting 3600 counts as
	 * airing, while one that started at 998, or one that ends at 1030, does not.
	 */
	private static boolean airing(Program p) {
		long now = System.currentTimeMillis() / 1000;
		return p.startDate < now - 5 && p.startDate + p.duration > now + 60;
	}

	/**
	 * A panel of 0 searches the whole view; otherwise the lookup goes through the panel, because
	 * the same label id sits in both the single and the series recording layouts.
	 */
	private static void click(View view, int panel, int id) {
		(panel == 0 ? view : view.findViewById(panel)).findViewById(id).performClick();
		AppHarness.idle();
	}

	/** Idles until a toast with the text of the string id has been shown. */
	private boolean toasted(int id, Object... args) {
		// The string is formatted with the given arguments; showedToast matches any toast shown so
		// far, not only the latest.
		return AppHarness.idleUntil(() -> ShadowToast.showedToast(activity.getString(id, args)), 30000);
	}

	/**
	 * Counts every event row in the calendar provider, with no filter; try-with-resources closes
	 * the cursor.
	 */
	private int calendarEvents() {
		try (Cursor cursor = activity.getContentResolver().query(CalendarContract.Events.CONTENT_URI, null, null, null, null)) {
			return cursor.getCount();
		}
	}

	/**
	 * Reads the flag from the stored row that matches the channel and event id, not from the
	 * object passed in.
	 */
	private boolean storedWithReminder(Program program) {
		return programme(p -> p.channelLocator.equals(program.channelLocator) && p.eventId.equals(program.eventId)).hasReminder;
	}

	@Test
	public void tunesRecordsAndCancelsRemindsAndShares() {
		// A channel other than the tuned one is chosen, so a successful tune shows up as a change
		// of selectedChannelNumber.
		Program airing = programme(p -> airing(p) && p.channelNumber != harness.stb.selectedChannelNumber());
		click(details(airing).getView(), 0, R.id.program_schedule);
		assertTrue(AppHarness.idleUntil(() -> harness.stb.selectedChannelNumber() == airing.channelNumber, 30000));
		assertTrue(toasted(R.string.tvguide_channel_playing_success, airing.channelName));

		Program program = upcoming();
		ProgramDetailsFragment details = details(program);
		View view = details.getView();
		click(view, 0, R.id.program_record);
		click(view, R.id.recording_single_layout, R.id.recording_schedule_label);
		// The booking is confirmed only when the box answers, which sets recordingId on the
		// fragment's programme.
		assertTrue(AppHarness.idleUntil(() -> details.program.recordingId != null, 30000));
		assertEquals(1, harness.stb.recordings().size());
		assertEquals(program.eventId.intValue(), harness.stb.recordings().get(0).eventId());
		assertTrue(details.recordIcon.isSelected());
		// Either toast is accepted, since the text depends on whether the programme is an episode.
		assertTrue(ShadowToast.showedToast(activity.getString(R.string.message_added_to_record_program))
				|| ShadowToast.showedToast(activity.getString(R.string.message_added_to_record_episode)));
		String progress = ((TextView) view.findViewById(R.id.program_progress_text)).getText().toString();
		assertTrue(progress, progress.endsWith(activity.getString(R.string.message_will_be_recorded)));
		click(view, 0, R.id.program_record);
		// Pressing record again and then the schedule label in the series layout is expected to
		// cancel the single booking.
		click(view, R.id.recording_series_layout, R.id.recording_schedule_label);
		assertTrue(toasted(R.string.program_recording_canceled));
		assertTrue(harness.stb.recordings().isEmpty());
		assertFalse(details.recordIcon.isSelected());

		// a reminder is in the calendar and the programme table, and goes when removed
		click(view, 0, R.id.program_reminder);
		assertTrue(toasted(R.string.tvguide_epg_notification_added));
		assertTrue(details.reminderIcon.isSelected());
		assertEquals(1, calendarEvents());
		assertTrue(storedWithReminder(program));
		click(view, 0, R.id.program_reminder);
		assertTrue(toasted(R.string.program_reminders_deleted));
		assertFalse(details.reminderIcon.isSelected());
		assertEquals(0, calendarEvents());
		assertFalse(storedWithReminder(program));

		click(view, R.id.panel, R.id.share_btn);
		assertTrue(toasted(R.string.facebook_program_activity_posted_success));
	}

	@Test
	public void recordSeriesBooksTheEpisodesThenCancelSeriesRemovesThem() {
		// An episode that starts more than ten minutes ahead, so it is upcoming and belongs to a
		// series.
		Program program = programme(p -> p.startDate > System.currentTimeMillis() / 1000 + 600 && p.episodeNumber > 0);
		View view = details(program).getView();
		click(view, 0, R.id.program_record);
		// The extra label in the single layout books the series, which the box holds as several
		// recordings that all share the programme's title.
		click(view, R.id.recording_single_layout, R.id.recording_extra_label);
		assertTrue(toasted(R.string.message_added_to_record_series));
		assertTrue(harness.stb.recordings().size() > 1);
		assertTrue(harness.stb.recordings().stream().allMatch(r -> r.title().equals(program.name)));

		click(view, 0, R.id.program_record);
		click(view, R.id.recording_series_layout, R.id.recording_extra_label);
		assertTrue(toasted(R.string.program_recording_canceled));
		assertTrue(harness.stb.recordings().isEmpty());
	}

	@Test
	public void anAiringProgrammeOffersTuneAndRecordAnUpcomingOneReminderAndRecordAFinishedOneNothing() {
		Program airing = programme(ProgramDetailsTest::airing);
		Program upcoming = upcoming();
		Program finished = upcoming.copy();
		// A copy of the upcoming programme that started two hours ago and lasted one hour, so it
		// ended an hour before now.
		finished.startDate = (int) (System.currentTimeMillis() / 1000) - 7200;
		finished.duration = 3600;
		int[] ids = {R.id.program_schedule, R.id.program_reminder, R.id.program_record};
		// One row per programme and one column per button in ids: the airing one offers tune and
		// record, the upcoming one reminder and record, the finished one none.
		int[][] shown = {{View.VISIBLE, View.GONE, View.VISIBLE}, {View.GONE, View.VISIBLE, View.VISIBLE}, {View.GONE, View.GONE, View.GONE}};
		Program[] programs = {airing, upcoming, finished};
		for (int i = 0; i < programs.length; i++) {
			View view = details(programs[i]).getView();
			for (int j = 0; j < ids.length; j++) {
				assertEquals(programs[i].name + " " + j, shown[i][j], view.findViewById(ids[j]).getVisibility());
			}
		}
	}

	@Test
	public void theCastListsShowTheNames() {
		View view = details(programme(p -> "Der lange Weg".equals(p.name))).getView();
		assertEquals(Arrays.asList("Anna Berger", "Tom Keller"), texts(view.findViewById(R.id.program_extra_actors_flow)));
		assertEquals(Arrays.asList("Lena Brandt"), texts(view.findViewById(R.id.program_extra_directors_flow)));
	}

	@Test
	public void aBookingTheBoxRefusesIsShownAsNotRecorded() {
		Program program = upcoming();
		// The box rejects a booking with this event id, which drives the error path.
		program.eventId = 12345;
		ProgramDetailsFragment details = details(program);
		View view = details.getView();
		click(view, 0, R.id.program_record);
		click(view, R.id.recording_single_layout, R.id.recording_schedule_label);
		// The icon turns selected at once, before any reply, and is cleared only when the error
		// comes back.
		assertTrue(details.recordIcon.isSelected());
		assertTrue(AppHarness.idleUntil(() -> !details.recordIcon.isSelected(), 30000));
		assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.startsWith("Error requesting SINGLE recording") && l.throwable != null));
		// After the refusal the button is disabled but stays fully opaque.
		assertFalse(details.recordIcon.isEnabled());
		assertEquals(1f, details.recordIcon.getAlpha(), 0f);
		String progress = ((TextView) view.findViewById(R.id.program_progress_text)).getText().toString();
		assertFalse(progress, progress.contains(activity.getString(R.string.message_will_be_recorded)));
		assertTrue(harness.stb.recordings().isEmpty());
	}
}
