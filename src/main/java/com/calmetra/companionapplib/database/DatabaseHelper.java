/*
 * Checks network state and manifest permissions for the RoboSpice network checker, and gives
 * subclasses static wrappers around SQLiteDatabase query, raw query, delete and update calls. Each
 * wrapper passes its arguments straight to the database and returns its cursor or affected-row
 * count. The caller owns any returned cursor and must close it. queryAll and deleteAll pass null
 * selections, so every row of the table is matched.
 */
package com.calmetra.companionapplib.database;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

public class DatabaseHelper implements com.octo.android.robospice.networkstate.NetworkStateChecker {

    /**
     * Reports a connection when any network is connected or still connecting, so a link that is
     * coming up already counts as available.
     */
    @Override
    public final boolean isNetworkAvailable(Context context) {
        boolean isConnected = false;

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] allNetworksInfo = connectivityManager.getAllNetworkInfo();
        // Stops at the first network found in either state; an empty array leaves the result
        // false.
        for (NetworkInfo networkInfo : allNetworksInfo) {
            if (networkInfo.getState() == NetworkInfo.State.CONNECTED
                    || networkInfo.getState() == NetworkInfo.State.CONNECTING) {
                isConnected = true;
                break;
            }
        }
        return isConnected;
    }

    @Override
    public final void checkPermissions(Context context) {
        // The permissions are checked in this order and the first missing one throws, so INTERNET
        // is never checked when ACCESS_NETWORK_STATE is absent; the returned booleans are ignored.
        checkPermission2(context, Manifest.permission.ACCESS_NETWORK_STATE);
        checkPermission2(context, Manifest.permission.INTERNET);
    }

    /**
     * Returns true only when the package holds the permission, and otherwise throws a
     * SecurityException quoting the missing uses-permission element, so false is never returned.
     */
    private static boolean checkPermission2(Context context, String permission) {
        boolean value = (context.getPackageManager().checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED);

        if (!value) {
            throw new SecurityException("Application doesn't declare <uses-permission android:name=\"" + permission
                    + "\" />");
        }
        return true;
    }

    protected static Cursor queryAll(SQLiteDatabase db, String table) {
        return query(db, table, null, null, null);
    }

    protected static Cursor query(SQLiteDatabase db, String table, String[] columns, String selection, String[] selectionArgs) {
        return queryInternal(db, table, columns, selection, selectionArgs);
    }

    private static Cursor queryInternal(SQLiteDatabase db, String table, String[] columns, String selection, String[] selectionArgs) {

        // With no grouping, having clause, ordering or limit, every matching row comes back
        // ungrouped and unpaged, in whatever order SQLite yields.
        String groupBy = null;
        String having = null;
        String orderBy = null;

        long startTime = System.currentTimeMillis();
        try {
            return db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy, null);
        } finally {
            {
                final String cols = columns == null ? "all" : TextUtils.join(",", columns);
                final String args = selectionArgs == null ? "null" : TextUtils.join(",", selectionArgs);
                long elapsedTime = System.currentTimeMillis() - startTime;
                Object[] params = {table, cols, selection, args, groupBy, having, elapsedTime};
            }
        }
    }

    protected static Cursor rawQuery(SQLiteDatabase db, String query, String[] selectionArgs) {
        long startTime = System.currentTimeMillis();
        try {
            return db.rawQuery(query, selectionArgs);
        } finally {
            {
                final String args = selectionArgs == null ? "null" : TextUtils.join(",", selectionArgs);
                long elapsedTime = System.currentTimeMillis() - startTime;
                Object[] params = {query, args, elapsedTime};
            }
        }

    }

    /**
     * A null where clause makes SQLiteDatabase delete every row of the table, and the returned
     * count is the number of rows removed.
     */
    protected static int deleteAll(SQLiteDatabase db, String table) {
        return delete(db, table, null, null);
    }

    protected static int delete(SQLiteDatabase db, String table, String whereClause, String[] whereArgs) {
        long startTime = System.currentTimeMillis();
        try {
            return db.delete(table, whereClause, whereArgs);
        } finally {
            {
                String args = whereArgs == null ? "null" : TextUtils.join(",", whereArgs);
                long elapsedTime = System.currentTimeMillis() - startTime;
                Object[] params = {table, whereClause, args, elapsedTime};
            }
        }
    }

    /**
     * Returns the number of rows the update changed, which is zero when the where clause matches
     * nothing.
     */
    protected static int update(SQLiteDatabase db, String table, ContentValues values, String whereClause, String[] whereArgs) {
        long startTime = System.currentTimeMillis();
        try {
            return db.update(table, values, whereClause, whereArgs);
        } finally {
            {
                String args = whereArgs == null ? "null" : TextUtils.join(",", whereArgs);
                long elapsedTime = System.currentTimeMillis() - startTime;
                Object[] params = {table, values, whereClause, args, elapsedTime};
            }
        }
    }

    /**
     * Replaces every hyphen with a space and leaves all other characters as they are, e.g.
     * "Jean-Luc" becomes "Jean Luc"; a null name throws a NullPointerException.
     */
    protected static String normalizeName(String name) {
        String actorNormalized = name.replace("-", " ");
        return actorNormalized;
    }
}
