package com.evrivo.core.storage;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.evrivo.core.CoreUtils;
import com.evrivo.core.Dictionary;
import com.evrivo.core.DictionaryCatalog;
import com.evrivo.core.WordItem;
import com.evrivo.noreg.almawrid.base_019c.arabic_english.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URLEncoder;

/**
 * Words of the dictionary lists kept in one table of the words database: the word, its list
 * (column ListId), the time of its last change and a deletion mark. Deleted words stay marked
 * until the sync account has learnt of the deletion; queries and counts skip them. The store's
 * cursors are told of changes through the DataProvider uri of the table.
 */
public abstract class WordStore {

    /**
     * Authority of the DataProvider that gives the stores to other apps.
     */
    public static final String AUTHORITY = "com.evrivo.noreg.almawrid.base_019c.arabic_english.data";

    protected final Context context;
    private final String table;
    private final String syncKey;
    private final Uri uri;
    private SQLiteDatabase database;

    /**
     * @param table table of the store, also the path of its DataProvider uri
     * @param syncKey the default preference that turns the account sync of this store on
     */
    protected WordStore(Context context, String table, String syncKey) {
        this.context = context;
        this.table = table;
        this.syncKey = syncKey;
        this.uri = Uri.parse("content://" + AUTHORITY + "/" + table);
    }

    /**
     * Opens the database; a store that is already open stays as it is.
     */
    public final synchronized void open() {
        if (database == null)
            database = new WordDatabase(context).getWritableDatabase();
    }

    public final synchronized void close() {
        if (database != null) {
            database.close();
            database = null;
        }
    }

    /**
     * Every change is written when it is made, so saving releases the database until the next
     * open.
     */
    public final void save() {
        close();
    }

    /**
     * @param columns the columns to read, all of them when null
     * @return the words that are not deleted, the newest first
     */
    public final synchronized Cursor query(String[] columns) {
        Cursor cursor = database.query(table, columns, "Deleted = 0", null, null, null, "Time DESC");
        cursor.setNotificationUri(context.getContentResolver(), uri);
        return cursor;
    }

    public final synchronized int getCount() {
        return (int) DatabaseUtils.queryNumEntries(database, table, "Deleted = 0");
    }

    /**
     * Marks every word deleted.
     */
    public final synchronized void clear() {
        ContentValues values = new ContentValues();
        values.put("Deleted", 1);
        values.put("Time", System.currentTimeMillis());
        database.update(table, values, "Deleted = 0", null);
        notifyChange();
    }

    /**
     * Removes every word, deleted ones too, as for another sync account.
     */
    public final synchronized void clearAll() {
        database.delete(table, null, null);
        notifyChange();
    }

    protected final synchronized boolean contains(WordItem item) {
        return DatabaseUtils.queryNumEntries(database, table, "Word = ? AND ListId = ? AND Deleted = 0",
                new String[] { item.getWord(), String.valueOf(item.getDictId()) }) > 0;
    }

    /**
     * Stores the word of the item (with its list) as changed now.
     */
    protected final synchronized void put(WordItem item, boolean deleted) {
        ContentValues values = new ContentValues();
        values.put("Word", item.getWord());
        values.put("ListId", item.getDictId());
        values.put("Time", System.currentTimeMillis());
        values.put("Deleted", deleted ? 1 : 0);
        database.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        notifyChange();
    }

    private void notifyChange() {
        context.getContentResolver().notifyChange(uri, null);
    }

    /**
     * Drops the words of lists the catalog's dictionaries do not have.
     */
    public final synchronized void attach(DictionaryCatalog catalog) {
        Dictionary dictionary = catalog.getDefaultDictionary();
        Cursor cursor = database.query(true, table, new String[] { "ListId" }, null, null, null, null, null, null);
        while (cursor.moveToNext())
            if (!dictionary.isIndexValid(cursor.getInt(0)))
                database.delete(table, "ListId = ?", new String[] { cursor.getString(0) });
        cursor.close();
    }

    /**
     * The time of the last sync, kept with the account in the default preferences.
     */
    private static long getLastSyncTime(Context context, String table) {
        return PreferenceManager.getDefaultSharedPreferences(context).getLong("last_" + table + "_sync", 0);
    }

    /**
     * @param time the words changed after this time are sent at the next sync; 0 sends all
     */
    public final void setLastSyncTime(long time) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("last_" + table + "_sync", time).commit();
    }

    /**
     * Exchanges the words changed since the last sync with the sync account, when its sync is
     * turned on and the account accepts the saved e-mail and password. Each side keeps the latest
     * change of a word; words of lists the catalog does not have are not taken.
     */
    public final synchronized void sync(DictionaryCatalog catalog) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String email = preferences.getString("sync_email", "");
        if (!preferences.getBoolean(syncKey, false) || email.length() == 0)
            return;
        try {
            if (!CoreUtils.createSyncCredentials(context).authenticate())
                return;
            long since = getLastSyncTime(context, table);
            long now = System.currentTimeMillis();
            URI words = URI.create(context.getString(R.string.sync_uri)).resolve("words?kind=" + table
                    + "&email=" + URLEncoder.encode(email, "UTF-8") + "&since=" + since);
            HttpURLConnection connection = (HttpURLConnection) words.toURL().openConnection();
            connection.setDoOutput(true);
            Writer out = new OutputStreamWriter(connection.getOutputStream(), "UTF-8");
            Cursor cursor = database.query(table, new String[] { "Time", "ListId", "Deleted", "Word" },
                    "Time > ?", new String[] { String.valueOf(since) }, null, null, null);
            while (cursor.moveToNext())
                out.write(cursor.getLong(0) + "\t" + cursor.getInt(1) + "\t" + cursor.getInt(2) + "\t" + cursor.getString(3) + "\n");
            cursor.close();
            out.close();
            Dictionary dictionary = catalog.getDefaultDictionary();
            BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                // time, list, deleted mark, word
                String[] row = line.split("\t", 4);
                if (row.length == 4 && dictionary.isIndexValid(Integer.parseInt(row[1])))
                    database.execSQL("INSERT OR REPLACE INTO " + table + " (Time, ListId, Deleted, Word) SELECT ?, ?, ?, ? "
                            + "WHERE NOT EXISTS (SELECT 1 FROM " + table + " WHERE Word = ? AND ListId = ? AND Time >= ?)",
                            new Object[] { Long.valueOf(row[0]), Integer.valueOf(row[1]), Integer.valueOf(row[2]), row[3],
                                    row[3], Integer.valueOf(row[1]), Long.valueOf(row[0]) });
            }
            in.close();
            setLastSyncTime(now);
            notifyChange();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the deletion marks the sync account no longer needs: those it has learnt of, or all
     * when the sync of the table is off.
     */
    protected static void cleanUp(Context context, String table, String syncKey) {
        long limit = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(syncKey, false)
                ? getLastSyncTime(context, table) : Long.MAX_VALUE;
        SQLiteDatabase db = new WordDatabase(context).getWritableDatabase();
        db.delete(table, "Deleted = 1 AND Time <= ?", new String[] { String.valueOf(limit) });
        db.close();
    }
}
