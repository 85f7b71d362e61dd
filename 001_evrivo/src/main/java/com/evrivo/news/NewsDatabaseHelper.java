/*
 * Keeps news from the server in one local SQLite table keyed by item id and locale. updateNews
 * downloads the feed through the product client and writes every message of every item inside one
 * transaction: it updates first and inserts only when no row matched. queryNews and countUnread
 * read one locale at a time. markAsRead sets the flag by id alone. Any schema upgrade drops the
 * table, so stored news and read flags are lost.
 */
package com.evrivo.news;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evrivo.core.CoreUtils;
import com.evrivo.sync.NewsClient;
import com.evrivo.sync.NewsMessage;

import java.io.IOException;
import java.net.URI;

/**
 * The news kept on the device, one row per news item and language in table "single", with the
 * read flag the list and the unread count use.
 */
public final class NewsDatabaseHelper extends SQLiteOpenHelper {

    private final Context context;

    public NewsDatabaseHelper(Context context) {
        // Version 1; raising it runs onUpgrade, which deletes all stored rows.
        super(context, "news.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Because of the composite key, one item in two languages is two rows. New rows default to
        // is_read 0, so they count as unread.
        db.execSQL("CREATE TABLE single (id INTEGER NOT NULL, date INTEGER, title TEXT, body TEXT,"
                + " locale TEXT NOT NULL, is_read INTEGER NOT NULL DEFAULT 0, PRIMARY KEY (id, locale))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS single");
        onCreate(db);
    }

    /**
     * The news of a language, newest first.
     */
    public Cursor queryNews(String lang) {
        // Rows with equal dates are ordered by id, highest first. Readers should fetch by column
        // name, because body comes before title here.
        return getReadableDatabase().query("single", new String[]{"id", "date", "body", "title", "locale", "is_read"},
                "locale = ?", new String[]{lang}, null, null, "date DESC, id DESC");
    }

    public int countUnread(String lang) {
        Cursor cursor = getReadableDatabase().query("single", new String[]{"id"},
                "locale = ? AND is_read = 0", new String[]{lang}, null, null, null);
        // getCount gives the number of matching rows, so only the id column is fetched. The cursor
        // is closed before returning.
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    public void markAsRead(NewsItem item) {
        ContentValues values = new ContentValues();
        values.put("is_read", 1);
        // The where clause has no locale, so every language row of the item is marked. For
        // example, item 7 stored as "en" and "ar" has both rows set to 1.
        getWritableDatabase().update("single", values, "id = ?", new String[]{String.valueOf(item.getId())});
    }

    /**
     * Fetches the feed from the news server and stores each item's messages; items already stored
     * keep their read flag.
     */
    public void updateNews() throws IOException {
        NewsClient client = CoreUtils.createProductClient(context);
        // When fetchNews returns false, the database is not touched.
        if (!client.fetchNews(URI.create(CoreUtils.getAdsUri(context)), CoreUtils.createRegistrationInfo(context)))
            return;
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (Object o : client.getNews()) {
                // The feed yields untyped objects of the sync package's NewsItem, not this
                // package's NewsItem.
                com.evrivo.sync.NewsItem item = (com.evrivo.sync.NewsItem) o;
                for (NewsMessage message : item.getMessages()) {
                    ContentValues values = new ContentValues();
                    values.put("date", item.getDate().getTime());
                    values.put("title", message.getTitle());
                    values.put("body", message.getBody());
                    String[] key = {String.valueOf(item.getId()), message.getLang()};
                    // update returns the number of rows changed. A 0 means there is no row for
                    // this id and locale yet, so the key columns are added and the row is
                    // inserted. values never holds is_read, so an update leaves the flag as it
                    // was.
                    if (db.update("single", values, "id = ? AND locale = ?", key) == 0) {
                        values.put("id", item.getId());
                        values.put("locale", message.getLang());
                        db.insert("single", null, values);
                    }
                }
            }
            // If any message throws before this line, endTransaction rolls back and the table
            // stays as it was before the fetch.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
