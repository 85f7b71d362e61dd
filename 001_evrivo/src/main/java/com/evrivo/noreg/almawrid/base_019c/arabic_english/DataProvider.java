package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.evrivo.core.storage.BookmarkStore;
import com.evrivo.core.storage.HistoryStore;
import com.evrivo.core.storage.WordStore;

/**
 * Data provider for bookmarks and history
 */
public class DataProvider extends ContentProvider {
	
	/**
	 * Column order of every cursor returned, including the empty one.
	 */
	private static final String[] columnNames = {
		"Word",
		"Time",
		"ListId"
	};

	/**
	 * Fill cursor from the given data store
	 * @param wordStore data store
	 * @return cursor filled with data from data store
	 */
	private static Cursor buildCursor(WordStore wordStore) {
		// Rows are copied into a MatrixCursor so the store and its cursor can be closed before
		// returning. Close failures are ignored. A failing open is not closed here and reaches the
		// catch in query.
		wordStore.open();
		Cursor cursor = null;
		MatrixCursor matrixCursor = null;
		try {
			cursor = wordStore.query(columnNames);
			matrixCursor = new MatrixCursor(columnNames, cursor.getCount());
			while (cursor.moveToNext()) {
				matrixCursor.addRow(new Object[] {
					cursor.getString(cursor.getColumnIndex("Word")),
					cursor.getLong(cursor.getColumnIndex("Time")),
					cursor.getInt(cursor.getColumnIndex("ListId"))
				});
			}
		}
		finally {
			if (cursor != null)
				try {
					cursor.close();
				}
				catch (Exception ignored) {}
			try {
				wordStore.close();
			}
			catch (Exception ignored) {}
		}
		return matrixCursor;
	}

	/**
	 * Delete records are not supported
	 */
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	/**
	 * Not supported for this provider
	 */
	@Override
	public String getType(Uri uri) {
		return null;
	}

	/**
	 * Insert operation is not supported for this provider
	 */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	/**
	 * Treat DataProvider as been already created all time
	 */
	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

		try {
			// Only "history" and "favorites" are served. Any other or missing segment, or any
			// failure, yields an empty cursor with the same columns rather than null.
			final String pathSegment = (String) uri.getPathSegments().get(0);
			if ("history".equals(pathSegment))
				return buildCursor(new HistoryStore(getContext()));
			else
			if ("favorites".equals(pathSegment))
				return buildCursor(new BookmarkStore(getContext()));
		}
		catch (Exception e) {
			e.printStackTrace();  // log but do not crash
		}
		final MatrixCursor result = new MatrixCursor(columnNames);
		return result;
	}

	/**
	 * Update operation is not supported for this provider
	 */
	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
