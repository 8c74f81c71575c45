package com.calmetra.companionapplib.manager;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Pair;

import com.calmetra.companionapplib.CompanionAppLib;
import com.calmetra.companionapplib.channellogo.ChannelLogoLookup;
import com.calmetra.companionapplib.channellogo.DataParser;
import com.calmetra.companionapplib.model.ActivationPeriod;
import com.calmetra.companionapplib.model.Channel;
import com.calmetra.companionapplib.model.ChannelList;
import com.calmetra.companionapplib.model.EpgGenre;
import com.calmetra.companionapplib.model.Program;
import com.calmetra.companionapplib.model.ProgramItem;
import com.calmetra.companionapplib.model.Recording;
import com.calmetra.companionapplib.model.RecordingRequestStatus;
import com.calmetra.companionapplib.model.RecordingType;
import com.calmetra.companionapplib.model.RepetitionType;
import com.calmetra.companionapplib.model.SearchResult;
import com.calmetra.companionapplib.model.SuggestionType;
import com.calmetra.companionapplib.model.details.ProgramUpdateInfo;
import com.calmetra.companionapplib.storage.database.CompanionDatabaseHelper;
import com.calmetra.companionapplib.database.ChannelDao;
import com.calmetra.companionapplib.database.EpgQuery;
import com.calmetra.companionapplib.database.EpgSqlQueries;
import com.calmetra.companionapplib.database.RecordingDao;

import de.ixvoza.tvmanager.lib.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Thin layer over CompanionDatabaseHelper: each method fetches a readable or writable handle for
 * one call and either delegates to EpgQuery, ChannelDao or RecordingDao or runs a prepared
 * statement itself. No handle is ever closed here, and several lookups that only read still ask
 * for the writable handle.
 */
public final class DatabaseManager {

    private CompanionDatabaseHelper databaseHelper;

    // Constructors------------------------------------------------------------------------------------------------------------------------------------------------------
    /**
     * Constructor
     */
    public DatabaseManager() {
        // CompanionAppLib.appContext has to be set before this constructor runs, since the helper
        // is built from it.
        this.databaseHelper = new CompanionDatabaseHelper(CompanionAppLib.appContext);
    }
    //--------------------------------------------------------------------------------------------------------------------------------------------------------------

    // CHANNELS QUERIES ---------------------------------------------------------------------------------------------------------------------------------------------
    /**
     * Get the first channel list stored in the database.
     *
     * @return {@link ChannelList} instance.
     */
    public final ChannelList loadFirstItem() {
        return EpgQuery.getFirstChannel(databaseHelper.getReadableDatabase());
    }

    /**
     * Get a channel list from the database for a specific ID.
     *
     * @param id Channel list identifier.
     *
     * @return {@link ChannelList} instance.
     */
    public final ChannelList loadItemByKey(String id) {
        return EpgQuery.findChannelById(databaseHelper.getReadableDatabase(), id);
    }

    /**
     * Save a channel list in the database.
     *
     * @param channelList {@link ChannelList} instance to be saved.
     */
    public final void saveItem(ChannelList channelList) {
        // The single insert runs in a transaction. If execute throws, setTransactionSuccessful is
        // skipped and endTransaction in the finally block rolls the insert back. bindString
        // rejects null, so id, hash and name must all be non-null.
        SQLiteDatabase rwdb = databaseHelper.getWritableDatabase();
        SQLiteStatement insertStatement = null;

        try {
            rwdb.beginTransaction();

            insertStatement = rwdb.compileStatement(EpgSqlQueries.insertChannelList.toString());
            insertStatement.bindString(1, channelList.id);
            insertStatement.bindString(2, channelList.hash);
            insertStatement.bindString(3, channelList.name);
            insertStatement.execute();

            rwdb.setTransactionSuccessful();
        } finally {
            if (insertStatement != null) {
                insertStatement.close();
            }
            rwdb.endTransaction();
        }
    }

    /**
     * Save a list of channels in the database.
     *
     * @param channels List of channels.
     */
    public final void loadSearchResults(List<Channel> channels) {
        // This writes rather than reads: the given channels are inserted through a writable
        // handle.
        SQLiteDatabase db = databaseHelper.getWritableDatabase();

        ChannelDao.insertChannels(db, channels);
    }

    /**
     * Return the channel metadata stored in the database for a given channel locator.
     *
     * @param locator Channel locator.
     *
     * @return Map containing the channel metadata.
     */
    public final Map<String, String> loadMetadataByKey(String locator) {
        SQLiteDatabase db = databaseHelper.getReadableDatabase();

        return ChannelDao.getLocatorColumnMap(db, locator);
    }

    /**
     * Get all channels.
     *
     * @return List of channels.
     */
    public final List<Channel> loadAllEntries() {
        SQLiteDatabase db = databaseHelper.getReadableDatabase();

        return ChannelDao.getAllChannels(db);
    }

    /**
     * Get channels from a specific list.
     *
     * @param listId List identifier.
     *
     * @return List of channels.
     */
    public final List<Channel> loadEntriesByType(int listId) {
        SQLiteDatabase db = databaseHelper.getReadableDatabase();

        return ChannelDao.getChannelsByListId(db, listId);
    }

    /**
     * Get all channels for a specific list and mode.
     * @param listId List identifier.
     * @param mode List mode.
     *
     * @return List of channels.
     */
    public final List<Channel> loadEntriesPage(int listId, int mode) {
        SQLiteDatabase db = databaseHelper.getReadableDatabase();

        return ChannelDao.getChannelsByListIdAndType(db, listId, mode);
    }

    /**
     * Get channels from a specific list with an offset and a specific range.
     *
     * @param listId List identifier.
     * @param startIndex Offset to be used.
     * @param count Range to obtain after the given offset.
     *
     * @return List of channels.
     */
    public final List<Channel> loadEntriesRange(int listId, int startIndex, int count) {
        SQLiteDatabase db = databaseHelper.getReadableDatabase();

        return ChannelDao.getChannelsByFilter(db, listId, startIndex, count);
    }

    /**
     * Get active channels.
     *
     * @return List of channels.
     */
    public final List<Channel> loadActiveEntries() {
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        // Active channels here are the rows ChannelDao returns as favorites.
        return ChannelDao.getFavoriteChannels(db);
    }

    /**
     * Get active channels, with a specified offset and a limited range.
     * @param startIndex First channel offset.
     * @param count Last channel offset.
     *
     * @return List of channels.
     */
    public final List<Channel> loadActiveEntriesPage(int startIndex, int count) {
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        return ChannelDao.getChannelsByRange(db, startIndex, count);
    }

    /**
     * Delete a specific channel from the database.
     * @param locator Channel locator to be deleted.
     *
     * @return Operation result.
     */
    public final boolean hasEntry(String locator) {
        // Deletes the channel with this locator; the boolean is whatever deleteChannelByLocator
        // reports.
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        return ChannelDao.deleteChannelByLocator(db, locator);
    }

    /**
     * Delete all channels for a specific list.
     * @param listId List identifier.
     *
     * @return Operation result.
     */
    public final boolean removeEntry(String listId) {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();

        return ChannelDao.deleteChannelsByListId(db, listId);
    }

    /**
     * Delete a list of channels.
     * @param locators List of channel locators to be deleted.
     *
     * @return Operation result.
     */
    public final boolean removeEntries(List<String> locators) {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();

        return ChannelDao.purgeChannels(db, locators);
    }

    /**
     * Delete a list of channels.
     * @param locators List of channel locators to be deleted.
     *
     * @return Operation result.
     */
    public final int countEntries(List<String> locators) {
        // This also deletes. Unlike removeEntries, it goes through deleteChannels and returns an
        // int instead of a boolean.
        SQLiteDatabase db = databaseHelper.getWritableDatabase();

        return ChannelDao.deleteChannels(db, locators);
    }

    /**
     * Set the last update column of a specific channel, given its locator.
     * @param locator Channel locator.
     * @param lastUpdateTime Last update time.
     */
    public final void updateEntryStatus(String locator, int lastUpdateTime) {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();

        ChannelDao.updateLastUpdate(db, locator, lastUpdateTime);
    }

    /**
     * Reset the last update column of the channels.
     */
    public final void clearEntries() {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();

        ChannelDao.resetLastUpdate(db);
    }

    /**
     * Get the list of channels split by two categories.
     *
     * @return Pair instance containing two types of channels.
     */
    public final Pair<List<Channel>, List<Channel>> loadSplitEntries() {
        // Two reads happen: all channels here, then the active ones inside splitEntries.
        return splitEntries(loadAllEntries());
    }

    /**
     * Groups the given list of channels into favorites and non-favorites.
     * Only channels with a logo are added to either list.
     *
     * @param channels List of channels.
     *
     * @return {@link Pair} instance containing both channel lists.
     */
    public final Pair<List<Channel>, List<Channel>> splitEntries(List<Channel> channels) {
        List<Channel> favoritesList = new ArrayList<>();
        List<Channel> nonFavoritesList = new ArrayList<>();

        // When any channel is active, favorites always come from this database read, not from the
        // channels argument. The argument then only feeds the non-favorites list; it feeds both
        // lists only when nothing is active.
        List<Channel> activeChannels = loadActiveEntries();

        // Use the active channels if there are any
        if (!activeChannels.isEmpty()) {
            // Holds only active channels that have a logo, and the loop below skips those. Each
            // contains call is a linear scan, so the cost is roughly active times all comparisons.
            List<String> activeChannelLocators = new ArrayList<>();
            for (Channel channel : activeChannels) {
                if (ChannelLogoLookup.hasLogo(channel.locator)) {
                    // This branch does not use addChannelIfValid, so active channels are kept
                    // whatever their lastUpdateTime.
                    favoritesList.add(channel);
                    activeChannelLocators.add(channel.locator);
                }
            }

            for (Channel channel : channels) {
                if (!activeChannelLocators.contains(channel.locator) && ChannelLogoLookup.hasLogo(channel.locator)) {
                    nonFavoritesList.add(channel);
                }
            }
        }

        // If there are no active channels, create the list manually based on the default genre property
        else {
            // Parse the default genre property
            int defaultGenre = DataParser.parseIntOrDefault(ConfigurationManager.getProperty("epgcontent.sync.genre.default"), Integer.MIN_VALUE);
            // Integer.MIN_VALUE is the fallback given to parseIntOrDefault, so a configured value
            // equal to it is treated the same as no value.
            if (defaultGenre != Integer.MIN_VALUE) {
                // Iterate the list adding each channel to one of the lists
                for (Channel channel : channels) {
                    // If the channel has no logo, ignore it
                    if (!ChannelLogoLookup.hasLogo(channel.locator)) {
                        continue;
                    }

                    // If the channel genre matches the default one, add it as a favorite (active channel)
                    if (channel.genre == defaultGenre) {
                        addChannelIfValid(channel, favoritesList);
                    }

                    // Otherwise add it to the other list
                    else {
                        addChannelIfValid(channel, nonFavoritesList);
                    }
                }
            }

            // If the default genre property is not defined, add all valid channels to the favorites list
            else {
                // Every channel with a logo and a valid lastUpdateTime goes to favorites here; the
                // non-favorites list stays empty.
                for (Channel channel : channels) {
                    if (ChannelLogoLookup.hasLogo(channel.locator)) {
                        addChannelIfValid(channel, favoritesList);
                    }
                }
            }
        }

        return new Pair<>(favoritesList, nonFavoritesList);
    }

    /**
     * Adds the channel to the list if it is accessible.
     *
     * @param channel The channel that will be added to the list
     * @param list The list that will contain the channel
     */
    private static void addChannelIfValid(Channel channel, List<Channel> list) {
        // Channels with a negative value are discarded
        if (channel.lastUpdateTime >= 0) {
            // Zero passes this test; only values below 0 are dropped.
            list.add(channel);
        }
    }

    /**
     * Get a list of programs genres.
     *
     * @return List of {@link EpgGenre} instances.
     */
    public final List<EpgGenre> loadGenres() {
        List<EpgGenre> epgGenres = new ArrayList<>();
        SQLiteDatabase db = databaseHelper.getReadableDatabase();

        // The distinct values returned by getChannelIds are used directly as indexes into the
        // editorial_data_genre array.
        List<Integer> genres = ChannelDao.getChannelIds(db);

        // No genres to process.
        if (genres.isEmpty()) {
            return epgGenres;
        }

        String[] genreArray = CompanionAppLib.appResources.getStringArray(R.array.editorial_data_genre);
        int numGenres = genreArray.length;

        // Generate a list of genres based on distinct values.
        for (Integer i : genres) {
            // Values past the end of the array are dropped. With 5 names, values 0 to 4 map to a
            // name and 5 or more are skipped.
            if (i < numGenres) {
                EpgGenre epgGenre = new EpgGenre(i, genreArray[i]);
                epgGenres.add(epgGenre);
            }
        }

        return epgGenres;
    }
    //--------------------------------------------------------------------------------------------------------------------------------------------------------------

    // SCHEDULES QUERIES --------------------------------------------------------------------------------------------------------------------------------------------
    /**
     * Save a list of schedules in the database.
     *
     * @param schedules List to be saved.
     */
    public final void saveSchedules(List<Program> schedules) {
        // All programs go in one transaction. A failure on any row, such as a null string field
        // rejected by bindString, rolls back the whole batch. An empty list commits an empty
        // transaction.
        SQLiteDatabase rdb = databaseHelper.getWritableDatabase();
        SQLiteStatement insertStatement = null;
        SQLiteStatement insertFts = null;

        try {
            rdb.beginTransaction();

            // Both statements are compiled once and reused. Each bind overwrites the previous
            // row's value at that index, so every index must be bound on every pass.
            insertStatement = rdb.compileStatement(EpgSqlQueries.insertProgram.toString());
            insertFts = rdb.compileStatement(EpgSqlQueries.insertProgramFts.toString());

            for (Program program : schedules) {
                insertStatement.bindString(1, program.channelLocator);
                insertStatement.bindLong(2, program.eventId);
                insertStatement.bindLong(3, program.startDate);
                insertStatement.bindLong(4, program.duration);
                insertStatement.bindString(5, program.serieName);
                insertStatement.bindLong(6, program.seasonNumber);
                insertStatement.bindLong(7, program.episodeNumber);
                insertStatement.bindString(8, program.name);
                insertStatement.bindString(9, program.synopsis);
                insertStatement.bindString(10, DataParser.joinSemicolons(program.mediaUris));
                insertStatement.bindLong(11, program.exhibitionDate);
                insertStatement.bindLong(12, program.genre);
                insertStatement.bindLong(13, program.subgenre);
                insertStatement.bindString(14, program.shortDescription);
                insertStatement.bindString(15, program.country);
                // store actors and directors as strings
                insertStatement.bindString(16, DataParser.serializePairs(program.actors));
                insertStatement.bindString(17, DataParser.serializePairs(program.directors));
                insertStatement.bindString(18,program.rating);
                // The HD flag is stored as 1 or 0.
                insertStatement.bindLong(19, program.isHd ? 1 : 0);

                insertStatement.bindString(20, DataParser.serializeMap(program.audio));
                insertStatement.bindString(21, program.episodeTitle);
                insertStatement.execute();

                // Each program row gets a matching FTS row in the same transaction, so the
                // full-text table stays in step with the program table.
                insertFts.bindString(1, program.channelLocator);
                insertFts.bindLong(2, program.eventId);
                insertFts.bindString(3, program.name);
                insertFts.bindLong(4, program.startDate);
                insertFts.bindLong(5, program.duration);
                insertFts.execute();
            }
            rdb.setTransactionSuccessful();

        } finally {
            if (insertStatement != null) {
                insertStatement.close();
            }
            if (insertFts != null) {
                insertFts.close();
            }
            rdb.endTransaction();
        }
    }

    /**
     * Returns the programs of a channel between startDate and startDate + count.
     *
     * @param locator indicates the channel which the programs will be requested for.
     * @param startDate indicates the date where the query should begin
     * @param count indicates how far after the startDate parameter the
     * query should run.
     */
    public final List<Program> loadSchedulesPage(String locator, int startDate, int count) {
        // The end bound uses int arithmetic. startDate 1000 with count 3600 gives 4600; a sum past
        // Integer.MAX_VALUE wraps negative.
        return EpgQuery.getProgramsInRange(databaseHelper.getReadableDatabase(), locator, startDate, startDate + count);
    }

    /**
     * This method returns the programs for a channel inside the guide.
     *
     * @param locator         indicates the channel which the programs will be requested for.
     * @param startDate       indicates the date where the query should begin
     * @param endDate         indicates the date where the query should stop.
     * @param searchLimit     limit of records to be searched
     *
     * @return A list of Program instances.
     */
    public final List<Program> loadSchedulesRange(String locator, int startDate, int endDate, int searchLimit) {
        // Delegates to searchProgramsByTitle with the locator, both bounds and the row limit
        // passed unchanged.
        return EpgQuery.searchProgramsByTitle(databaseHelper.getReadableDatabase(), locator, startDate, endDate, searchLimit);
    }

    /**
     * This method deletes EPG programs.
     * @param until           indicates the date until where the programs will be deleted.
     * @return The number of rows deleted.
     */
    public final int countSchedules(int until) {
        // This deletes rather than counts: it returns the number of program rows removed before
        // until.
        return EpgQuery.deleteProgramsBefore(databaseHelper.getWritableDatabase(), until);
    }

    public final List<ProgramUpdateInfo> loadScheduleDetails(String identifier, int date) {
        return EpgQuery.getProgramSummaries(databaseHelper.getReadableDatabase(), identifier, date);
    }

    public final Map<String, Integer> loadChannelCounts () {
        return EpgQuery.getKeyCounts(databaseHelper.getReadableDatabase());
    }
    //--------------------------------------------------------------------------------------------------------------------------------------------------------------

    // REMINDER QUERIES ---------------------------------------------------------------------------------------------------------------------------------------------
    /**
     * Save a reminder for a given program.
     * @param channel Channel locator.
     * @param programId Program identifier.
     * @param reminderDate Reminder date.
     */
    public final void saveWatchRecord(String channel, int programId, long reminderDate) {
        SQLiteDatabase rwdb = databaseHelper.getWritableDatabase();
        SQLiteStatement insertStatement = null;

        try {
            rwdb.beginTransaction();

            insertStatement = rwdb.compileStatement(EpgSqlQueries.insertProgramReminder.toString());
            insertStatement.bindString(1, channel);
            insertStatement.bindLong(2, programId);
            // The creation time is the current clock in whole seconds. toSeconds truncates, so
            // 90,500 ms is stored as 90. reminderDate is stored as given, without conversion.
            insertStatement.bindLong(3, TimeUnit.MILLISECONDS.toSeconds(Calendar.getInstance().getTimeInMillis()));
            insertStatement.bindLong(4, reminderDate);
            insertStatement.execute();

            rwdb.setTransactionSuccessful();
        } finally {
            if (insertStatement != null) {
                insertStatement.close();
            }
            rwdb.endTransaction();
        }
    }

    /**
     * Check the reminders for a given program identifier.
     *
     * @param identifier Program identifier.
     * @param startDate Reminder start date.
     *
     * @return Result of the query.
     */
    public final int countWatchRecords(String identifier, int startDate) {
        // Runs countAndDeleteRecording on a writable handle, so this check can also remove rows.
        return RecordingDao.countAndDeleteRecording(databaseHelper.getWritableDatabase(), identifier, startDate);
    }

    /**
     * Process the reminders for a given event list.
     * @param eventIds Event identifiers.
     *
     * @return Number of affected reminders.
     */
    public final int countByIds(List<Long> eventIds) {
        return RecordingDao.deleteRemindersForEvents(databaseHelper.getWritableDatabase(), eventIds);
    }

    /**
     * Delete reminders based on a given event list.
     * @param eventIds Event identifiers.
     */
    public final int deleteByIds(List<Long> eventIds) {
        // Takes the same argument type as countByIds but delegates to deleteRemindersExcept.
        return RecordingDao.deleteRemindersExcept(databaseHelper.getWritableDatabase(), eventIds);
    }

    /**
     * Get total number of saved reminders.
     *
     * @return Total number of reminders.
     */
    public final int countAll() {
        return RecordingDao.countReminders(databaseHelper.getWritableDatabase());
    }

    /**
     * Get all reminders.
     *
     * @return List of reminders.
     */
    public final List<ProgramItem> loadChannels() {
        return RecordingDao.getAllRecordings(databaseHelper.getReadableDatabase());
    }
    //--------------------------------------------------------------------------------------------------------------------------------------------------------------

    // RECORDING QUERIES --------------------------------------------------------------------------------------------------------------------------------------------
    /**
     * Insert a recording request on the database.
     *
     * @param channelTitle Channel title.
     * @param channelLogo Channel logo.
     * @param channelLocator Channel locator.
     * @param channelNumber Channel number.
     * @param startDate Start date
     * @param duration Duration, in seconds.
     * @param recordingType Recording type
     * @param requestStatus Request status
     */
    public final void saveRecording(String channelTitle, String channelLogo, String channelLocator, int channelNumber, int startDate, int duration,
                                    RecordingType recordingType, RecordingRequestStatus requestStatus) {

        // channelLocator and channelNumber are each bound twice (indexes 1 and 5, 2 and 6) because
        // insertRecording uses them in two places. Keep these positions aligned with that query.
        SQLiteDatabase writableDatabase = databaseHelper.getWritableDatabase();
        SQLiteStatement recordingInsert = null;

        try {
            writableDatabase.beginTransaction();
            recordingInsert = writableDatabase.compileStatement(EpgSqlQueries.insertRecording.toString());

            // Insert channel data
            recordingInsert.bindString(1, channelLocator);
            recordingInsert.bindLong(2, channelNumber);
            // A null title or logo is stored as an empty string. A null channelLocator, by
            // contrast, makes bindString throw and the transaction rolls back.
            recordingInsert.bindString(3, channelTitle != null ? channelTitle : "");
            recordingInsert.bindString(4, channelLogo != null ? channelLogo : "");

            // Insert program data
            recordingInsert.bindString(5, channelLocator);
            recordingInsert.bindLong(6, channelNumber);
            // -1 means now: it is replaced by the current epoch seconds, so 90,500 ms divided by
            // 1000 gives 90. Any other value, including other negatives, is stored unchanged.
            recordingInsert.bindLong(7, startDate != -1 ? startDate : (new Date().getTime() / 1000));
            recordingInsert.bindLong(8, duration);

            // Insert request data
            recordingInsert.bindString(9, recordingType != null ? recordingType.toString() : RecordingType.UNKNOWN.toString());
            // requestStatus has no fallback, so a null value throws here before execute and the
            // transaction rolls back.
            recordingInsert.bindString(10, requestStatus.toString());

            recordingInsert.execute();
            writableDatabase.setTransactionSuccessful();

        } finally {
            if (recordingInsert != null) {
                recordingInsert.close();
            }
            writableDatabase.endTransaction();
        }
    }

    /**
     * Insert a recording request on the database.
     *
     * @param channelTitle Channel title.
     * @param channelLogo Channel logo.
     * @param channelLocator Channel locator.
     * @param channelNumber Channel number.
     * @param startDate Start date
     * @param repetition Repetition type.
     * @param activation Activation period.
     * @param recordingType Recording type
     * @param requestStatus Request status
     */
    public final void saveRecordingWithOptions(String channelTitle, String channelLogo, String channelLocator, int channelNumber,
                                               int startDate, RepetitionType repetition, ActivationPeriod activation,
                                               RecordingType recordingType, RecordingRequestStatus requestStatus) {

        SQLiteDatabase writableDatabase = databaseHelper.getWritableDatabase();
        SQLiteStatement recordingInsert = null;

        try {
            writableDatabase.beginTransaction();
            // Unlike saveRecording, startDate is bound as given with no -1 substitution, at
            // indexes 3 and 8. Locator and number again appear twice, at 1 and 6 and at 2 and 7.
            recordingInsert = writableDatabase.compileStatement(EpgSqlQueries.insertRecordingByStart.toString());

            // Insert channel data
            recordingInsert.bindString(1, channelLocator);
            recordingInsert.bindLong(2, channelNumber);

            // Insert program data
            recordingInsert.bindLong(3, startDate);
            recordingInsert.bindString(4, channelTitle != null ? channelTitle : "");
            recordingInsert.bindString(5, channelLogo != null ? channelLogo : "");

            recordingInsert.bindString(6, channelLocator);
            recordingInsert.bindLong(7, channelNumber);
            recordingInsert.bindLong(8, startDate);

            // Insert request data
            recordingInsert.bindString(9, recordingType != null ? recordingType.toString() : RecordingType.UNKNOWN.toString());
            // A null repetition defaults to ONCE_FORCED and a null activation to UNLIMITED;
            // requestStatus again has no default.
            recordingInsert.bindString(10, repetition != null ? repetition.toString() : RepetitionType.ONCE_FORCED.toString());
            recordingInsert.bindString(11, activation != null ? activation.toString() : ActivationPeriod.UNLIMITED.toString());
            recordingInsert.bindString(12, requestStatus.toString());

            recordingInsert.execute();
            writableDatabase.setTransactionSuccessful();

        } finally {
            if (recordingInsert != null) {
                recordingInsert.close();
            }
            writableDatabase.endTransaction();
        }
    }

    /**
     * Get recorded channels for a specific state.
     *
     * @param requestState Recording request state to be queried
     *
     * @return List of recorded channels.
     */
    public final List<Recording> loadRecordingsByState(RecordingRequestStatus requestState, int state, int firstIndex, int lastIndex) {
        SQLiteDatabase readableDatabase = databaseHelper.getReadableDatabase();
        return RecordingDao.getRecordingsByState(readableDatabase, requestState, state, firstIndex, lastIndex);
    }

    /**
     * Returns the pending recordings for a given date.
     *
     * @param since Date after which we want to retrieve the records
     */
    public final List<Recording> loadPendingRecordings(int since) {
        SQLiteDatabase readableDatabase = databaseHelper.getReadableDatabase();
        return RecordingDao.getPendingRecordings(readableDatabase, since);
    }

    /**
     * This methods allows the update of the state of the recording.
     *
     * @param oldId          indicates the old requestID.
     * @param activationDate indicates the activation date.
     * @param state          indicates the new state of the recording.
     * @param newId          indicates the new requestID of the recording.
     * @param startDate      indicates the new StartDate of the recording.
     * @param duration       indicates the new duration of the recording.
     */
    public final boolean updateRecordingState(String oldId, int activationDate, RecordingRequestStatus state, String newId, int startDate, int duration) {
        return RecordingDao.updateRecordingState(databaseHelper.getWritableDatabase(), oldId, activationDate, state, newId, startDate, duration);
    }


    /**
     * This method updates the request identifier and state of a recording in the internal database.
     *
     * @param requestID indicates the requestID.
     * @param newId     indicates the new requestID.
     * @param state     indicates the new state of the recording.
     */
    public final boolean updateRequestId(String requestID, String newId, RecordingRequestStatus state) {
        return RecordingDao.updateRequestId(databaseHelper.getWritableDatabase(), requestID,  newId, state);
    }

    /**
     * This method updates the state of recordings in internal database.
     *
     * @param requestID indicates the requestID.
     * @param startDate indicates the new StartDate of the recording.
     * @param duration  indicates the new duration of the recording.
     * @param state     indicates the new state of the recording.
     * @param channelLink indicates the channel identifier of the recording.
     */
    public final boolean updateRecordingByDate(String requestID, int startDate, int duration, RecordingRequestStatus state, String channelLink) {
        return RecordingDao.updateRecordingByDate(databaseHelper.getWritableDatabase(), requestID, startDate, duration, state, channelLink);
    }

    /**
     * This method returns if a reminder (accessed by event identifier) exists in the DB.
     *
     * @param eventId indicates the event identifier you want to query.
     * @param expiryDate indicates the expiry date.
     * @return true if reminder exists otherwise false.
     */

    public final boolean hasWatchRecord(String eventId, int expiryDate) {
        return RecordingDao.hasRecordingForEvent(databaseHelper.getWritableDatabase(), eventId, expiryDate);
    }

    /**
     * This method checks if a recording with the given options exists in the data base.
     *
     * @param channelLink    indicates the channel identifier of the recording request.
     * @param startTime      indicates the start time of the recording request.
     * @param durationInSecs indicates the duration of the recording request.
     * @param repetitionType indicates the repetition type of the recording request.
     * @param activationType indicates the activation period of the recording request.
     * @return true if there is a recording otherwise false.
     */
    public final boolean hasRecordingWithOptions(String channelLink, int startTime, int durationInSecs, RepetitionType repetitionType, ActivationPeriod activationType) {
        SQLiteDatabase readableDatabase = databaseHelper.getWritableDatabase();
        return RecordingDao.hasRecordingWithOptions(readableDatabase, channelLink, startTime, durationInSecs, repetitionType, activationType);
    }


    public final int countPending() {
        // Deletes expired recordings and returns the count from deleteExpiredRecordings.
        return RecordingDao.deleteExpiredRecordings(databaseHelper.getWritableDatabase());
    }
    //--------------------------------------------------------------------------------------------------------------------------------------------------------------

    /**
     * This method returns if a recording with the given request identifier exists in the DB.
     *
     * @param requestId indicates the request you want to query.
     */
    public final boolean hasPending(String requestId) {
        return RecordingDao.hasRecordingById(databaseHelper.getWritableDatabase(), requestId);
    }

    public final List<SearchResult> searchPrograms(String percent, List<SuggestionType> selectedTypes, int channelSearch, int programSearch) {
        return EpgQuery.searchPrograms(databaseHelper.getReadableDatabase(), percent, selectedTypes, channelSearch, programSearch);
    }
}
