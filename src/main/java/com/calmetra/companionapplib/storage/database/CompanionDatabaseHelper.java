package com.calmetra.companionapplib.storage.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class CompanionDatabaseHelper extends SQLiteOpenHelper {
    // Open helper that will be used for the epg database
    public CompanionDatabaseHelper(Context context) {
        // Raising this version triggers onUpgrade, which drops and recreates every table.
        super(context, "CompanionApp.db", null, 5);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // Create necessary tables
        createTables(db);
    }

    /**
     * Any upgrade discards all stored rows. Drops run before creates, so the recreated tables
     * start empty.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Database is going to be upgraded, drop existing tables and create new ones
        for (String queryDrop : android.support.v4.content.ContextCompat.getSqlTableDropStatements ()) {
            db.execSQL(queryDrop);
        }
        createTables(db);
    }

    private static void createTables(final SQLiteDatabase db) {
        // Create all required tables
        for (String queryCreate : android.support.v4.content.ContextCompat.getSqlTableCreateStatements()) {
            db.execSQL(queryCreate);
        }
    }
}
