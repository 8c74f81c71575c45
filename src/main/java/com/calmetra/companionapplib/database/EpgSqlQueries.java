/*
 * Builds SQL text for a local store of programs, their full-text index, reminders, channels,
 * favorites, channel lists and recordings. The static block at the end assembles every template
 * once, when the class is first used, so all fields are filled before any method runs. Public
 * fields are finished statements whose ? markers the caller binds. The methods turn a private
 * template into a String and replace its {NAME} tokens with int values, leaving any ? for the
 * caller. The shared builders are only read through toString, or copied before appending, so each
 * call starts from the same text.
 */
package com.calmetra.companionapplib.database;

import com.calmetra.companionapplib.channellogo.EpgTimeUtils;
import com.calmetra.companionapplib.model.RecordingRequestStatus;
import com.calmetra.companionapplib.model.SuggestionType;

import java.util.List;

public final class EpgSqlQueries
{
    /**
     * Each statement here is complete apart from its ? markers, which callers bind in the order
     * the markers appear in the text.
     */
    public static final StringBuilder insertProgram;
    public static final StringBuilder insertProgramFts;
    public static final StringBuilder insertProgramReminder;
    public static final StringBuilder latestProgramPerChannel;
    public static final StringBuilder reminderCalendarIdQuery;
    public static final StringBuilder deleteReminder;
    public static final StringBuilder reminderDetailsQuery;
    public static final StringBuilder insertChannel;
    public static final StringBuilder channelsWithFavoriteQuery;
    public static final StringBuilder favoriteChannelsQuery;
    public static final StringBuilder insertFavoriteChannel;
    public static final StringBuilder deleteAllFavorites;
    public static final StringBuilder deleteFavoriteChannel;
    public static final StringBuilder distinctGenresQuery;
    public static final StringBuilder insertChannelList;
    public static final StringBuilder insertRecording;
    public static final StringBuilder insertRecordingByStart;
    /**
     * These templates contain {NAME} tokens and are only used through the methods below, which
     * substitute the tokens and return a new String.
     */
    private static final StringBuilder programsBetweenQuery;
    private static final StringBuilder ftsProgramSearchQuery;
    private static final StringBuilder programsFromDateQuery;
    private static final StringBuilder channelsByGenreQuery;
    private static final StringBuilder favoriteChannelsPagedQuery;
    private static final StringBuilder recordingsDetailQuery;
    /**
     * Uses the LIMIT offset,count form: the first number is the count of rows skipped and the
     * second is the most rows returned, so offset 20 and pageCount 10 give rows 21 to 30.
     */
    private static final StringBuilder limitClause;

    public static String programsBetween(int firstDate, int lastDate)
    {
        // Selects programs that overlap the window rather than programs that start inside it: with
        // a start of 100, a duration of 50 and a window of 120 to 200, 150 > 120 and 100 <= 200,
        // so a program that is still running is included. The channel locator remains a ? for the
        // caller to bind.
        return programsBetweenQuery.toString().replace("{START_DATE}", String.valueOf(firstDate)).replace("{END_DATE}", String.valueOf(lastDate));
    }

    /**
     * The caller binds one ? with the full-text MATCH term. offset and pageCount fill the LIMIT,
     * and rows starting before dateMinimum are dropped.
     */
    public static String ftsProgramQuery(int offset, int pageCount, int dateMinimum)
    {
        return ftsProgramSearchQuery.toString().replace("{START}", String.valueOf(offset)).replace("{COUNT}", String.valueOf(pageCount))
                .replace("{MINIMUM_DATE}", String.valueOf(dateMinimum));
    }

    public  static final String programsFromDate(int currentTimeInMillis)
    {
        // The channel locator is a ? for the caller. The returned rows hold only the locator,
        // event id, start and duration, in start order.
        return programsFromDateQuery.toString().replace("{START_DATE}", String.valueOf(currentTimeInMillis));
    }

    public static String channelsPage(int offset, int pageCount)
    {
        // The template is copied into a new builder before limitClause is appended; appending to
        // the shared field itself would make it grow by one LIMIT on every call.
        return new StringBuilder(channelsWithFavoriteQuery).append(limitClause).toString().replace("{START}", String.valueOf(offset)).replace("{COUNT}", String.valueOf(pageCount));
    }

    public static String channelsByGenre(int genreId)
    {
        // ABS in the template means a channel whose stored genre is the negative of genreId also
        // matches, so genreId 3 selects genres 3 and -3.
        return channelsByGenreQuery.toString().replace("{GENRE_ID}", String.valueOf(genreId));
    }

    public static String channelsByGenrePage(int genreId, int offset, int pageCount)
    {
        // Copies the genre template before appending limitClause, for the same reason as
        // channelsPage, and then fills genre, offset and count.
        return new StringBuilder(channelsByGenreQuery).append(limitClause).toString().replace("{GENRE_ID}", String.valueOf(genreId)).replace("{START}", String.valueOf(offset)).replace("{COUNT}", String.valueOf(pageCount));
    }

    public static String favoriteChannelsPage(int offset, int pageCount)
    {
        // The LIMIT is already part of this template, so nothing is appended here.
        return favoriteChannelsPagedQuery.toString().replace("{START}", String.valueOf(offset)).replace("{COUNT}", String.valueOf(pageCount));
    }


    /**
     * Pages through recordings that start strictly after currentTime. Only whether status is null
     * matters here: its value is never written into the text.
     */
    public static final String recordingsQuery(RecordingRequestStatus status, int currentTime, int offset, int pageCount)
    {
        StringBuilder stateClause = new StringBuilder();
        // When status is given, the caller must bind one extra ? for the state after the query is
        // built; when status is null the clause stays empty and there is no such marker.
        if (status != null)
            stateClause = stateFilterClause;

        // Replacing {START} leaves {START_DATE} alone because the closing brace differs, so the
        // order of these calls does not change the result.
        return recordingsDetailQuery.toString().replace("{WHERE_STATE_CLAUSE}", stateClause.toString()).replace("{START_DATE}", String.valueOf(currentTime)).replace("{START}", String.valueOf(offset)).replace("{COUNT}", String.valueOf(pageCount));
    }

    public static final String recordingsForStatesQuery(int currentTime, int offset, int pageCount)
    {
        // The LIMIT is set to 0,1000 whatever offset and pageCount hold. The caller binds the two
        // states used by the IN clause.
        return recordingsDetailQuery.toString().replace("{WHERE_STATE_CLAUSE}", multiStateFilterClause.toString()).replace("{START_DATE}", String.valueOf(currentTime)).replace("{START}", "0").replace("{COUNT}", "1000");
    }

    /**
     * Assigned only in the static block; recordingsQuery and recordingsForStatesQuery read them
     * through toString.
     */
    private static StringBuilder stateFilterClause;
    private static StringBuilder multiStateFilterClause;

    /**
     * Search parts, each returning a type label, a sort position, a name and a match count;
     * epgSearchQuery joins them with UNION and then sorts with searchOrderClause.
     */
    private static final StringBuilder epgProgramSearchPart;
    private static final StringBuilder epgChannelSearchPart;
    private static final StringBuilder searchOrderClause;

    /**
     * Builds one SELECT per supported entry in the list, in list order, and the caller binds one ?
     * per part in that same order. For [EPG_CHANNEL, EPG_PROGRAM] the channel part gets sort
     * position 0 and the program part 1, so channel rows come first. A null element throws
     * NullPointerException from the switch.
     */
    public static String epgSearchQuery(List<SuggestionType> query, int offset, int pageCount)
    {
        StringBuilder q = new StringBuilder();
        // Counts the parts already appended: it supplies each part's sort position and decides
        // whether a UNION must precede the part.
        int index = 0;
        for (SuggestionType mediaType : query)
        {
            switch (mediaType)
            {
                case EPG_PROGRAM:
                    // The {START_DATE} lower bound comes from
                    // EpgTimeUtils.getDayStartTimestamp(0), read again each time a program part is
                    // built.
                    q.append(index > 0 ? " UNION " : "").append(epgProgramSearchPart.toString().replace("{SORT_ORDER}", String.valueOf(index++)).replace("{START_DATE}", String.valueOf(EpgTimeUtils.getDayStartTimestamp(0))));
                    break;

                case EPG_CHANNEL:
                    // The channel part has no date bound, so any channel whose name matches is
                    // counted.
                    q.append(index > 0 ? " UNION " : "").append(epgChannelSearchPart.toString().replace("{SORT_ORDER}", String.valueOf(index++)));
                    break;
            }

            // UNION goes only between parts: it is added before every part except the first, so
            // entries of other types add nothing. UNION also drops duplicate rows across parts.
        }

        // With an empty list, or a list with no supported type, the returned text holds only the
        // ORDER BY and the LIMIT.
        q.append(searchOrderClause.toString()).append(limitClause.toString().replace("{START}", String.valueOf(offset)).replace("{COUNT}", String.valueOf(pageCount)));
        return q.toString();
    }

    /**
     * Runs once, when the class is initialized, and assigns every static field that the methods
     * read.
     */
    static
    {
        limitClause = new StringBuilder(" LIMIT {START},{COUNT} ");

        // Returns the program columns first, then the recording state and ids, the reminder
        // calendar id and date, and the channel list id, number and name. The LEFT JOINs keep
        // programs that have no recording, reminder or channel row, and those columns come back
        // NULL.
        programsBetweenQuery = new StringBuilder("SELECT program.channel_locator,program.event_id").
                append(",program.start_date,program.duration").
                append(",program.serie_name,program.season_number").
                append(",program.episode_number,program.name").
                append(",program.synopsis,program.media").
                append(",program.exhibition_date,program.genre").
                append(",program.subgenre,program.short_description").
                append(",program.country,program.actors").
                append(",program.directors,program.rating").
                append(",program.is_hd,program.audio").
                append(",program.episode_title,recording.state").
                append(",recording.request_id,recording.recording_id").
                append(",recording.type,program_reminder.calendar_event_id").
                append(",program_reminder.reminder_date,channel.channel_list_id").
                append(",channel.number,channel.name").
                append(" FROM program LEFT JOIN recording ON program.channel_locator").
                append("=recording.channel_locator AND program.event_id").
                append("=recording.event_id LEFT JOIN program_reminder ON program").
                append(".channel_locator=program_reminder.channel_locator AND program").
                append(".event_id=program_reminder.program_event_id LEFT JOIN channel").
                append(" ON program.channel_locator=channel.locator").
                append(" WHERE program.channel_locator= ? AND program.start_date").
                append(" + program.duration > {START_DATE} AND program.start_date").
                append(" <= {END_DATE} ORDER BY program.start_date ASC");

        StringBuilder programNameSearchQuery = new StringBuilder("SELECT program.channel_locator,program.event_id").
                append(",program.start_date,program.duration").
                append(",program.serie_name,program.season_number").
                append(",program.episode_number,program.name").
                append(",program.synopsis,program.media").
                append(",program.exhibition_date,program.genre").
                append(",program.subgenre,program.short_description").
                append(",program.country,program.actors").
                append(",program.directors,program.rating").
                append(",program.is_hd,program.audio").
                append(",program.episode_title,recording.state").
                append(",recording.request_id,recording.recording_id").
                append(",recording.type,program_reminder.calendar_event_id").
                append(",program_reminder.reminder_date,channel.channel_list_id").
                append(",channel.number,channel.name").
                append(" FROM program LEFT JOIN recording ON program.channel_locator").
                append("=recording.channel_locator AND program.event_id").
                append("=recording.event_id LEFT JOIN program_reminder ON program").
                append(".channel_locator=program_reminder.channel_locator AND program").
                append(".event_id=program_reminder.program_event_id LEFT JOIN channel").
                append(" ON program.channel_locator=channel.locator").
                append(" WHERE program.name LIKE ?  AND program.").
                append("start_date >= {MINIMUM_DATE}  ORDER BY program.start_date ASC  LIMIT {START},{COUNT}");

        // The inner query groups by locator and event id, so a program whose index rows match more
        // than once still yields a single row. The INNER JOIN keeps only programs that matched the
        // full-text term.
        ftsProgramSearchQuery = new StringBuilder("SELECT program.channel_locator,program.event_id").
                append(",program.start_date,program.duration").
                append(",program.serie_name,program.season_number").
                append(",program.episode_number,program.name").
                append(",program.synopsis,program.media").
                append(",program.exhibition_date,program.genre").
                append(",program.subgenre,program.short_description").
                append(",program.country,program.actors").
                append(",program.directors,program.rating").
                append(",program.is_hd,program.audio").
                append(",program.episode_title,recording.state").
                append(",recording.request_id,recording.recording_id").
                append(",recording.type,program_reminder.calendar_event_id").
                append(",program_reminder.reminder_date,channel.channel_list_id").
                append(",channel.number,channel.name").
                append(" FROM program INNER JOIN ( SELECT channel_locator, event_id FROM program_fts").
                append(" WHERE name MATCH ? GROUP BY 1, 2 ) fts_result ON program.channel_locator=fts_result.").
                append("channel_locator AND program.event_id=fts_result.event_id").
                append(" LEFT JOIN recording ON program.channel_locator=recording").
                append(".channel_locator AND program.event_id=recording").
                append(".event_id LEFT JOIN program_reminder ON program.channel_locator").
                append("=program_reminder.channel_locator AND program.event_id").
                append("=program_reminder.program_event_id LEFT JOIN channel ON program").
                append(".channel_locator=channel.locator WHERE program").
                append(".start_date >= {MINIMUM_DATE}  ORDER BY program.start_date ASC ").
                append(" LIMIT {START},{COUNT}");

        StringBuilder simpleFtsProgramSearchQuery = new StringBuilder("SELECT program.channel_locator,program.event_id").
                append(",program.start_date,program.duration").
                append(",program.serie_name,program.season_number").
                append(",program.episode_number,program.name").
                append(",program.synopsis,program.media").
                append(",program.exhibition_date,program.genre").
                append(",program.subgenre,program.short_description").
                append(",program.country,program.actors").
                append(",program.directors,program.rating").
                append(",program.is_hd,program.audio").
                append(",program.episode_title,recording.state").
                append(",recording.request_id,recording.recording_id").
                append(",recording.type,program_reminder.calendar_event_id").
                append(",program_reminder.reminder_date,channel.channel_list_id").
                append(",channel.number,channel.name").
                append(" FROM program LEFT OUTER JOIN recording ON program.channel_locator").
                append("=recording.channel_locator AND program.event_id").
                append("=recording.event_id LEFT JOIN program_reminder ON program").
                append(".channel_locator=program_reminder.channel_locator AND program").
                append(".event_id=program_reminder.program_event_id LEFT JOIN channel").
                append(" ON program.channel_locator=channel.locator").
                append(" WHERE program.channel_locator= ?  ORDER BY program.").
                append("start_date ASC");

        // The 21 ? markers follow the column list; with OR REPLACE, a row that hits an existing
        // key replaces the old row.
        insertProgram = new StringBuilder("INSERT OR REPLACE INTO program(channel_locator,event_id,start_date").
                append(",duration,serie_name,season_number,episode_number").
                append(",name,synopsis,media,exhibition_date").
                append(",genre,subgenre,short_description,country").
                append(",actors,directors,rating,is_hd").
                append(",audio,episode_title) VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");

        // Stores the name with its start and duration so that the search parts can match on name
        // and filter on end time without joining program.
        insertProgramFts = new StringBuilder("INSERT OR REPLACE INTO program_fts(channel_locator,event_id,name").
                append(",start_date,duration) VALUES(?, ?, ?, ?, ?)");

        StringBuilder updateProgramAllFields = new StringBuilder("UPDATE program SET start_date=?,duration=?,serie_name").
                append("=?,season_number=?,episode_number=?,name=?,synopsis").
                append("=?,media=?,exhibition_date=?,genre=?,subgenre").
                append("=?,short_description=?,country=?,actors=?,directors").
                append("=?,rating=?,is_hd=?,audio=?,episode_title").
                append("=?  WHERE channel_locator=? AND event_id=?");

        // Bind the locator, the event id, the reminder date and the calendar event id, in that
        // order.
        insertProgramReminder = new StringBuilder("INSERT OR REPLACE INTO program_reminder(channel_locator,program_event_id,reminder_date").
                append(",calendar_event_id) VALUES(?, ?, ?, ?)");

        // programsFromDate fills {START_DATE}; start_date >= includes a program that begins
        // exactly at that value.
        programsFromDateQuery = new StringBuilder("SELECT program.channel_locator,program.event_id").
                append(",program.start_date,program.duration").
                append(" FROM program WHERE channel_locator = ?  AND start_date >= {START_DATE} ").
                append(" ORDER BY start_date ASC ");

        // GROUP BY gives one row per channel locator, holding the latest start_date found for that
        // channel.
        latestProgramPerChannel = new StringBuilder("SELECT DISTINCT(program.channel_locator), MAX(program.start_date").
                append(") ").
                append(" FROM program ").
                append("GROUP BY program.channel_locator");

        // Looks up a reminder by locator and event id, the same pair that deleteReminder uses.
        reminderCalendarIdQuery = new StringBuilder("SELECT calendar_event_id FROM program_reminder WHERE channel_locator = ? AND program_event_id").
                append(" = ? ");

        // Removes only the reminder row, by locator and program event id; program and recording
        // rows stay.
        deleteReminder = new StringBuilder("DELETE FROM program_reminder WHERE channel_locator = ? AND program_event_id = ? ");

        // Plain JOINs drop any reminder without a matching program or channel row, while a missing
        // recording gives NULL r columns. Rows come back with the soonest reminder first.
        reminderDetailsQuery = new StringBuilder("SELECT pr.calendar_event_id,pr.reminder_date,c.").
                append("name,c.logo,c.channel_list_id,").
                append("c.number,p.channel_locator,p.event_id").
                append(",p.start_date,p.duration,p.").
                append("serie_name,p.season_number,p.episode_number,").
                append("p.name,p.synopsis,p.media").
                append(",p.exhibition_date,p.genre,p.").
                append("subgenre,p.short_description,p.country,").
                append("p.actors,p.directors,p.rating").
                append(",p.is_hd,p.audio,p.").
                append("episode_title,r.state,r.request_id,").
                append("r.recording_id,r.type FROM program_reminder pr").
                append(" JOIN program p ON pr.program_event_id = p.event_id AND pr.channel_locator").
                append(" = p.channel_locator JOIN channel c ON pr.channel_locator = c.locator").
                append(" LEFT OUTER JOIN recording r ON p.channel_locator=r.channel_locator AND p.event_id").
                append("=r.event_id ORDER BY pr.reminder_date ASC");

        // Bind the eleven values in column order, from channel_list_id to is_favorite.
        insertChannel = new StringBuilder("INSERT OR REPLACE INTO channel(channel_list_id,locator,name").
                append(",hash,number,logo,last_update").
                append(",type,genre,is_hd,is_favorite").
                append(") VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");

        // is_favorite is worked out from the LEFT JOIN: it is 1 when a favorite_channel row exists
        // for the locator and 0 when the join gives NULL, so the stored channel.is_favorite is not
        // read.
        channelsWithFavoriteQuery = new StringBuilder("SELECT channel_list_id, hash, locator, name").
                append(", logo, last_update, type, genre").
                append(", is_hd, (CASE WHEN favorite_channel.channel_locator IS NULL THEN 0 ELSE 1 END) AS ").
                append("is_favorite, number FROM channel LEFT JOIN favorite_channel ON ").
                append("channel.locator=favorite_channel.channel_locator ORDER BY ").
                append("number ASC ");

        // channelsByGenre and channelsByGenrePage fill {GENRE_ID}. The column layout and the
        // is_favorite rule match channelsWithFavoriteQuery.
        channelsByGenreQuery = new StringBuilder("SELECT channel_list_id, hash, locator, name").
                append(", logo, last_update, type, genre").
                append(", is_hd, (CASE WHEN favorite_channel.channel_locator IS NULL THEN 0 ELSE 1 END) AS ").
                append("is_favorite, number FROM channel LEFT JOIN favorite_channel ON ").
                append("channel.locator=favorite_channel.channel_locator WHERE ABS(").
                append("genre) = {GENRE_ID}  ORDER BY number ASC ");

        // A literal 1 takes the place of is_favorite, because the join already limits rows to
        // favorites. Rows follow favorite_channel.sort_order.
        favoriteChannelsQuery = new StringBuilder("SELECT channel_list_id, hash, locator, name").
                append(", logo, last_update, type, genre").
                append(", is_hd, 1, number").
                append(" FROM channel, ").
                append("favorite_channel WHERE locator IN ( SELECT channel_locator FROM favorite_channel )").
                append(" AND channel.locator=favorite_channel.channel_locator").
                append(" ORDER BY favorite_channel.sort_order ASC ");

        // The plain JOIN makes the CASE always yield 1. The column layout matches the other
        // channel queries, so the same row reader can serve them all.
        favoriteChannelsPagedQuery = new StringBuilder("SELECT channel_list_id, hash, locator, name").
                append(", logo, last_update, type, genre").
                append(", is_hd, (CASE WHEN favorite_channel.channel_locator IS NULL THEN 0 ELSE 1 END) AS ").
                append("is_favorite, number FROM channel JOIN favorite_channel ON ").
                append("channel.locator=favorite_channel.channel_locator ORDER BY ").
                append("favorite_channel.sort_order ASC ").
                append(" LIMIT {START},{COUNT}");

        StringBuilder maxFavoriteSortOrderQuery = new StringBuilder("SELECT sort_order FROM favorite_channel WHERE channel_locator = ? ");

        // Bind only the locator. The new sort_order is one past the current maximum, or 1 when the
        // table is empty: with existing orders 1, 2 and 5 the new row gets 6.
        insertFavoriteChannel = new StringBuilder("INSERT OR REPLACE INTO favorite_channel(channel_locator,sort_order)").
                append(" SELECT ?, (CASE WHEN MAX(sort_order)").
                append(" IS NULL THEN 1 ELSE MAX(sort_order) + 1 END )").
                append("  FROM favorite_channel");

        // Removes every favorite, so the next insertFavoriteChannel starts again at sort_order 1.
        deleteAllFavorites = new StringBuilder("DELETE FROM favorite_channel");

        // Later favorites keep their sort_order, so gaps can remain; insertFavoriteChannel still
        // uses the maximum plus one.
        deleteFavoriteChannel = new StringBuilder("DELETE FROM favorite_channel WHERE channel_locator = ? ");

        // Negative genres are left out by the WHERE, so ABS has no effect on the rows that remain.
        // channelsByGenre, however, also matches the negative form of an id listed here.
        distinctGenresQuery = new StringBuilder("SELECT DISTINCT(ABS(channel.genre))").
                append("  FROM channel WHERE ").
                append("channel.genre >= 0").
                append("  ORDER BY channel.genre").
                append(" ASC ");

        // Bind the id, hash and name of the channel list.
        insertChannelList = new StringBuilder("INSERT OR REPLACE INTO channel_list(id,hash,name").
                append(") VALUES(?, ?, ?)");

        // Bind ten values: the locator and event id for the _id lookup, then the eight column
        // values from request_id to state. When a recording already exists for that locator and
        // event, its _id is written back, so OR REPLACE overwrites that row; otherwise the lookup
        // yields NULL for _id.
        insertRecording = new StringBuilder("INSERT OR REPLACE INTO recording(_id,request_id,recording_id").
                append(",channel_locator,event_id,start_date,duration").
                append(",type,state) VALUES((SELECT _id FROM ").
                append("recording WHERE channel_locator = ? AND event_id = ? ), ?, ?, ?, ?, ?, ?, ?, ?)");

        // For recordings keyed by time instead of event id: the lookup matches locator, start and
        // duration, and is followed by nine column values, twelve bound values in all.
        insertRecordingByStart = new StringBuilder("INSERT OR REPLACE INTO recording(_id,request_id,recording_id").
                append(",channel_locator,start_date,duration,type").
                append(",repetition,activation,state) VALUES((SELECT ").
                append("_id FROM recording WHERE channel_locator = ? AND start_date = ? AND ").
                append("duration = ? ), ?, ?, ?, ?, ?, ?, ?, ?, ?)");

        // Built as a local and kept in recordingsDetailQuery. It lists each recording with its
        // channel, plus the program and reminder when they exist (the LEFT OUTER JOINs), while the
        // inner channel JOIN drops recordings without a channel row.
        StringBuilder recordingsQuery = new StringBuilder("SELECT r.request_id,r.recording_id,r.").
                append("channel_locator,r.event_id,r.start_date,").
                append("r.duration,r.type,r.repetition").
                append(",r.activation,r.state,c.").
                append("name,c.logo,c.channel_list_id,").
                append("c.number,p.start_date,p.duration").
                append(",p.serie_name,p.season_number,p.").
                append("episode_number,p.name,p.synopsis,").
                append("p.media,p.exhibition_date,p.genre").
                append(",p.subgenre,p.short_description,p.").
                append("country,p.actors,p.directors,").
                append("p.rating,p.is_hd,p.audio").
                append(",p.episode_title,pr.calendar_event_id,pr.").
                append("reminder_date FROM recording r ").
                append(" JOIN channel c ON r.channel_locator").
                append(" = c.locator LEFT OUTER JOIN program p ON r.channel_locator = p.channel_locator").
                append(" AND  r.event_id = p.event_id LEFT OUTER JOIN program_reminder pr ON r.").
                append("channel_locator = pr.channel_locator AND  r.event_id = pr.program_event_id").
                append(" WHERE r.start_date > {START_DATE} ").
                append(" {WHERE_STATE_CLAUSE} ").
                append(" ORDER BY ").
                append(" r.start_date ASC ").
                append(" LIMIT {START},{COUNT}");

        // Both recordingsQuery and recordingsForStatesQuery read this template, filling the state
        // clause, start date and limit tokens.
        recordingsDetailQuery = recordingsQuery;

        // Adds one ? marker, which the caller binds with the single state to match.
        stateFilterClause = new StringBuilder(" AND r.state = ? ");
        // Adds exactly two ? markers; the caller binds both states.
        multiStateFilterClause = new StringBuilder(" AND r.state IN (?, ?) ");

        StringBuilder tst = new StringBuilder("SELECT r.request_id,r.recording_id,r.").
                append("channel_locator,r.event_id,r.start_date,").
                append("r.duration,r.type,r.repetition").
                append(",r.activation,r.state,c.").
                append("name,c.logo,c.channel_list_id,").
                append("c.number,p.start_date,p.duration").
                append(",p.serie_name,p.season_number,p.").
                append("episode_number,p.name,p.synopsis,").
                append("p.media,p.exhibition_date,p.genre").
                append(",p.subgenre,p.short_description,p.").
                append("country,p.actors,p.directors,").
                append("p.rating,p.is_hd,p.audio").
                append(",p.episode_title,pr.calendar_event_id,pr.").
                append("reminder_date FROM recording r ").
                append(" JOIN channel c ON r.channel_locator").
                append(" = c.locator LEFT OUTER JOIN program p ON r.channel_locator = p.channel_locator").
                append(" AND  r.event_id = p.event_id LEFT OUTER JOIN program_reminder pr ON r.").
                append("channel_locator = pr.channel_locator AND  r.event_id = pr.program_event_id").
                append(" WHERE r.channel_locator = ? ").
                append(" AND r.start_date > {START_DATE} ").
                append(" {WHERE_STATE_CLAUSE} ").
                append(" ORDER BY ").
                append(" r.start_date ASC ");

        StringBuilder updateRecordingRequestIdWithEvent = new StringBuilder("UPDATE recording SET state=?, recording_id=? ").
                append(" WHERE ").
                append("request_id=? AND channel_locator=? AND event_id=? ");

        StringBuilder updateRecordingRequestIdWithDate = new StringBuilder("UPDATE recording SET state=?, recording_id=? ").
                append(" WHERE ").
                append("request_id=? AND channel_locator=? AND start_date=? AND duration=? ");

        // Counts airings per program name that match the term and end at or after {START_DATE};
        // the program label in the first column lets callers tell these rows apart from channel
        // rows.
        epgProgramSearchPart = new StringBuilder("SELECT 'PROGRAM', {SORT_ORDER}, pfts.name, count(pfts.name) FROM program_fts").
                append(" pfts ").
                append(" WHERE pfts.name MATCH ? AND pfts.start_date + pfts.duration >= {START_DATE} ").
                append(" GROUP BY pfts.name");

        // Counts channels per matching name. LIKE takes the caller's pattern as bound, wildcards
        // included.
        epgChannelSearchPart = new StringBuilder("SELECT 'CHANNEL', {SORT_ORDER}, name,count(name) FROM channel WHERE ").
                append("name LIKE ? ").
                append(" GROUP BY name");

        // Sorts by the part's sort position ascending and then by count; DESC applies only to the
        // count, so within a part the most frequent names come first.
        searchOrderClause = new StringBuilder(" ORDER BY 2,4 DESC ");
    }
}
