/*
 * Runs program-guide queries against the channel_list, program and program_fts tables through the
 * DatabaseHelper wrappers and maps each cursor row into model objects. Each public method gets SQL
 * text from EpgSqlQueries or a plain selection, runs it, hands the cursor to a read method and
 * closes the cursor in a finally block, so it is released even when mapping throws. Row readers
 * map by fixed column position, except readChannel, which looks columns up by name. Lists keep the
 * cursor's row order and are empty, not null, when nothing matches.
 */
package com.calmetra.companionapplib.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.content.ContextCompat;

import com.calmetra.companionapplib.model.ChannelList;
import com.calmetra.companionapplib.model.Program;
import com.calmetra.companionapplib.model.RecordingRequestStatus;
import com.calmetra.companionapplib.model.RecordingType;
import com.calmetra.companionapplib.model.SearchResult;
import com.calmetra.companionapplib.model.SuggestionType;
import com.calmetra.companionapplib.model.details.ProgramUpdateInfo;
import com.calmetra.companionapplib.channellogo.DataParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EpgQuery extends DatabaseHelper {

    /**
     * Builds one bound argument per entry of include, in the same order, to line up with the SQL
     * that epgSearchQuery builds from the same list. For query "x-men" with include [EPG_CHANNEL,
     * EPG_PROGRAM] the arguments are ["%x-men%", "x men*"]; any other type gets the query text
     * unchanged.
     */
    public static List<SearchResult> searchPrograms(SQLiteDatabase db, String query, List<SuggestionType> include, int limit, int offset) {
        String programSearchQuery = EpgSqlQueries.epgSearchQuery(include, limit, offset);
        String[] queryParams = new String[include.size()];
        int index = 0;
        for (SuggestionType desiredType : include) {
            switch (desiredType) {
                case EPG_CHANNEL:
                    queryParams[index++] = ("%" + query + "%");
                    break;
                case EPG_PROGRAM:
                    queryParams[index++] = (normalizeName(query) + "*");
                    break;
                default:
                    queryParams[index++] = query;
                    break;
            }

        }

        List<SearchResult> searchResults;
        // The cursor is closed in the finally block even if reading a row throws.
        Cursor cursor = rawQuery(db, programSearchQuery, queryParams);
        try {
            searchResults = readSearchResults(cursor);
        } finally {
            cursor.close();
        }

        return searchResults;
    }

    /**
     * Matches the id exactly and returns the first matching row, or null when no channel has that
     * id.
     */
    public static ChannelList findChannelById(SQLiteDatabase db, String channelId) {
        final String selection = "id = ? ";
        ChannelList channel = null;
        Cursor cursor = query(db, "channel_list", null, selection, new String[]{channelId});
        List<ChannelList> channelLists;
        try {
            channelLists = readChannels(cursor);
        } finally {
            cursor.close();
        }
        if (!channelLists.isEmpty()) {
            channel = channelLists.get(0);
        }
        return channel;
    }

    /**
     * Reads every channel row into a list only to return the first one, so the result depends on
     * the order SQLite returns rows; an empty table gives null.
     */
    public static ChannelList getFirstChannel(SQLiteDatabase db) {
        List<ChannelList> channelLists;
        Cursor cursor = queryAll(db, "channel_list");
        try {
            channelLists = readChannels(cursor);
        } finally {
            cursor.close();
        }
        return channelLists.isEmpty() ? null : channelLists.get(0);
    }

    /**
     * moveToFirst is false on an empty cursor, giving an empty list; each row is appended even
     * when its mapping failed part way.
     */
    private static List<SearchResult> readSearchResults(Cursor cursor) {
        List<SearchResult> searchResults = new ArrayList<SearchResult>();

        if (cursor.moveToFirst()) {
            do {
                SearchResult result = readSearchResult(cursor);
                searchResults.add(result);
            } while (cursor.moveToNext());
        }

        return searchResults;
    }

    /**
     * Same walk as readSearchResults: every row becomes one entry, and an empty cursor yields an
     * empty list.
     */
    private static List<ChannelList> readChannels(Cursor cursor) {
        List<ChannelList> channelLists = new ArrayList<ChannelList>();

        if (cursor.moveToFirst()) {
            do {
                ChannelList channelList = readChannel(cursor);
                channelLists.add(channelList);
            } while (cursor.moveToNext());
        }

        return channelLists;
    }

    /**
     * Reads the suggestion type as text from column 0, the name from column 2 and the total count
     * from column 3. If a read throws, the exception is swallowed and the object keeps the fields
     * set before the failure.
     */
    private static SearchResult readSearchResult(Cursor cursor) {
        SearchResult searchResult = null;

        if (cursor != null) {
            try {
                searchResult = new SearchResult();
                searchResult.suggestionType = ContextCompat.getEnum(SuggestionType.class, cursor.getString(0));
                searchResult.name = cursor.getString(2);
                searchResult.totalResults = cursor.getInt(3);
            } catch (Exception e) {
            }
        }

        return searchResult;
    }

    /**
     * Looks columns up by name; a missing column gives index -1, the read then throws, and the
     * swallowed exception leaves that field and the later ones null.
     */
    private static ChannelList readChannel(Cursor cursor) {
        ChannelList channel = null;
        if (cursor != null) {
            try {
                channel = new ChannelList();
                channel.id = cursor.getString(cursor.getColumnIndex("id"));
                channel.hash = cursor.getString(cursor.getColumnIndex("hash"));
                channel.name = cursor.getString(cursor.getColumnIndex("name"));
            } catch (Exception e) {
            }
        }
        return channel;
    }

    /**
     * Only the normalized title with a trailing "*" is bound as an argument; limit, offset and
     * start date are written into the SQL text by ftsProgramQuery.
     */
    public static List<Program> searchProgramsByTitle(SQLiteDatabase db, String name, int startDate, int limit, int offset) {
        Cursor cursor = rawQuery(db, EpgSqlQueries.ftsProgramQuery(limit, offset, startDate), new String[]{normalizeName(name) + "*"});
        List<Program> programs;
        try {
            programs = readPrograms(cursor);
        } finally {
            cursor.close();
        }
        return programs;
    }

    /**
     * The channel locator is the single bound argument, while the start and end dates are written
     * into the SQL text by programsBetween.
     */
    public static List<Program> getProgramsInRange(SQLiteDatabase db, String channelLocator, int startDate, int endDate) {
        Cursor cursor = rawQuery(db, EpgSqlQueries.programsBetween(startDate, endDate), new String[]{channelLocator});
        List<Program> programs;
        try {
            programs = readPrograms(cursor);
        } finally {
            cursor.close();
        }
        return programs;
    }

    /**
     * Deletes all programs, and their full-text entries, starting before the cutoffDate
     *
     * @return number of deleted programs
     */
    public static int deleteProgramsBefore(SQLiteDatabase db, int cutoffDate) {
        // The int cutoff is appended straight into the clause, e.g. 5000 gives "start_date <
        // 5000", and the same clause is used for both tables.
        StringBuilder where = new StringBuilder("start_date < ").append(cutoffDate);

        // Program rows are deleted before their full-text rows; only the program count is
        // returned, and the program_fts count is not.
        int deletedRows = delete(db, "program", where.toString(), null);
        int deletedFts = delete(db, "program_fts", where.toString(), null);

        Object[] params = {deletedRows, deletedFts};
        return deletedRows;
    }

    /**
     * nextEventId is passed to programsFromDate to build the SQL, and only the first four columns
     * of each row are read, into a ProgramUpdateInfo.
     */
    public static List<ProgramUpdateInfo> getProgramSummaries(SQLiteDatabase db, String channelLocator, int nextEventId) {
        Cursor cursor = rawQuery(db, EpgSqlQueries.programsFromDate(nextEventId),
                new String[]{channelLocator});
        List<ProgramUpdateInfo> result;
        try {
            result = new ArrayList<>();
            if (cursor.moveToFirst()) {
                do {
                    ProgramUpdateInfo summary = readProgramSummary(cursor);
                    result.add(summary);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    /**
     * Returns a map of channel locator to the event id read for that channel
     */
    public static Map<String, Integer> getKeyCounts(SQLiteDatabase db) {
        // Runs with no bound arguments and reads the locator from column 0 and the event id from
        // column 1; if a locator appears on more than one row, the later row overwrites the
        // earlier entry.
        Cursor cursor = rawQuery(db, EpgSqlQueries.latestProgramPerChannel.toString(),
                null);
        Map<String, Integer> keyCounts;
        try {
            keyCounts = new HashMap<>();
            if (cursor.moveToFirst()) {
                do {
                    String channelLocator = cursor.getString(0);
                    int eventId = cursor.getInt(1);
                    keyCounts.put(channelLocator, eventId);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return keyCounts;
    }

    private static List<Program> readPrograms(Cursor programsCursor) {
        List<Program> programs = new ArrayList<>();
        if (programsCursor.moveToFirst()) {
            do {
                Program program = readProgram(programsCursor);
                programs.add(program);
            } while (programsCursor.moveToNext());
        }

        return programs;
    }

    /**
     * Maps columns by fixed positions 0 to 29, so the SQL feeding this reader must select columns
     * in exactly this order. An exception stops the mapping and is swallowed, leaving the
     * remaining fields at their defaults.
     */
    private static Program readProgram(Cursor cursor) {
        Program program = null;
        if (cursor != null) {
            try {
                program = new Program();
                program.channelLocator = cursor.getString(0);
                program.eventId = cursor.getInt(1);
                program.startDate = cursor.getInt(2);
                program.duration = cursor.getInt(3);
                program.serieName = cursor.getString(4);
                program.seasonNumber = cursor.getInt(5);
                program.episodeNumber = cursor.getInt(6);
                program.name = cursor.getString(7);
                program.synopsis = cursor.getString(8);
                // Media URIs, actors, directors and audio are stored as semicolon-separated text
                // and are parsed here by DataParser.
                program.mediaUris = DataParser.splitSemicolons(cursor.getString(9));
                program.exhibitionDate = cursor.getInt(10);
                program.genre = cursor.getInt(11);
                program.subgenre = cursor.getInt(12);
                program.shortDescription = cursor.getString(13);
                program.country = cursor.getString(14);
                program.actors = DataParser.parseSemicolonList(cursor.getString(15));
                program.directors = DataParser.parseSemicolonList(cursor.getString(16));
                program.rating = cursor.getString(17);
                // The program counts as HD only when column 18 holds exactly 1.
                program.isHd = (cursor.getInt(18) == 1);
                program.audio = DataParser.parseSemicolonMap(cursor.getString(19));
                program.episodeTitle = cursor.getString(20);

                RecordingRequestStatus requestStatus = ContextCompat.getEnum(RecordingRequestStatus.class, cursor.getString(21));
                // Recording ids and type are read only for the SUCCESS_ADD status; any other or
                // unknown status sets the type to NONE and leaves the ids unset.
                if (requestStatus != null && RecordingRequestStatus.SUCCESS_ADD.equals(requestStatus)) {
                    program.recordingRequestId = cursor.getString(22);
                    program.recordingId = cursor.getString(23);
                    program.recordingType = ContextCompat.getEnum(RecordingType.class, cursor.getString(24));
                } else {
                    program.recordingType = RecordingType.NONE;
                }

                String reminderCalendarId = cursor.getString(25);
                // A non-null calendar id marks a reminder. Non-numeric text makes Integer.valueOf
                // throw; the exception is caught below, leaving hasReminder true but reminderDate
                // and the channel fields unset.
                if (reminderCalendarId != null) { //It means exists a reminder associated
                    program.hasReminder = true;
                    program.reminderCalendarId = Integer.valueOf(reminderCalendarId);
                    program.reminderDate = cursor.getInt(26);
                }
                program.channelListId = cursor.getString(27);
                program.channelNumber = cursor.getInt(28);
                program.channelName = cursor.getString(29);

            } catch (Exception ex) {
            }
        }
        return program;
    }

    /**
     * Reads the same first four positions as readProgram (locator, event id, start date, duration)
     * and swallows read failures in the same way.
     */
    private static ProgramUpdateInfo readProgramSummary(Cursor cursor) {
        ProgramUpdateInfo summary = null;
        if (cursor != null) {
            try {
                summary = new ProgramUpdateInfo();
                summary.channelLocator = cursor.getString(0);
                summary.eventId = cursor.getInt(1);
                summary.startDate = cursor.getInt(2);
                summary.duration = cursor.getInt(3);
            } catch (Exception ex) {
            }
        }
        return summary;
    }

}
