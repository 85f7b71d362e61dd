package com.evrivo.noreg.almawrid.base_019c.arabic_english.widget;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.evrivo.core.AppSettings;
import com.evrivo.core.Dictionary;
import com.evrivo.core.DictionaryCatalog;
import com.evrivo.core.EngineLoader;
import com.evrivo.core.RegistrationMode;
import com.evrivo.settings.AppPrefs;
import com.evrivo.translation.TranslationBuilder;
import com.evrivo.translation.demo.ProviderTranslator;
import com.evrivo.wrappers.engine.JNIEngine;

import java.util.List;
import java.util.Random;

/**
 * Read-only content provider that returns one dictionary entry per query, for a widget. Insert,
 * update and delete change nothing.
 */
public class WidgetProvider extends ContentProvider {
	
	private static final String[] errorColumns = { "failure" };
	private static final String[] resultColumns = { "title", "definition", "dict_uri" };

	private TranslationBuilder translator;
	private Cursor cursor;
	private DictionaryCatalog catalog;
	
	@Override
	public int delete(final Uri uri, final String selection, final String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType(final Uri uri) {
		return null;
	}

	@Override
	public Uri insert(final Uri uri, final ContentValues values) {
		return null;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public synchronized Cursor query(final Uri uri, final String[] projection, final String selection,
			final String[] selectionArgs, final String sortOrder) {

		// The cursor starts with only the "failure" column and no rows. Any break out of the block
		// below returns it as the error result.
		cursor = new MatrixCursor(errorColumns);

		// The loop runs once so that break can jump straight to the return.
		do {

			boolean engineNotInitialized = (catalog == null);
			// The engine, handler and translator are built once and reused by later queries. If
			// the engine cannot open, catalog stays null and the next query tries again.
			if (engineNotInitialized) {
				AppSettings.loadSettings(getContext());
				EngineLoader engineLoader = new EngineLoader(getContext());
				engineLoader.openEngine();
				catalog = engineLoader.getCatalog();
				if (catalog == null)
					break;

				final JNIEngine engine = catalog.getPrimaryChannel();
				engine.setRegistrationMode(RegistrationMode.regSuper.ordinal());
				engine.setHandler(new Handler(Looper.getMainLooper()));

				translator = new TranslationBuilder(getContext(), new ProviderTranslator(catalog.getDefaultDictionary()));
				engine.setTranslationBuilder(translator);
			}

			// With no path segments, the list comes from the saved "activeListIndex". If none is
			// saved, the engine's first list id is used.
			boolean useActiveList = uri.getPathSegments().isEmpty();
			int listId = - 1;
			if (useActiveList) {
				listId = AppPrefs.getPreferences(getContext()).getInt("activeListIndex", -1);
				if (listId == -1) {
					final List<Integer> ids = catalog.getListIds();
					listId = ids.get(0);
				}
			}
			else {
				String entryPath = uri.getPathSegments().get(0);
				// A segment longer than one character is a language id (as Start reads one), mapped
				// to the first list from that language. A single character is the list index
				// itself: "1" means list 1.
				if (entryPath.length() > 1) {
					int entryId = Integer.parseInt(entryPath);
					listId = catalog.indexOf(entryId).intValue();
				}
				else {
					listId = Integer.parseInt(entryPath);
				}
			}

			int wordIndex = -1;
			// The second segment is the word index. A non-numeric value leaves it at -1, which
			// selects a random word below.
			if (uri.getPathSegments().size() > 1) { 
				try {
					wordIndex = Integer.valueOf(uri.getPathSegments().get(1));
				}
				catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
			SearchEntry entry = null;
			String title = null;

			Dictionary dictionary = catalog.getDefaultDictionary();
			dictionary.setLanguage(listId);
			int activeListSize = dictionary.getWordCount();

			// An empty list has no word to show, so the error result is returned.
			if (activeListSize == 0)
				break;
			// A missing or negative index, or one past the last word, is replaced by a random
			// index in [0, count).
			boolean randomIndex = 
					(wordIndex < 0) || (wordIndex >= activeListSize);
			if (randomIndex) {
				Random random = new Random(System.currentTimeMillis());
				wordIndex = Math.abs(random.nextInt(activeListSize));
			}
			title = dictionary.getHeadword(wordIndex);
			entry = new SearchEntry(title, wordIndex, listId);

			// selectIndex has the engine deliver the article to the translator, so getText must
			// come after it.
			dictionary.selectIndex(entry.index);
			SpannableStringBuilder text = translator.getText();
			MatrixCursor result = new MatrixCursor(resultColumns);
			// The row holds the title, the hex-encoded parcelled spanned text and the dict URI.
			result.addRow(new Object[] { entry.title, buildWidgetText(text, entry.title, dictionary), entry.uri.toString() });
			cursor = result;
		} while (false); /* execute only once */

		return cursor;
	}
	
    /**
     * Removes the leading headword when it matches the title and makes zero-width joiners
     * transparent. It then parcels the spanned text and hex-encodes it, so the spans travel inside
     * a plain string column.
     */
    private static String buildWidgetText(
    		SpannableStringBuilder widgetText, String title, Dictionary dictionary) {
    	int posEndTitle = -1;
    	if (widgetText != null && title != null) {
    		final String text = widgetText.toString();
    		final int length = text.length();
    		int start = skipSeparators(text, 0);
    		// A title containing a tab is also tried with its two tab-separated halves swapped.
    		boolean titleMatch = title.contains("\t") ? (matchesAt(dictionary, text, title, start) || 
    				matchesAt(dictionary, text, title.split("\t")[1] + "\t" + title.split("\t")[0], start)) : 
    				matchesAt(dictionary, text, title, start);
    		if ((start < length) && titleMatch) {
    			// The removed prefix covers the leading separators, the matched title, the rest of
    			// that word and the separators after it.
    			start += dictionary.getCommonPrefixLength(text.substring(start), title);
    			int lengthWord = skipWord(text, start);
    			start += lengthWord;
    			posEndTitle = start;
    		}
    	}
    	if (posEndTitle != -1) {
        	widgetText = widgetText.delete(0, posEndTitle);
    	}
    	
    	// make zero-width joiners transparent
    	for (int i = 0; i < widgetText.length(); i++) {
    		if (widgetText.charAt(i) == '\u200d') {
    			// Colour 0 is fully transparent, so the joiner keeps its place but draws nothing.
    			widgetText.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), i, i+1, Spanned.SPAN_USER);
    		}
    	}
    	Parcel parcel = Parcel.obtain();
    	TextUtils.writeToParcel(widgetText, parcel, 0);
    	byte[] bytes = parcel.marshall();
    	parcel.recycle();
    	
		return new String(HexEncoder.toHex(bytes));
	}

	/**
	 * Characters that end a word, including the combining acute accent U+0301.
	 */
	private static boolean isSeparator(char c) {
		return ((c == ' ') || (c == '\n') || (c == '\t') || 
				(c == '.') || (c == ',') || (c == '!') ||  (c == '?') ||  (c == ';') ||
				(c == ':') || (c == '~') || (c == '/') || (c == '|') || (c == '\u0301'));
	}

	private static boolean matchesAt(
			final Dictionary dictionary, final String text, final String pattern, final int pos) {

		// Without a dictionary, matching falls back to a plain prefix comparison.
		return dictionary != null ?  dictionary.matchesWordPrefix(text.substring(pos), pattern) : 
			text.substring(pos).startsWith(pattern);
	}
	
	/**
	 * Skips separator characters starting from the given position and returns the number of 
	 * characters to skip. 
	 * 
	 * @param text text to scan
	 * @param position start position
	 * @return number of characters to skip.
	 */
	private static int skipSeparators(final String text, final int position) {

		// A position past the end scans from the start of the text. The count returned is relative
		// to the scan start.
		final String str = (position > text.length()) ? text : text.substring(position);
		int i;
		for (i = 0; i < str.length(); i++) {
			if (!isSeparator(str.charAt(i)))
				break;
		}
		return i;
	}

	/**
	 * Skips the word starting at the given position together with the separators following it
	 * and returns the number of characters to skip. 
	 * 
	 * @param text text to scan
	 * @param position start position
	 * @return number of characters to skip.
	 */
	private static int skipWord(final String text, final int position) {

		final String str = text.substring(position);
		int i;
		for (i = 0; i < str.length(); i++) {
			if (isSeparator(str.charAt(i)))
				break;
		}
		// The count includes the separators after the word. For example, "ab, cd" from 0 gives 2 +
		// 2 = 4.
		return i + skipSeparators(str, i);
	}

    @Override
	public int update(
			final Uri uri, final ContentValues values, final String selection, final String[] selectionArgs) {
		return 0;
	}

}
