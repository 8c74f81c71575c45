package com.calmetra.companionapplib.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.calmetra.companionapplib.model.Channel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static query helpers. Every method takes an open database and closes any cursor it opens.
 */
public final class ChannelDao extends DatabaseHelper {
    static {
        // Rows to retrieve from channel table
        String[] fullColumnSet = new String[] {
                "channel_list_id",
                "hash",
                "locator",
                "name",
                "logo",
                "last_update",
                "type",
                "genre",
                "is_hd",
                "is_favorite",
                "number"
        };
    }

    /* Channel CRUD methods */
    // Register all channels into database
    public static void insertChannels(SQLiteDatabase db, List<Channel> input) {
        // All channels are inserted in one transaction, so an exception on any row rolls back the
        // whole list.
        try {
            db.beginTransaction();

            SQLiteStatement channelStatement = db.compileStatement(EpgSqlQueries.insertChannel.toString());

            for (Channel channel : input) {
                // bindString throws on null, so every string field of each channel must be
                // non-null. The statement is reused, and every row rebinds all eleven parameters.
                channelStatement.bindString(1, channel.channelListId);
                channelStatement.bindString(2, channel.locator);
                channelStatement.bindString(3, channel.name);
                channelStatement.bindString(4, channel.hash);
                channelStatement.bindLong(5, channel.number);
                channelStatement.bindString(6, channel.logo);
                channelStatement.bindLong(7, channel.lastUpdateTime);
                channelStatement.bindString(8, channel.type);
                channelStatement.bindLong(9, channel.genre);
                channelStatement.bindLong(10, (channel.isHd ? 1 : 0));
                channelStatement.bindLong(11, (channel.isFavorite ? 1 : 0));
                channelStatement.execute();
            }
            channelStatement.close();

            db.setTransactionSuccessful();
        }
        finally {
            // Close transaction on completion
            db.endTransaction();
        }
    }

    /**
     * Based in an column parameter retrieves a map with the locator and that input column
     *
     * @param db            Database instance
     * @param columnName    Column name to get in map
     * @return A map with a key = locator and value = {@param columnName} value
     */
    public static Map<String, String> getLocatorColumnMap(SQLiteDatabase db, String columnName) {
        Map<String, String> map;

        Cursor cursor = query(db,
                "channel",
                new String[] { "locator", columnName },
                null,
                null);

        try {
            map = new HashMap<String, String>();
            if (cursor.moveToFirst()) {
                do {
                    // For duplicate locators the last row read wins. Values are null where the
                    // column is null.
                    map.put(
                            cursor.getString(cursor.getColumnIndex("locator")),
                            cursor.getString(cursor.getColumnIndex(columnName))
                    );
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return map;
    }

    public static List<Channel> getAllChannels(SQLiteDatabase db) {
        // Execute raw query to retrieve all channels
        List<Channel> list;

        Cursor cursor = rawQuery(db, EpgSqlQueries.channelsWithFavoriteQuery.toString(), null);

        try {
            list = readChannels(cursor);
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * Retrieve channels from database representing the client selected filter show mode
     *
     * @param db	        Database instance
     * @param genre	        Selected EPG fragment genre
     *
     * @return	List with channels desired to be displayed by client
     */
    public static List<Channel> getChannelsByListId(SQLiteDatabase db, int genre) {
        // Executes a query where returned channels depends on selected genre
        List<Channel> list;

        Cursor cursor = rawQuery(db, EpgSqlQueries.channelsByGenre(genre), null);

        try {
            list = readChannels(cursor);
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * Retrieve channels from database representing the client selected filter show mode
     *
     * @param db	        Database instance
     * @param start         RowNumber of the first result to be returned by the query
     * @param size	        Maximum value of the returned channels list
     *
     * @return	List with channels desired to be displayed by client
     */
    public static List<Channel> getChannelsByListIdAndType(SQLiteDatabase db, final int start, int size) {

        List<Channel> list;

        Cursor cursor = rawQuery(db, EpgSqlQueries.channelsPage(start, size), null);

        try {
            list = readChannels(cursor);
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * Retrieve channels from database representing the client selected filter show mode
     *
     * @param db	        Database instance
     * @param genre	        Selected channel genre
     * @param start         RowNumber of the first result to be returned by the query
     * @param size	        Maximum value of the returned channels list
     *
     * @return	List with channels desired to be displayed by client
     */
    public static List<Channel> getChannelsByFilter(SQLiteDatabase db, final int genre, final int start, int size) {

        List<Channel> list;

        Cursor cursor = rawQuery(db, EpgSqlQueries.channelsByGenrePage(genre, start, size), null);

        try {
            list = readChannels(cursor);
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * Query on database returning all favorite channels
     *
     * @param db            Database instance
     * @return	List with channels marked as favorite
     */
    public static List<Channel> getFavoriteChannels(SQLiteDatabase db) {
        // Executes a query where returned channels are marked as favorites
        List<Channel> list;

        Cursor cursor = rawQuery(db, EpgSqlQueries.favoriteChannelsQuery.toString(), null);

        try {
            list = readChannels(cursor);
        } finally {
            cursor.close();
        }
        return list;
    }


    /**
     * Query on database returning a page of favorite channels
     *
     * @param db            Database instance
     * @return	List with channels marked as favorite
     */
    public static List<Channel> getChannelsByRange(SQLiteDatabase db, final int start, int size) {
        // Executes a query where returned channels are marked as favorites
        List<Channel> list;

        Cursor cursor = rawQuery(db, EpgSqlQueries.favoriteChannelsPage(start, size), null);

        try {
            list = readChannels(cursor);
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * Returns the number of rows deleted.
     */
    public static int deleteChannels(SQLiteDatabase db, List<String> locators) {
        if (locators.isEmpty()) {
            return 0;
        }
        StringBuilder clause = new StringBuilder("locator IN (");

        // One placeholder per locator, then the trailing comma is swapped for the closing
        // parenthesis. Three locators give "locator IN (?,?,?) ".
        for (int i=0; i<locators.size(); i++) {
            clause.append("?,");
        }
        clause.replace(clause.length()-1, clause.length(), ") ");

        // Number of rows affected
        int result = delete(db, "channel", clause.toString(), locators.toArray(new String[locators.size()]));

        return result;
    }

    /**
     * Mark given channel as favorite
     *
     * @param db            Database instance
     * @param locator       Channel locator
     */
    public static boolean deleteChannelByLocator(SQLiteDatabase db, String locator) {
        // Runs insertFavoriteChannel for the locator in its own transaction. Returns true unless
        // an exception is thrown.
        try {
            db.beginTransaction();
            SQLiteStatement channelStatement = db.compileStatement(EpgSqlQueries.insertFavoriteChannel.toString());
            channelStatement.bindString(1, locator);
            channelStatement.execute();
            channelStatement.close();
            db.setTransactionSuccessful();
        }
        finally {
            // Close transaction on completion
            db.endTransaction();
        }
        return true;
    }

    /**
     * Updates the last time of the channel
     *
     * @param db            Database instance
     * @param locator       Channel locator to be updated
     * @param lastUpdate    Update value to be applied
     */
    public static void updateLastUpdate(SQLiteDatabase db, String locator, int lastUpdate) {
        ContentValues values = new ContentValues();

        values.put("last_update", lastUpdate);

        // Rows are matched by locator. If no row matches, the table is left unchanged.
        int result = update(db,
                "channel",
                values,
                new StringBuilder("locator = ? ").toString(),
                new String[] { locator });
    }

    /**
     * Resets the last update time of all channels to 0
     *
     * @param db                Database instance
     */
    public static void resetLastUpdate(SQLiteDatabase db) {
        ContentValues values = new ContentValues();

        values.put("last_update", 0);

        // A null where clause updates every channel row.
        int result = update(db, "channel", values, null, null);
    }

    /**
     * Binds the whole string as one parameter to deleteFavoriteChannel. Returns true only if at
     * least one row changed.
     */
    public static boolean deleteChannelsByListId(SQLiteDatabase db, String locators) {
        int affectedRows;
        try {
            db.beginTransaction();

            SQLiteStatement channelStatement = db.compileStatement(EpgSqlQueries.deleteFavoriteChannel.toString());

            channelStatement.bindString(1, locators);
            affectedRows = channelStatement.executeUpdateDelete();
            channelStatement.close();
            db.setTransactionSuccessful();
        }
        finally {
            // Close transaction on completion
            db.endTransaction();
        }
        return (affectedRows != 0);
    }

    public static boolean purgeChannels(final SQLiteDatabase db, List<String> locators) {
        // Replaces the favorites set atomically: the delete and the inserts share one transaction,
        // so a failure keeps the previous favorites. An empty list clears them all.
        try {
            db.beginTransaction();

            // Remove all favorite channels
            SQLiteStatement delFavsStatement = db.compileStatement(EpgSqlQueries.deleteAllFavorites.toString());
            int ux = delFavsStatement.executeUpdateDelete();
            delFavsStatement.close();

            SQLiteStatement channelStatement = db.compileStatement(EpgSqlQueries.insertFavoriteChannel.toString());

            for (String locator: locators) {
                channelStatement.bindString(1, locator);
                channelStatement.execute();
            }
            channelStatement.close();
            db.setTransactionSuccessful();
        }
        finally {
            // Close transaction on completion
            db.endTransaction();
        }
        return true;
    }

    public static List<Integer> getChannelIds(SQLiteDatabase db) {

        List<Integer> result;

        Cursor cursor = rawQuery(db, EpgSqlQueries.distinctGenresQuery.toString(), null);

        try {
            result = new ArrayList<Integer>();
            if (cursor.moveToFirst()) {
                do {
                    // Only the first column of each row is read, as an int.
                    result.add(cursor.getInt(0));
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }

        return result;
    }

    /* Private methods */

    /**
     * Helper method to read all the elements in a channel cursor to an array list of channels
     *
     * @param cursor cursor to be read
     *
     * @return	List with current cursor channels
     */
    private static List<Channel> readChannels(Cursor cursor){
        List<Channel> list = new ArrayList<Channel>();

        // An empty cursor yields an empty list, never null.
        if (cursor.moveToFirst()) {
            do {
                list.add(readChannel(cursor));
            } while (cursor.moveToNext());
        }
        return list;
    }

    /**
     * Helper methods to read a channel cursor to a Channel object
     *
     * @param cursor cursor to be read
     *
     * @return	Channel based on cursor elements
     */
    private static Channel readChannel(Cursor cursor) {
        // Columns are read by position, so the query must select them in this order. A read error
        // returns the channel with the fields filled so far. Null is returned only for a null
        // cursor.
        Channel channel = null;
        if (cursor != null) {
            try {
                channel = new Channel();
                channel.channelListId = cursor.getString(0);
                channel.hash = cursor.getString(1);
                channel.locator = cursor.getString(2);
                channel.name = cursor.getString(3);
                channel.logo = cursor.getString(4);
                channel.lastUpdateTime = cursor.getInt(5);
                channel.type = cursor.getString(6);
                channel.genre = cursor.getInt(7);
                // Any stored value other than 1 reads as false.
                channel.isHd = (cursor.getInt(8) == 1);
                channel.isFavorite = (cursor.getInt(9) == 1);
                channel.number = cursor.getInt(10);
            } catch (Exception e) {
                // Nothing to do, let's return the channel read so far
            }
        }
        return channel;
    }
}
