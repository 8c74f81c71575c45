package com.calmetra.companionapp.ui.tvguide.programdetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.TextView;

import com.calmetra.companionapp.AppHarness;
import com.calmetra.companionapp.R;
import com.calmetra.companionapp.ui.main.MainActivity;
import com.calmetra.companionapp.ui.recording.RecordingsTest;
import com.calmetra.companionapplib.CompanionAppLib;
import com.calmetra.companionapplib.model.Channel;
import com.calmetra.companionapplib.model.Program;

import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Programme details (job 4) from the app's start: tune, record, cancel, reminder, share, and the time rules. */
@RunWith(RobolectricTestRunner.class)
public class ProgramDetailsTest {

	private AppHarness harness;
	private MainActivity activity;

	@Before
	public void start() throws Exception {
		harness = AppHarness.start(true);
		activity = harness.startApp(60000);
	}

	@After
	public void stop() {
		harness.stop();
	}

	/** A programme of the guide, from now on, that the condition picks. */
	private static Program programme(Predicate<Program> condition) {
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

	private static boolean airing(Program p) {
		long now = System.currentTimeMillis() / 1000;
		return p.startDate < now - 5 && p.startDate + p.duration > now + 60;
	}

	private ProgramDetailsFragment open(Program program) {
		return RecordingsTest.details(activity, program);
	}

	private static void click(View view, int panel, int id) {
		(panel == 0 ? view : view.findViewById(panel)).findViewById(id).performClick();
		AppHarness.idle();
	}

	private boolean toasted(int id) {
		return activity.getString(id).equals(ShadowToast.getTextOfLatestToast());
	}

	private int calendarEvents() {
		try (Cursor cursor = activity.getContentResolver().query(CalendarContract.Events.CONTENT_URI, null, null, null, null)) {
			return cursor.getCount();
		}
	}

	@Test
	public void tuneChangesTheBoxChannel() {
		Program program = programme(p -> airing(p) && p.channelNumber != harness.stb.selectedChannelNumber());
		View view = open(program).getView();
		click(view, 0, R.id.program_schedule);
		assertTrue(AppHarness.idleUntil(() -> harness.stb.selectedChannelNumber() == program.channelNumber, 10000));
		assertTrue(AppHarness.idleUntil(() -> activity.getString(R.string.tvguide_channel_playing_success, program.channelName)
				.equals(ShadowToast.getTextOfLatestToast()), 5000));
	}

	@Test
	public void recordSingleIsBookedAndShownThenCancelRemovesIt() {
		Program program = RecordingsTest.upcoming();
		ProgramDetailsFragment details = open(program);
		View view = details.getView();
		click(view, 0, R.id.program_record);
		click(view, R.id.recording_single_layout, R.id.recording_schedule_label);
		assertTrue(AppHarness.idleUntil(() -> details.program.recordingId != null, 15000));
		assertEquals(1, harness.stb.recordings().size());
		assertEquals(program.eventId.intValue(), harness.stb.recordings().get(0).eventId());
		assertTrue(details.recordIcon.isSelected());
		assertTrue(toasted(R.string.message_added_to_record_program) || toasted(R.string.message_added_to_record_episode));
		String progress = ((TextView) view.findViewById(R.id.program_progress_text)).getText().toString();
		assertTrue(progress, progress.endsWith(activity.getString(R.string.message_will_be_recorded)));

		click(view, 0, R.id.program_record);
		click(view, R.id.recording_series_layout, R.id.recording_schedule_label);
		assertTrue(AppHarness.idleUntil(() -> toasted(R.string.program_recording_canceled), 15000));
		assertTrue(harness.stb.recordings().isEmpty());
		assertFalse(details.recordIcon.isSelected());
	}

	@Test
	public void recordSeriesBooksTheEpisodesThenCancelSeriesRemovesThem() {
		Program program = programme(p -> p.startDate > System.currentTimeMillis() / 1000 + 600 && p.episodeNumber > 0);
		ProgramDetailsFragment details = open(program);
		View view = details.getView();
		click(view, 0, R.id.program_record);
		click(view, R.id.recording_single_layout, R.id.recording_extra_label);
		assertTrue(AppHarness.idleUntil(() -> toasted(R.string.message_added_to_record_series), 15000));
		assertTrue(harness.stb.recordings().size() > 1);
		assertTrue(harness.stb.recordings().stream().allMatch(r -> r.title().equals(program.name)));

		click(view, 0, R.id.program_record);
		click(view, R.id.recording_series_layout, R.id.recording_extra_label);
		assertTrue(AppHarness.idleUntil(() -> toasted(R.string.program_recording_canceled), 15000));
		assertTrue(harness.stb.recordings().isEmpty());
	}

	@Test
	public void aReminderIsInTheCalendarAndTheTableAndGoesWhenRemoved() {
		Program program = RecordingsTest.upcoming();
		ProgramDetailsFragment details = open(program);
		click(details.getView(), 0, R.id.program_reminder);
		assertTrue(AppHarness.idleUntil(() -> toasted(R.string.tvguide_epg_notification_added), 10000));
		assertTrue(details.reminderIcon.isSelected());
		assertEquals(1, calendarEvents());
		assertTrue(programme(p -> p.channelLocator.equals(program.channelLocator) && p.eventId.equals(program.eventId)).hasReminder);

		click(details.getView(), 0, R.id.program_reminder);
		assertTrue(AppHarness.idleUntil(() -> toasted(R.string.program_reminders_deleted), 10000));
		assertFalse(details.reminderIcon.isSelected());
		assertEquals(0, calendarEvents());
		assertFalse(programme(p -> p.channelLocator.equals(program.channelLocator) && p.eventId.equals(program.eventId)).hasReminder);
	}

	@Test
	public void shareRunsToItsEnd() {
		View view = open(RecordingsTest.upcoming()).getView();
		click(view, R.id.panel, R.id.share_btn);
		assertTrue(AppHarness.idleUntil(() -> toasted(R.string.facebook_program_activity_posted_success), 5000));
	}

	@Test
	public void anAiringProgrammeOffersTuneAndRecordAnUpcomingOneReminderAndRecordAFinishedOneNothing() {
		Program airing = programme(ProgramDetailsTest::airing);
		Program upcoming = RecordingsTest.upcoming();
		Program finished = upcoming.copy();
		finished.startDate = (int) (System.currentTimeMillis() / 1000) - 7200;
		finished.duration = 3600;
		int[] ids = {R.id.program_schedule, R.id.program_reminder, R.id.program_record};
		int[][] shown = {{View.VISIBLE, View.GONE, View.VISIBLE}, {View.GONE, View.VISIBLE, View.VISIBLE}, {View.GONE, View.GONE, View.GONE}};
		Program[] programs = {airing, upcoming, finished};
		for (int i = 0; i < programs.length; i++) {
			View view = open(programs[i]).getView();
			for (int j = 0; j < ids.length; j++) {
				assertEquals(programs[i].name + " " + j, shown[i][j], view.findViewById(ids[j]).getVisibility());
			}
		}
	}

	@Test
	public void aBookingTheBoxRefusesIsShownAsNotRecorded() {
		Program program = RecordingsTest.upcoming();
		program.eventId = 12345;
		ProgramDetailsFragment details = open(program);
		View view = details.getView();
		click(view, 0, R.id.program_record);
		click(view, R.id.recording_single_layout, R.id.recording_schedule_label);
		assertTrue(details.recordIcon.isSelected());
		assertTrue(AppHarness.idleUntil(() -> !details.recordIcon.isSelected(), 10000));
		assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.startsWith("Error requesting SINGLE recording") && l.throwable != null));
		assertFalse(details.recordIcon.isEnabled());
		assertEquals(1f, details.recordIcon.getAlpha(), 0f);
		String progress = ((TextView) view.findViewById(R.id.program_progress_text)).getText().toString();
		assertFalse(progress, progress.contains(activity.getString(R.string.message_will_be_recorded)));
		assertTrue(harness.stb.recordings().isEmpty());
	}
}
