package com.calmetra.companionapplib.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.CompanionHelper;
import android.text.TextUtils;

import com.calmetra.companionapplib.channellogo.DataParser;
import com.calmetra.companionapplib.channellogo.EpgTimeUtils;
import com.calmetra.companionapplib.model.ActivationPeriod;
import com.calmetra.companionapplib.model.Program;
import com.calmetra.companionapplib.model.ProgramItem;
import com.calmetra.companionapplib.model.Recording;
import com.calmetra.companionapplib.model.RecordingRequestStatus;
import com.calmetra.companionapplib.model.RecordingType;
import com.calmetra.companionapplib.model.RepetitionType;

import java.util.ArrayList;
import java.util.List;

/**
 * Data helper for the recording and program_reminder tables.
 */
public final class RecordingDao extends DatabaseHelper {

    /**
     * Retrieves all program items returned by the reminder details query.
     *
     * @param db readable database instance
     * @return list of parsed program items
     */
    public static List<ProgramItem> getAllRecordings(SQLiteDatabase db) {
        final Cursor c = rawQuery(db, EpgSqlQueries.reminderDetailsQuery.toString(), null);
        List<ProgramItem> list;
        try {
            list = new ArrayList<ProgramItem>();
            // An empty result yields an empty list; the cursor is closed in finally even if
            // parsing throws.
            if (c.moveToFirst()) {
                do {
                    final ProgramItem progItem = readChannels(c);
                    list.add(progItem);
                } while (c.moveToNext());
            }
        } finally {
            c.close();
        }

        return list;
    }

    /**
     * Deletes a reminder and returns its calendar event ID.
     *
     * @param db             readable/writable database instance
     * @param channelLocator channel locator
     * @param eventId        program event ID
     * @return the calendar event ID of the reminder
     */
    public static int countAndDeleteRecording(SQLiteDatabase db, String channelLocator, int eventId) {

        long calendarId = 0;

        try {

            // The lookup and the delete run in one transaction; if either throws,
            // setTransactionSuccessful is skipped and endTransaction rolls back, so the reminder
            // is never deleted without its id having been read.
            db.beginTransaction();
            // Look up the reminder's calendar event ID
            SQLiteStatement stmt = db.compileStatement(EpgSqlQueries.reminderCalendarIdQuery.toString());
            try {
                // SQLite bind indexes start at 1.
                int index = 1;
                stmt.bindString(index++, channelLocator);
                stmt.bindLong(index++, eventId);

                // simpleQueryForLong throws SQLiteDoneException when no row matches, so a missing
                // reminder ends in an exception rather than a 0 result.
                calendarId = stmt.simpleQueryForLong();
            } finally {
                stmt.close();
            }

            // Delete reminder
            stmt = db.compileStatement(EpgSqlQueries.deleteReminder.toString());
            try {
                int index = 1;
                stmt.bindString(index++, channelLocator);
                stmt.bindLong(index++, eventId);

                stmt.executeUpdateDelete();
            } finally {
                stmt.close();
            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        return (int) calendarId;
    }

    private static final String NOT_IN_PART = " NOT IN (";
    private static final String IN_PART = " IN (";
    private static final String COMMA_SEP_PART = "?,";

    /**
     * Deletes all the reminders in the list of calendar event IDs
     *
     * @param db                 readable/writable database instance
     * @param remainingEventIds  calendar event IDs of the reminders to delete
     * @return  number of deleted reminders from the database
     */
    public static int deleteRemindersForEvents(SQLiteDatabase db, List<Long> remainingEventIds) {
        int deleted;
        // Check for a valid list
        if (remainingEventIds != null && !remainingEventIds.isEmpty()) {

            // Prepare the delete query
            final StringBuilder sb = new StringBuilder(64);
            sb.append("calendar_event_id").append(IN_PART);
            final List<String> whereArgs = new ArrayList<String>();

            // One placeholder per id, e.g. three ids give "calendar_event_id IN (?,?,?)" with
            // three matching arguments.
            for (Long l : remainingEventIds) {
                whereArgs.add(String.valueOf(l));
                sb.append(COMMA_SEP_PART);
            }

            // Replace last argument by the ')' ending of the IN part
            sb.replace(sb.length() - 1, sb.length(), ")");

            // Perform the delete query
            deleted = delete(db, "program_reminder", sb.toString(),
                    whereArgs.toArray(new String[whereArgs.size()]));
        } else {
            // A null or empty list deletes nothing and does not touch the database.
            deleted = 0;
        }

        return deleted;
    }

    /**
     * Get a list of all recordings with a specified status.
     *
     * @param db      readable database instance
     * @param state   recording state
     * @param offset  the starting offset to begin the page (for paging)
     * @param limit   the maximum number of recordings to retrieve
     * @param columns columns to get from the recordings
     * @return list of parsed recordings
     */
    public static List<Recording> getRecordingsByState(SQLiteDatabase db, RecordingRequestStatus state, int offset, int limit, int columns) {
        final Cursor c = rawQuery(db, EpgSqlQueries.recordingsQuery(state, offset, limit, columns), new String[]{RecordingRequestStatus.SUCCESS_ADD.toString()});
        List<Recording> list;
        try {
            // The cursor is closed in finally even if parsing throws.
            list = readChannel(c);
        } finally {
            c.close();
        }

        return list;
    }

    /**
     * Deletes all reminders except for the reminders in the list of calendar event IDs
     *
     * <P>
     * Note: The reminders in the list of event IDs will be skipped; an empty list deletes all reminders
     *
     * @param db                 readable/writable database instance
     * @param remainingEventIds  calendar event IDs of the reminders to keep
     * @return  number of deleted reminders from the database
     */
    public static int deleteRemindersExcept(SQLiteDatabase db, List<Long> remainingEventIds) {
        int deleted=0;
        // Check for an empty list
        if (remainingEventIds != null && !remainingEventIds.isEmpty()) {

            // Prepare the delete query
            final StringBuilder sb = new StringBuilder(64);
            sb.append("calendar_event_id").append(NOT_IN_PART);
            final List<String> whereArgs = new ArrayList<String>();

            // One placeholder per id, e.g. two ids give "calendar_event_id NOT IN (?,?)".
            for (Long l : remainingEventIds) {
                whereArgs.add(String.valueOf(l));
                sb.append(COMMA_SEP_PART);
            }

            // Replace last argument by the ')' ending of the NOT IN part
            sb.replace(sb.length() - 1, sb.length(), ")");

            // Perform the delete query
            deleted = delete(db, "program_reminder", sb.toString(),
                    whereArgs.toArray(new String[whereArgs.size()]));

        } else {
            // Delete all the entries in the reminder database
            deleted = countReminders(db);
        }

        return deleted;
    }

    /**
     * Get a list of all recordings in the {@link RecordingRequestStatus#PENDING_ADD} or
     * {@link RecordingRequestStatus#PENDING_REMOVE} state for the given date.
     *
     * @param db   readable database instance
     * @param date the date used by the query
     * @return list of parsed recordings
     */
    public static List<Recording> getPendingRecordings(SQLiteDatabase db, int date) {
        // Results are capped at 1000 rows from offset 0; the two arguments bind PENDING_ADD then
        // PENDING_REMOVE in that order.
        final Cursor c = rawQuery(db,
                EpgSqlQueries.recordingsForStatesQuery(date, 0, 1000),
                new String[]{RecordingRequestStatus.PENDING_ADD.toString(),
                        RecordingRequestStatus.PENDING_REMOVE.toString()});
        List<Recording> list;
        try {
            list = readChannel(c);
        } finally {
            c.close();
        }

        return list;
    }

    /**
     * Delete all reminders from the database
     *
     * @param db     writable database instance
     * @return result of deleting all entries of the reminder table
     */
    public static int countReminders(SQLiteDatabase db) {

        // Delete all the entries in the reminder database
        final int deleted = deleteAll(db, "program_reminder");

        return deleted;
    }

    /**
     * Updates the recording state
     *
     * @param channelLocator  channel locator
     * @param eventId         program event ID
     * @param comp            the recording request status
     * @param recordingId     recording id
     * @param startDate       recording date
     * @param duration        program duration
     *
     * @return true if correctly updated, false otherwise
     */
    public static boolean updateRecordingState(SQLiteDatabase db, String channelLocator, int eventId, RecordingRequestStatus comp, String recordingId, int startDate, int duration) {
        final String reason = comp.toString();

        final StringBuilder sb = new StringBuilder(64);
        sb.append("channel_locator").append("=? ").append("AND ").append("event_id").append("=? ");

        final ContentValues values = new ContentValues();
        values.put("state", reason);
        // Start date and duration are stored as their string forms.
        values.put("start_date", String.valueOf(startDate));
        values.put("duration",  String.valueOf(duration));
        // Every state change clears the request id, even when recordingId is null.
        values.put("request_id", "");

        // Only update the recording id when one is supplied
        if (recordingId != null) {
            values.put("recording_id", recordingId);
        }

        // Updates the value present in the database
        final long id = update(db, "recording", values, sb.toString(),
                new String[]{channelLocator, String.valueOf(eventId)});

        // True only when the update reports at least one affected row; no matching channel and
        // event gives false.
        final boolean retValue = id > 0 ? true : false;
        return retValue;
    }

    /**
     * Parse a database cursor into a ProgramItem instance.
     *
     * @param c the cursor
     * @return a program item, or null if the cursor is null
     */
    private static ProgramItem readChannels(Cursor c) {
        ProgramItem progItem = null;

        if (c != null) {
            try {
                progItem = new ProgramItem();
                progItem.hasReminder = true;

                // Fields are read by position, so this sequence must match the column order of
                // reminderDetailsQuery exactly.
                int index = 0;
                progItem.reminderCalendarId = c.getLong(index++);
                progItem.reminderDate = c.getInt(index++);
                progItem.channelName = c.getString(index++);
                // Column read but not used
                c.getString(index++);

                progItem.channelListId = c.getString(index++);

                progItem.channelNumber = c.getInt(index++);
                progItem.channelLocator = c.getString(index++);
                progItem.eventId = c.getInt(index++);
                progItem.startDate = c.getInt(index++);
                progItem.duration = c.getInt(index++);
                progItem.serieName = c.getString(index++);
                progItem.seasonNumber = c.getInt(index++);
                progItem.episodeNumber = c.getInt(index++);
                progItem.name = c.getString(index++);
                progItem.synopsis = c.getString(index++);
                progItem.mediaUris = DataParser.splitSemicolons(c.getString(index++));
                progItem.exhibitionDate = c.getInt(index++);
                progItem.genre = c.getInt(index++);
                progItem.subgenre = c.getInt(index++);
                progItem.shortDescription = c.getString(index++);
                progItem.country = c.getString(index++);
                progItem.actors = DataParser.parseSemicolonList(c.getString(index++));
                progItem.directors = DataParser.parseSemicolonList(c.getString(index++));
                progItem.rating = c.getString(index++);
                progItem.isHd = c.getInt(index++) == 1;
                progItem.audio = DataParser.parseSemicolonMap(c.getString(index++));
                progItem.episodeTitle = c.getString(index++);

                final RecordingRequestStatus state = ContextCompat.getEnum(RecordingRequestStatus.class, c.getString(index++));
                // Recording details are only read for added or pending-add recordings
                if (state != null && (RecordingRequestStatus.SUCCESS_ADD.equals(state) || RecordingRequestStatus.PENDING_ADD.equals(state))) {
                    progItem.recordingRequestId = c.getString(index++);
                    progItem.recordingId = c.getString(index++);
                    progItem.recordingType = ContextCompat.getEnum(RecordingType.class, c.getString(index++));
                }
            } catch (Exception e) {
            }
        }

        return progItem;
    }

    /**
     * Updates the recording state
     *
     * @param channelLocator  channel locator
     * @param startDate         start date
     * @param duration        program duration
     * @param comp            the recording request status
     * @param recordingId     recording id
     *
     * @return true if correctly updated, false otherwise
     */
    public static boolean updateRecordingByDate(SQLiteDatabase db, String channelLocator, int startDate, int duration, RecordingRequestStatus comp, String recordingId) {
        final String reason = comp.toString();

        final StringBuilder sb = new StringBuilder(64);
        // Rows are matched on channel, start date and duration together; those three values are
        // only used for matching and are not changed.
        sb.append("channel_locator").append("=? ").append("AND ").append("start_date").append("=? ").append("AND ").append("duration").append("=? ");

        final ContentValues values = new ContentValues();
        values.put("state", reason);
        // The request id is cleared on every state change here as well.
        values.put("request_id", "");

        // Only update the recording id when one is supplied
        if (recordingId != null) {
            values.put("recording_id", recordingId);
        }

        // Updates the value present in the database
        final long id = update(db, "recording", values, sb.toString(), new String[]{channelLocator, String.valueOf(startDate), String.valueOf(duration)});

        final boolean retValue = id > 0 ? true : false;
        return retValue;
    }

    /**
     * Updates the RequestId
     *
     * @param recordingId       recording id
     * @param requestId         new request id
     * @param comp              state
     *
     * @return true if correctly altered, false otherwise
     */
    public static boolean updateRequestId(SQLiteDatabase db, String recordingId, String requestId, RecordingRequestStatus comp) {

        final StringBuilder sb = new StringBuilder(64);
        // Every row with this recording id gets the new request id and state.
        sb.append("recording_id").append("= ? ");

        final ContentValues values = new ContentValues();
        values.put("request_id", requestId);
        values.put("state", comp.toString());

        // Updates the value present in the database
        final long id = update(db, "recording", values, sb.toString(), new String[]{recordingId});

        final boolean retValue = id > 0 ? true : false;
        return retValue;
    }

    /**
     * Deletes the recordings of an event.
     *
     * @param db  writable database instance
     * @param channelLocator  channel locator
     * @param eventId       program event ID
     *
     * @return true if any recording was deleted, otherwise false
     */
    public static boolean hasRecordingForEvent(SQLiteDatabase db, String channelLocator, int eventId) {
        final StringBuilder sb = new StringBuilder(64);
        sb.append("channel_locator").append(" = ? ").append("AND ");
        sb.append("event_id").append(" = ? ");

        // Rows are removed here; the result only reports whether at least one was deleted.
        final int count = delete(db, "recording", sb.toString(), new String[]{channelLocator,  String.valueOf(eventId)});

        return count > 0;
    }

    /**
     * Deletes the recordings with the given id.
     *
     * @param db  writable database instance
     * @param recordingId       recording's id
     *
     * @return true if any recording was deleted, otherwise false
     */
    public static boolean hasRecordingById(SQLiteDatabase db, String recordingId) {
        final StringBuilder sb = new StringBuilder(64);
        sb.append("recording_id").append(" = ? ");

        // Rows are removed here; the result only reports whether at least one was deleted.
        final int count = delete(db, "recording", sb.toString(), new String[]{recordingId});

        return count > 0;
    }

    /**
     * Deletes the recordings matching these options.
     *
     * @param db  writable database instance
     * @param channelLocator  channel locator
     * @param startDate         start date
     * @param duration        duration
     * @param typeOfRec            repetition, ignored when null
     * @param activationPeriod     activation, ignored when null
     *
     * @return true if any recording was deleted, otherwise false
     */
    public static boolean hasRecordingWithOptions(SQLiteDatabase db, String channelLocator, int startDate, int duration, RepetitionType typeOfRec, ActivationPeriod activationPeriod) {
        final StringBuilder sb = new StringBuilder(128);
        sb.append("channel_locator").append(" = ? ").append("AND ");
        sb.append("start_date").append(" = ? ").append("AND ");
        sb.append("duration").append(" = ? ");
        // Placeholders are appended in the order repetition then activation, and each branch below
        // passes its arguments in that same order.
        if (typeOfRec != null) {
            sb.append(" AND ").append("repetition").append(" = ? ");
        }
        if (activationPeriod != null) {
            sb.append(" AND ").append("activation").append(" = ? ");
        }

        int count;
        // The argument array must have exactly as many entries as placeholders in the clause,
        // which is why each null combination has its own branch.
        if (typeOfRec != null && activationPeriod != null) {
            count = delete(db, "recording", sb.toString(), new String[]{channelLocator,
                    String.valueOf(startDate), String.valueOf(duration), typeOfRec.toString(), activationPeriod.toString()});
        } else if (typeOfRec != null && activationPeriod == null) {
            count = delete(db, "recording", sb.toString(), new String[]{channelLocator,
                    String.valueOf(startDate), String.valueOf(duration), typeOfRec.toString()});
        } else if (typeOfRec == null && activationPeriod != null) {
            count = delete(db, "recording", sb.toString(), new String[]{channelLocator,
                    String.valueOf(startDate), String.valueOf(duration), activationPeriod.toString()});
        } else {
            count = delete(db, "recording", sb.toString(), new String[]{channelLocator,
                    String.valueOf(startDate), String.valueOf(duration)});
        }

        return count > 0;
    }

    /**
     * Delete all recordings whose start date is before {@link EpgTimeUtils#getDayStartTimestamp(int)} with -1.
     *
     * @param db  writable database instance
     * @return number of deleted recordings
     */
    public static int deleteExpiredRecordings(SQLiteDatabase db) {
        // The cutoff is concatenated as a literal number, so no selection arguments are passed.
        final String substitutions =
                "start_date" + " < " + EpgTimeUtils.getDayStartTimestamp(-1);

        final int deleted = delete(db, "recording", substitutions, (String[])null);

        return deleted;
    }

    /**
     * Parse a database cursor into a list of recordings.
     *
     * @param c the cursor
     * @return a list of recordings
     */
    private static List<Recording> readChannel(Cursor c) {
        final List<Recording> list = new ArrayList<Recording>();

        // An empty cursor yields an empty list, never null; the caller owns and closes the cursor.
        if (c.moveToFirst()) {
            do {
                final Recording recording = readSearchResults(c);
                list.add(recording);
            } while (c.moveToNext());
        }

        return list;
    }

    /**
     * Parse a database cursor into a Recording instance.
     *
     * @param c the cursor
     * @return a recording, or null if the cursor is null
     */
    private static Recording readSearchResults(Cursor c) {
        Recording recording = null;

        if (c != null) {

            try {
                recording = new Recording();
                // Columns are read by fixed position (0 to 34), so the recordings queries must
                // keep this column order.
                final String reqId = c.getString(0);

                if (!TextUtils.isEmpty(reqId)) {
                    try {
                        // A numeric request id is zero-padded to ten digits, e.g. "42" becomes
                        // "0000000042"; a non-numeric value is only logged and requestId stays
                        // null.
                        recording.requestId = String.format("%010d", Integer.parseInt(reqId));
                    } catch (Exception e) {
                        CompanionHelper.logError("SqlRecordingsDML", "Recording requestId could not be parsed: {0}", reqId);
                    }
                }

                recording.recordingId = c.getString(1);
                recording.channelLocator = c.getString(2);
                recording.eventId = DataParser.parseIntOrDefault(c.getString(3), -1);
                recording.startDate = c.getInt(4);
                recording.duration = c.getInt(5);

                RecordingType type = ContextCompat.getEnum(RecordingType.class, c.getString(6));
                // With no stored type, a row with a real event id becomes UNKNOWN and a row
                // without one (eventId -1, the parse default) becomes MANUAL.
                if (type == null) {
                    if (recording.eventId != -1) {
                        type = RecordingType.UNKNOWN;
                    } else {
                        type = RecordingType.MANUAL;
                    }
                }

                recording.type = type;

                recording.repetition = ContextCompat.getEnum(RepetitionType.class, c.getString(7));
                recording.activationPeriod = ContextCompat.getEnum(ActivationPeriod.class, c.getString(8));
                recording.recordingState = ContextCompat.getEnum(RecordingRequestStatus.class, c.getString(9));

                recording.channelName = c.getString(10);
                recording.channelLogo = c.getString(11);
                recording.channelListId = c.getString(12);
                recording.channelNumber = c.getInt(13);

                // Program details are attached only when the row has an event id and a non-empty
                // title; otherwise program stays null.
                if (recording.eventId != -1) {
                    final String title = c.getString(19);
                    if (!TextUtils.isEmpty(title)) {
                        recording.program = new Program();
                        recording.program.channelLocator = recording.channelLocator;
                        recording.program.eventId = recording.eventId;
                        recording.program.startDate = c.getInt(14);
                        recording.program.duration = c.getInt(15);
                        recording.program.serieName = c.getString(16);
                        recording.program.seasonNumber = c.getInt(17);
                        recording.program.episodeNumber = c.getInt(18);
                        recording.program.name = title;
                        recording.program.synopsis = c.getString(20);
                        recording.program.mediaUris = DataParser.splitSemicolons(c.getString(21));
                        recording.program.exhibitionDate = c.getInt(22);
                        recording.program.genre = c.getInt(23);
                        recording.program.subgenre = c.getInt(24);
                        recording.program.shortDescription = c.getString(25);
                        recording.program.country = c.getString(26);
                        recording.program.actors = DataParser.parseSemicolonList(c.getString(27));
                        recording.program.directors = DataParser.parseSemicolonList(c.getString(28));
                        recording.program.rating = c.getString(29);
                        recording.program.isHd = c.getInt(30) == 1;
                        recording.program.audio = DataParser.parseSemicolonMap(c.getString(31));
                        recording.program.episodeTitle = c.getString(32);

                        recording.program.recordingRequestId = recording.requestId;
                        recording.program.recordingId = recording.recordingId;
                        recording.program.recordingType = recording.type;
                        recording.program.channelListId = recording.channelListId;
                        recording.program.channelNumber = recording.channelNumber;
                        recording.program.channelName = recording.channelName;

                        final String reminderCalendarId = c.getString(33);
                        // A null calendar id means the program has no reminder, so hasReminder
                        // stays false and reminderDate is not read.
                        if (reminderCalendarId != null) {
                            recording.program.hasReminder = true;
                            recording.program.reminderCalendarId = Integer.valueOf(reminderCalendarId).intValue();
                            recording.program.reminderDate = c.getInt(34);
                        }
                    }
                }
            } catch (Exception e) {
            }
        }

        return recording;
    }
}
