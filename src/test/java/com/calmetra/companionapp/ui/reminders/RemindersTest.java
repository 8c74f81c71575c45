package com.calmetra.companionapp.ui.reminders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.database.Cursor;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calmetra.companionapp.AppHarness;
import com.calmetra.companionapp.R;
import com.calmetra.companionapp.ui.main.MainActivity;
import com.calmetra.companionapp.ui.recording.RecordingsTest;
import com.calmetra.companionapp.ui.tvguide.programdetails.ProgramDetailsFragment;
import com.calmetra.companionapplib.model.Program;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Reminders (job 7) from the app's start: a reminder set in the details is listed, opens its programme and goes. */
@RunWith(RobolectricTestRunner.class)
public class RemindersTest {

	private AppHarness harness;
	private MainActivity activity;
	private Program program;

	@Before
	public void start() throws Exception {
		harness = AppHarness.start(true);
		activity = harness.startApp(60000);
		program = RecordingsTest.upcoming();
		RecordingsTest.details(activity, program).getView().findViewById(R.id.program_reminder).performClick();
		String set = activity.getString(R.string.tvguide_epg_notification_added);
		assertTrue(AppHarness.idleUntil(() -> set.equals(ShadowToast.getTextOfLatestToast()), 10000));
		assertEquals(1, events());
		activity.closeRightDrawer();
	}

	@After
	public void stop() {
		harness.stop();
	}

	private int events() {
		try (Cursor cursor = activity.getContentResolver().query(CalendarContract.Events.CONTENT_URI, null, null, null, null)) {
			return cursor.getCount();
		}
	}

	private RemindersFragment open() {
		((ListView) activity.findViewById(R.id.menu_list)).performItemClick(null, 3, 3);
		AppHarness.idle();
		RemindersFragment fragment = (RemindersFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
		assertTrue(AppHarness.idleUntil(() -> fragment.adapter != null, 10000));
		AppHarness.idle();
		return fragment;
	}

	private static ListView list(RemindersFragment fragment) {
		return (ListView) fragment.getView().findViewById(R.id.listView);
	}

	@Test
	public void aReminderIsListedOpensItsProgrammeAndGoesWhenDeleted() {
		RemindersFragment fragment = open();
		ListView list = list(fragment);
		assertEquals(1, list.getChildCount());
		assertEquals(program.name, ((TextView) list.getChildAt(0).findViewById(R.id.reminderlist_item_title)).getText().toString());

		list.performItemClick(list.getChildAt(0), 0, 0);
		AppHarness.idle();
		ProgramDetailsFragment details = (ProgramDetailsFragment) activity.getSupportFragmentManager().findFragmentByTag("RIGHT_DRAWER_CONTENT");
		assertEquals(program.name, ((TextView) details.getView().findViewById(R.id.program_title)).getText().toString());
		activity.closeRightDrawer();

		list.getChildAt(0).findViewById(R.id.reminderlist_item_clickarea).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		View empty = fragment.getView().findViewById(R.id.empty_view_layout);
		assertTrue(AppHarness.idleUntil(() -> empty.getVisibility() == View.VISIBLE, 10000));
		assertEquals(0, events());
	}

	@Test
	public void aReminderWhoseCalendarEventIsGoneIsDropped() {
		RemindersFragment fragment = open();
		assertEquals(1, list(fragment).getChildCount());
		// the event is deleted in the calendar, outside the app
		ContentResolver resolver = activity.getContentResolver();
		resolver.delete(CalendarContract.Events.CONTENT_URI, null, null);
		View empty = fragment.getView().findViewById(R.id.empty_view_layout);
		assertTrue(AppHarness.idleUntil(() -> empty.getVisibility() == View.VISIBLE, 10000));
		assertEquals(0, fragment.reminders.size());
	}
}
