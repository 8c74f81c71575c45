/*
 * Before each test a reminder is set from an upcoming programme's details, confirmed by its toast
 * and by exactly one event in the calendar provider, and the reminders screen at drawer position 3
 * is opened and waited on until it shows one row. The tests then open the programme from the row
 * and delete the reminder, delete its calendar event outside the app, or set a second reminder and
 * delete only that one's event. events() counts every row of CalendarContract.Events, so the
 * calendar serves as a second record of what the app has done.
 */
package com.calmetra.companionapp.ui.reminders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calmetra.companionapp.AppHarness;
import com.calmetra.companionapp.AppTest;
import com.calmetra.companionapp.R;
import com.calmetra.companionapplib.CompanionAppLib;
import com.calmetra.companionapplib.model.Program;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Reminders (job 7) from the app's start: a reminder set in the details is listed, opens its programme and goes. */
public class RemindersTest extends AppTest {

	/**
	 * Set before each test; later tests look it up again by eventId and channel locator.
	 */
	private Program program;
	private RemindersFragment fragment;
	private ListView list;
	private View empty;

	@Before
	public void setAReminderAndOpenTheList() {
		program = upcoming();
		details(program).getView().findViewById(R.id.program_reminder).performClick();
		String set = activity.getString(R.string.tvguide_epg_notification_added);
		assertTrue(AppHarness.idleUntil(() -> ShadowToast.showedToast(set), 30000));
		// One event means the calendar starts each test empty and the click added exactly one.
		assertEquals(1, events());
		activity.closeRightDrawer();

		fragment = (RemindersFragment) open(3);
		list = (ListView) fragment.getView().findViewById(R.id.listView);
		empty = fragment.getView().findViewById(R.id.empty_view_layout);
		// The adapter is null until the screen has loaded, so both conditions are waited on before
		// the row is read.
		assertTrue(AppHarness.idleUntil(() -> fragment.adapter != null && list.getChildCount() == 1, 30000));
	}

	private int events() {
		// With no projection, selection or sort, the cursor holds every event; try-with-resources
		// closes it before the count is returned.
		try (Cursor cursor = activity.getContentResolver().query(CalendarContract.Events.CONTENT_URI, null, null, null, null)) {
			return cursor.getCount();
		}
	}

	@Test
	public void aReminderIsListedOpensItsProgrammeAndGoesWhenDeleted() {
		assertEquals(program.name, ((TextView) list.getChildAt(0).findViewById(R.id.reminderlist_item_title)).getText().toString());

		list.performItemClick(list.getChildAt(0), 0, 0);
		AppHarness.idle();
		assertEquals(program.name, ((TextView) details().getView().findViewById(R.id.program_title)).getText().toString());
		activity.closeRightDrawer();

		list.getChildAt(0).findViewById(R.id.reminderlist_item_clickarea).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The empty view must show, and the calendar event must go with the reminder.
		assertTrue(AppHarness.idleUntil(() -> empty.getVisibility() == View.VISIBLE, 30000));
		assertEquals(0, events());
	}

	@Test
	public void aReminderWhoseCalendarEventIsGoneIsDropped() {
		// the event is deleted in the calendar, outside the app
		activity.getContentResolver().delete(CalendarContract.Events.CONTENT_URI, null, null);
		// No user action follows the deletion, so the screen has to notice the change to the
		// calendar by itself.
		assertTrue(AppHarness.idleUntil(() -> empty.getVisibility() == View.VISIBLE, 30000));
		assertEquals(0, fragment.reminders.size());
	}

	@Test
	public void anotherProgrammesReminderGoingLeavesThisOneShownInItsDetails() {
		// A programme with a later start is surely a different one, so this sets a second,
		// separate reminder.
		details(programme(p -> p.startDate > program.startDate)).getView().findViewById(R.id.program_reminder).performClick();
		assertTrue(AppHarness.idleUntil(() -> events() == 2, 30000));
		// Matching eventId and channelLocator reopens the first programme's details; a selected
		// icon means its reminder is still set.
		View icon = details(programme(p -> p.eventId.equals(program.eventId) && p.channelLocator.equals(program.channelLocator))).getView().findViewById(R.id.program_reminder_icon);
		assertTrue(icon.isSelected());

		// the other programme's event, the newer one, is deleted in the calendar, outside the app
		long other;
		// Sorting by _id DESC puts the highest id first, taken as the event inserted later, the
		// other programme's.
		try (Cursor cursor = activity.getContentResolver().query(CalendarContract.Events.CONTENT_URI, new String[] {"_id"}, null, null, "_id DESC")) {
			cursor.moveToFirst();
			other = cursor.getLong(0);
		}
		// The selection deletes only that one row, leaving the first programme's event in place.
		activity.getContentResolver().delete(CalendarContract.Events.CONTENT_URI, "_id = ?", new String[] {String.valueOf(other)});
		// Waits for loadChannels() to report a single entry, then idles once more so the screen
		// updates run before the icon is checked.
		assertTrue(AppHarness.idleUntil(() -> CompanionAppLib.getRecordingManager().loadChannels().size() == 1, 30000));
		AppHarness.idle();
		assertTrue(icon.isSelected());
	}
}
