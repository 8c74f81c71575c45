/*
 * Covers the recordings screen, opened from drawer position 2 before each test. A programme booked
 * from its details and a manual recording both appear; deleting the programme's row removes it
 * from the list and from the box while the manual one stays. A weekly repeat with a two-week
 * period is booked and reopened read-only, an untouched dialog books its default times, and a
 * missing channel or an end before the start is refused. listed() scans the visible rows' titles,
 * openDialog() waits until the dialog is filled in, and harness.stb.recordings() shows what the
 * box actually holds.
 */
package com.calmetra.companionapp.ui.recording;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.calmetra.companionapp.AppHarness;
import com.calmetra.companionapp.AppTest;
import com.calmetra.companionapp.R;
import com.calmetra.companionapp.ui.tvguide.programdetails.ProgramDetailsFragment;
import com.calmetra.companionapplib.model.ActivationPeriod;
import com.calmetra.companionapplib.model.Channel;
import com.calmetra.companionapplib.model.Program;
import com.calmetra.companionapplib.model.RepetitionType;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Recordings (job 6) from the app's start: the list, delete, and the manual recording dialog's rules. */
public class RecordingsTest extends AppTest {

	/**
	 * Set anew before each test by openRecordings.
	 */
	private RecordingsFragment recordings;

	@Before
	public void openRecordings() {
		recordings = (RecordingsFragment) open(2);
	}

	/**
	 * Only child views that are laid out are checked, so a title scrolled out of view counts as
	 * not listed; the lists here stay short.
	 */
	private boolean listed(String title) {
		ListView list = (ListView) recordings.getView().findViewById(R.id.list);
		for (int i = 0; i < list.getChildCount(); i++) {
			if (title.equals(((TextView) list.getChildAt(i).findViewById(R.id.txtProgramTitle)).getText().toString())) {
				return true;
			}
		}
		return false;
	}

	private AddManualRecordingDialog openDialog() {
		recordings.getActionBar().historyLayout.performClick();
		AppHarness.idle();
		// The dialog is found by its fragment tag, so this must come after the idle that lets the
		// fragment transaction run.
		AddManualRecordingDialog dialog = (AddManualRecordingDialog) activity.getSupportFragmentManager().findFragmentByTag("AddManualRecordingDialog");
		// The test treats startSeconds of -1 as not yet filled in; reading or saving before it
		// changes would use empty values.
		assertTrue(AppHarness.idleUntil(() -> dialog.startSeconds != -1, 30000));
		return dialog;
	}

	private void click(AddManualRecordingDialog dialog, int id) {
		dialog.getView().findViewById(id).performClick();
		AppHarness.idle();
	}

	@Test
	public void recordedProgrammeAndManualRecordingAreListedAndADeleteRemovesOne() {
		View empty = recordings.getView().findViewById(R.id.table_empty);
		// Waiting for the empty view first confirms the initial load finished with no recordings
		// before anything is booked.
		assertTrue(AppHarness.idleUntil(() -> empty.getVisibility() == View.VISIBLE, 30000));
		Program program = upcoming();
		ProgramDetailsFragment details = details(program);
		details.getView().findViewById(R.id.program_record).performClick();
		// The record button opens the choices; the single recording's schedule label books this
		// one programme.
		details.getView().findViewById(R.id.recording_single_layout).findViewById(R.id.recording_schedule_label).performClick();
		activity.closeRightDrawer();
		assertTrue(AppHarness.idleUntil(() -> listed(program.name), 30000));
		assertEquals(View.GONE, empty.getVisibility());

		click(openDialog(), R.id.save_button);
		assertTrue(AppHarness.idleUntil(() -> listed(activity.getString(R.string.recording_manual)), 30000));
		assertTrue(ShadowToast.showedToast(activity.getString(R.string.recording_create_success)));
		// Two on the box: the programme booked first and the manual one booked second, which is
		// why index 1 is read as the manual one just below.
		assertEquals(2, harness.stb.recordings().size());
		// booked as a single recording, as the dialog's repeat choice shows until changed
		assertTrue(harness.stb.recordings().get(1).attributes().contains("<value>" + RepetitionType.ONCE_FORCED.getValue() + "</value>"));

		ListView list = (ListView) recordings.getView().findViewById(R.id.list);
		// The adapter's order need not follow the booking order, so the row whose recording has a
		// programme is chosen: if row 0 holds the manual recording, program is null and row 1 is
		// used.
		int row = recordings.adapter.getRecording(0).program != null ? 0 : 1;
		list.performItemClick(list.getChildAt(row), row, row);
		AppHarness.idle();
		details = (ProgramDetailsFragment) details();
		assertEquals(program.name, ((TextView) details.getView().findViewById(R.id.program_title)).getText().toString());
		activity.closeRightDrawer();
		// The row's click area asks for confirmation; its positive button carries out the delete.
		list.getChildAt(row).findViewById(R.id.rowClickArea).performClick();
		AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(AppHarness.idleUntil(() -> !listed(program.name), 30000));
		assertTrue(listed(activity.getString(R.string.recording_manual)));
		// Checked on the box by eventId, not only on screen.
		assertTrue(harness.stb.recordings().stream().noneMatch(r -> r.eventId() == program.eventId));
	}

	@Test
	public void aRepeatWithAPeriodIsBookedAndShownReadOnly() {
		AddManualRecordingDialog dialog = openDialog();
		// Switches the dialog to timed mode, where the repeat and period spinners are used.
		click(dialog, R.id.timed_button);
		Spinner repeat = (Spinner) dialog.getView().findViewById(R.id.repeat_spinner);
		Spinner period = (Spinner) dialog.getView().findViewById(R.id.unit_spinner);
		// Position 3 is the one the later check finds booked as WEEKLY_FORCED; the period spinner
		// must be enabled once a repeat is chosen.
		repeat.setSelection(3);
		AppHarness.idle();
		assertTrue(period.isEnabled());
		// Position 1 is the one found booked as TWO_WEEKS.
		period.setSelection(1);
		AppHarness.idle();
		// The end date text is kept to compare it with what the reopened dialog shows.
		String end = ((TextView) dialog.getView().findViewById(R.id.date_text2)).getText().toString();
		click(dialog, R.id.save_button);
		assertTrue(AppHarness.idleUntil(() -> listed(activity.getString(R.string.recording_manual)), 30000));
		String attributes = harness.stb.recordings().get(0).attributes();
		assertTrue(attributes, attributes.contains("<value>" + RepetitionType.WEEKLY_FORCED.getValue() + "</value>"));
		assertTrue(attributes, attributes.contains("<value>" + ActivationPeriod.TWO_WEEKS.getValue() + "</value>"));

		// the row opens the booked recording in the dialog, without its save button
		ListView list = (ListView) recordings.getView().findViewById(R.id.list);
		list.performItemClick(list.getChildAt(0), 0, 0);
		AppHarness.idle();
		// The row opens the same dialog type under the same tag, so it is looked up again and
		// waited for like a new one.
		AddManualRecordingDialog shown = (AddManualRecordingDialog) activity.getSupportFragmentManager().findFragmentByTag("AddManualRecordingDialog");
		assertTrue(AppHarness.idleUntil(() -> shown.startSeconds != -1, 30000));
		assertEquals(View.GONE, shown.saveButton.getVisibility());
		assertEquals(3, ((Spinner) shown.getView().findViewById(R.id.repeat_spinner)).getSelectedItemPosition());
		assertEquals(1, ((Spinner) shown.getView().findViewById(R.id.unit_spinner)).getSelectedItemPosition());
		// Start and duration must match what was booked exactly, not only within a tolerance.
		assertEquals(dialog.startSeconds, shown.startSeconds);
		assertEquals(dialog.durationSeconds, shown.durationSeconds);
		assertEquals(end, ((TextView) shown.getView().findViewById(R.id.date_text2)).getText().toString());
	}

	@Test
	public void anUnchangedNewRecordingStartsInAQuarterOfAnHourAndLastsTwoHours() {
		AddManualRecordingDialog dialog = openDialog();
		// Seconds since the epoch, read after the dialog has filled in its defaults.
		long now = System.currentTimeMillis() / 1000;
		// the pickers show the default times, and the save takes them from there
		click(dialog, R.id.repeat_button);
		// As in the refusal test, the first save takes the picker times into the summary and the
		// second sends the booking.
		click(dialog, R.id.save_button);
		click(dialog, R.id.save_button);
		assertTrue(AppHarness.idleUntil(() -> listed(activity.getString(R.string.recording_manual)), 30000));
		// The ints widen to the double overload, so 60 is a tolerance in seconds: with now at 1000
		// the start must lie between 1840 and 1960 and the duration between 7140 and 7260.
		assertEquals(7200, harness.stb.recordings().get(0).duration(), 60);
		assertEquals(now + 900, harness.stb.recordings().get(0).start(), 60);
	}

	@Test
	public void aRecordingWithoutAChannelOrEndingBeforeItsStartIsRefused() {
		AddManualRecordingDialog dialog = openDialog();
		// Kept to restore the channel for the second half of the test.
		Channel channel = dialog.selectedChannel;
		dialog.selectedChannel = null;
		click(dialog, R.id.save_button);
		assertEquals(activity.getString(R.string.recording_error_required_field), ShadowToast.getTextOfLatestToast());

		dialog.selectedChannel = channel;
		click(dialog, R.id.repeat_button);
		// Cloned so the dialog's own start is not changed; one hour back from a 00:30 start gives
		// 23:30 of the day before, and updateDate takes that earlier date from the clone too.
		Calendar end = (Calendar) dialog.startCalendar.clone();
		end.add(Calendar.HOUR_OF_DAY, -1);
		dialog.endDatePicker.updateDate(end.get(Calendar.YEAR), end.get(Calendar.MONTH), end.get(Calendar.DAY_OF_MONTH));
		dialog.endTimePicker.setCurrentHour(end.get(Calendar.HOUR_OF_DAY));
		dialog.endTimePicker.setCurrentMinute(end.get(Calendar.MINUTE));
		// the first save takes the times into the summary, the second sends
		click(dialog, R.id.save_button);
		click(dialog, R.id.save_button);
		assertEquals(activity.getString(R.string.recording_error_end_date_error), ShadowToast.getTextOfLatestToast());
		// The predicate never holds, so this just idles 1 s, giving any wrongly sent request time
		// to reach the box before it is checked as empty.
		AppHarness.idleUntil(() -> false, 1000);
		assertTrue(harness.stb.recordings().isEmpty());
	}
}
