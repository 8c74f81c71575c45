package standin;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * Stand-in for Android's calendar provider (CalendarContract), which is part of the system and
 * missing under Robolectric: calendars, events and reminders in an in-memory SQLite database, as
 * the app's reminders use them (insert an event, then its reminder; query events; delete an event
 * by id with its reminders); each change is announced with PROVIDER_CHANGED, as Android's provider
 * does. Registered by the start and the tests with
 * {@code Robolectric.setupContentProvider(CalendarStandIn.class, CalendarContract.AUTHORITY)}.
 */
public final class CalendarStandIn extends ContentProvider {

	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY, name TEXT)");
		db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, calendar_id INTEGER, title TEXT, allDay INTEGER,"
				+ " dtstart INTEGER, dtend INTEGER, description TEXT, accessLevel INTEGER, visibility INTEGER,"
				+ " hasAlarm INTEGER, eventTimezone TEXT, deleted INTEGER NOT NULL DEFAULT 0)");
		db.execSQL("CREATE TABLE reminders (_id INTEGER PRIMARY KEY, event_id INTEGER, minutes INTEGER, method INTEGER)");
		ContentValues calendar = new ContentValues();
		calendar.put("_id", 1);
		calendar.put("name", "Local");
		db.insert("calendars", null, calendar);
		return true;
	}

	/** The table a URI names: content://com.android.calendar/{calendars|events|reminders}[/id]. */
	private static String table(Uri uri) {
		String table = uri.getPathSegments().isEmpty() ? "" : uri.getPathSegments().get(0);
		if (!table.equals("calendars") && !table.equals("events") && !table.equals("reminders")) {
			throw new IllegalArgumentException("Unknown calendar URI " + uri);
		}
		return table;
	}

	/** The selection, narrowed to the row id when the URI ends in one. */
	private static String where(Uri uri, String selection) {
		if (uri.getPathSegments().size() < 2) {
			return selection;
		}
		return selection == null ? "_id = ?" : "(" + selection + ") AND _id = ?";
	}

	/** The selection's arguments, with the URI's row id last when it ends in one. */
	private static String[] args(Uri uri, String[] selectionArgs) {
		String[] args = selectionArgs == null ? new String[0] : selectionArgs;
		if (uri.getPathSegments().size() < 2) {
			return args;
		}
		String[] all = java.util.Arrays.copyOf(args, args.length + 1);
		all[args.length] = String.valueOf(ContentUris.parseId(uri));
		return all;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return db.query(table(uri), projection, where(uri, selection), args(uri, selectionArgs), null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		long id = db.insert(table(uri), null, values);
		changed();
		return id < 0 ? null : ContentUris.withAppendedId(uri, id);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int count = db.update(table(uri), values, where(uri, selection), args(uri, selectionArgs));
		changed();
		return count;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		String table = table(uri);
		String where = where(uri, selection);
		if (table.equals("events")) {
			db.execSQL("DELETE FROM reminders WHERE event_id IN (SELECT _id FROM events" + (where == null ? "" : " WHERE " + where) + ")",
					args(uri, selectionArgs));
		}
		int count = db.delete(table, where, args(uri, selectionArgs));
		changed();
		return count;
	}

	/**
	 * Tells the apps that the calendar data changed. Android's intent carries the calendar URI as its
	 * data; Robolectric registers a manifest receiver with its actions alone, and such a filter
	 * matches only an intent without data, so none is set.
	 */
	private void changed() {
		getContext().sendBroadcast(new Intent(Intent.ACTION_PROVIDER_CHANGED));
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
