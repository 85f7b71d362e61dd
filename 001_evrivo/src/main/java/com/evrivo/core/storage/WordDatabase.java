package com.evrivo.core.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The database of the word stores: one table per store, each row a word of a list with the time
 * it was last changed and whether it was deleted (kept until the deletion has been synced).
 */
final class WordDatabase extends SQLiteOpenHelper {

    WordDatabase(Context context) {
        super(context, "words.db", null, 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        createTable(db, HistoryStore.TABLE);
        createTable(db, BookmarkStore.TABLE);
    }

    private static void createTable(SQLiteDatabase db, String table) {
        db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, Word TEXT NOT NULL, "
                + "ListId INTEGER NOT NULL, Time INTEGER NOT NULL, Deleted INTEGER NOT NULL DEFAULT 0, UNIQUE (Word, ListId))");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 is the only one.
    }
}
