/*
 * Serves flashcard rows through a content provider: query accepts only URIs whose fragment starts
 * with CARD_PREFIX, picks the dictionary from the last path segment and turns each id query
 * parameter into a row with word, definition text and HTML, names and optional sound. Rows fill a
 * RowCursor until a byte estimate is exceeded, and then a final row carries a URI for the
 * remaining ids. The translation engine is built lazily by ensureTranslator and rebuilt by
 * DownloadCompleteReceiver. query is synchronized on the provider, and the last URI, dictionary
 * and byte count are fields shared by its helpers, so only one query runs at a time. Insert,
 * update and delete do nothing.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english.flash;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.util.Log;

import com.evrivo.data.RowCursor;
import com.evrivo.core.Dictionary;
import com.evrivo.core.DictionaryInfo;
import com.evrivo.core.WordItem;
import com.evrivo.core.loadbase.DownloadTracker;
import com.evrivo.engine.sldExceptionResource;
import com.evrivo.noreg.almawrid.base_019c.arabic_english.widget.HexEncoder;
import com.evrivo.sound.FileSoundItem;
import com.evrivo.sound.SoundData;
import com.evrivo.sound.SoundItem;
import com.evrivo.translation.TranslationEngine;
import com.evrivo.translation.demo.ProviderTranslator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Content provider for flashcard dictionary data.
 * Provides word lookup results formatted as flashcard data with sound files.
 */
public class FlashCardContentProvider extends ContentProvider {
    /**
     * Single-column projection that query and its helpers return on failure, so the caller gets no
     * card data.
     */
    private static final String[] failureProjection = { "failure" };
    /**
     * Start of the fragment of the URIs served here (CardLinks builds them).
     */
    public static final String CARD_PREFIX = "com.paragon.flash";
    /**
     * Column order of every card row; addRow fills values in this order, and the last column
     * receives CardSound.getFormat(), or -1 without sound.
     */
    private static final String[] cardColumns = {
        "dict_name", "dir_name", "word", "definition_text", "definition_html",
        "sound_data", "sound_channels", "sound_freq", "sound_koef", "next_query",
        "sound_rawdata" };
    private Context context;
    /**
     * Set by queryCard and read later by buildQueryUri for the dictionary index of the
     * continuation URI.
     */
    private Dictionary dictionary;
    /**
     * Running byte estimate for the cursor being built; buildCursor resets it to 0.
     */
    private int totalBytes;
    /**
     * URI of the current query, kept so buildQueryUri can copy its scheme, authority and fragment.
     */
    private Uri uri;
    /**
     * Package-private so DownloadCompleteReceiver can clear it; null until ensureTranslator
     * succeeds.
     */
    TranslationEngine translator;
    private final DownloadCompleteReceiver receiver = new DownloadCompleteReceiver(this);
    /**
     * Cursors returned earlier; each is closed when the next cursor is built, so a caller's cursor
     * stays usable only until the following card query.
     */
    private ArrayList pendingCursors = new ArrayList(1);

    private Cursor queryCard(Uri uri) {
        Cursor cursor = null;
        String lastPathSegment = uri.getLastPathSegment();
        // A URI with no path returns null rather than the failure cursor.
        if (lastPathSegment == null) {
            cursor = null;
        } else {
            int dictId;
            // state is parsed only to check it: a missing or non-numeric state, like a non-numeric
            // last segment, gives the failure cursor.
            try {
                dictId = Integer.parseInt(lastPathSegment);
                Integer.parseInt(uri.getQueryParameter("state"));
            } catch (NumberFormatException nfe) {
                Log.e("EvriVo.FlashCardContentProvider", "Number format exception");
                return new MatrixCursor(failureProjection);
            }
            List wordIds = uri.getQueryParameters("id");
            String debugMsg = "Query card dictId = " + dictId;

            // With -1 the dictionary from an earlier query is kept if there is one; if setLanguage
            // returns null, the engine's own dictionary is used.
            if (dictId != -1) {
                dictionary = translator.getDictionary().setLanguage(dictId);
            }
            if (dictionary == null) {
                dictionary = translator.getDictionary();
            }
            if (dictionary == null) {
                cursor = new MatrixCursor(failureProjection);
            } else {
                cursor = buildCursor(dictionary, wordIds);
            }
        }
        return cursor;
    }

    private Cursor buildCursor(Dictionary dictionary, List wordIds) {
        RowCursor rowCursor = null;

        // Closing the earlier cursors here leaves only the newest one open.
        for (RowCursor c : (ArrayList<RowCursor>)pendingCursors) {
            c.close();
        }
        pendingCursors.clear();
        rowCursor = new RowCursor(cardColumns);
        totalBytes = 0;

        for (int i = 0; i < wordIds.size(); i++) {
            String idStr = (String)wordIds.get(i);
            try {
                // A non-numeric id ends the query with the failure cursor below.
                int wordId = Integer.parseInt(idStr);
                // An sldExceptionResource from any step for this id skips only that id, and the
                // loop goes on with the next.
                WordItem wordItem = dictionary.lookupWord(null, wordId, true);
                wordItem.setExpanded(false);
                wordItem.prepare();
                wordItem.load();

                int english = DictionaryInfo.English.getId();
                FlashCardRow row = new FlashCardRow(this);
                row.word = wordItem.getWord();
                SpannableStringBuilder definition = translator.buildSpannableTranslation(wordItem);
                String defText = definition.toString();
                row.definitionHtml = Html.toHtml(definition);
                row.definitionText = defText;
                // The dictionary name is requested for English with argument 3, while dirName is
                // the current language pair's own name.
                row.dictName = dictionary.getLanguagePair().getName(english, 3);
                row.dirName = dictionary.getCurrentLanguagePair().getName();

                if (!translator.isSoundDisabled()) {
                    SoundItem currentSound = dictionary.getCurrentSound();
                    // Only file-based sounds are read; any other kind of sound leaves row.sound
                    // null.
                    if (currentSound != null && currentSound instanceof FileSoundItem) {
                        SoundData soundData = null;

                        // On an I/O error soundData stays null; the non-Chinese branch then wraps
                        // null, which getBytes reports as no sound.
                        try {
                            soundData = ((FileSoundItem)currentSound).getSoundData(wordItem.getSoundId());
                        } catch (IOException ioe) {
                            ioe.printStackTrace();
                        }

                        DictionaryInfo dictInfo = dictionary.getCurrentLanguagePair().getFirst();
                        // For Chinese, the word's audio is read from a file, wrapped as raw bytes
                        // with soundData's frequency, and the file is deleted; any exception,
                        // including null soundData, leaves the row without sound.
                        if (dictInfo == DictionaryInfo.Chinese) {
                            try {
                                File f = ((FileSoundItem)currentSound).getSoundFile(dictionary, -1, wordItem.getWord());
                                FileInputStream fis = new FileInputStream(f);
                                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                byte[] buf = new byte[1024];
                                while (true) {
                                    int count = fis.read(buf);
                                    if (count == -1) break;
                                    baos.write(buf, 0, count);
                                }
                                fis.close();
                                row.sound = new CardSound(baos.toByteArray(), soundData.freq);
                                f.delete();
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        } else {
                            row.sound = new CardSound(soundData);
                        }
                    }
                }

                // The estimate starts at 12 and adds the raw sound bytes and each string's length
                // in the default charset; for example, no sound and strings of 5, 200, 100, 20 and
                // 15 bytes give 352.
                int rowSize = 12;
                if (row.sound != null && row.sound.getBytes() != null) {
                    rowSize += row.sound.getBytes().length;
                }
                rowSize += row.word.getBytes().length
                        + row.definitionHtml.getBytes().length
                        + row.definitionText.getBytes().length
                        + row.dictName.getBytes().length
                        + row.dirName.getBytes().length;
                totalBytes += rowSize;

                // Past 1038336 bytes (1014 × 1024), the current row is not added and one row with
                // only nextQuery ends the cursor. The first row of a page is always added, so each
                // page moves on.
                if (totalBytes > 1038336 && i > 0) {
                    // The continuation starts at index i, so the row just built but not added is
                    // built again by the next query; for ids a, b, c overflowing at b, the next
                    // URI lists b and c.
                    List remaining = wordIds.subList(i, wordIds.size());
                    String nextQuery = buildQueryUri(remaining);
                    FlashCardRow nextRow = new FlashCardRow(this);
                    nextRow.nextQuery = nextQuery;
                    addRow(rowCursor, nextRow);
                    break;
                }
                addRow(rowCursor, row);
            } catch (NumberFormatException nfe) {
                nfe.printStackTrace();
                return new MatrixCursor(failureProjection);
            } catch (sldExceptionResource exception) {
                exception.printStackTrace();
            }
        }

        // Recorded so the next buildCursor closes it.
        pendingCursors.add(rowCursor);
        return rowCursor;
    }

    private String buildQueryUri(List wordIds) {
        Iterator iterator = wordIds.iterator();
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(uri.getScheme());
        builder.authority(uri.getAuthority());
        // The path takes the dictionary's current index, not the segment of the incoming URI.
        builder.appendPath(String.valueOf(dictionary.getCurrentIndex()));
        // state is always 0 here, since queryCard only checks that it is numeric.
        builder.appendQueryParameter("state", String.valueOf(0));
        while (iterator.hasNext()) {
            String id = (String) iterator.next();
            builder.appendQueryParameter("id", id);
        }
        // Keeping the fragment lets the continuation URI pass the CARD_PREFIX check in query.
        builder.fragment(uri.getFragment());
        return builder.build().toString();
    }

    private static void addRow(RowCursor rowCursor, FlashCardRow row) {
        Object rowData[];
        // With sound, the bytes go through HexEncoder.toHex and the last cell is the format (0
        // raw, 1 as given); without sound, the sound cells are null and -1.
        if (row.sound != null && row.sound.getBytes() != null) {
            rowData = new Object[] {
                row.dictName, row.dirName, row.word, row.definitionText,
                row.definitionHtml, new String(HexEncoder.toHex(row.sound.getBytes())),
                Integer.valueOf(row.sound.getChannels()), Integer.valueOf(row.sound.getFreq()),
                Integer.valueOf(row.sound.getKoef()), row.nextQuery, Integer.valueOf(row.sound.getFormat())};
        } else {
            rowData = new Object[] {
                row.dictName, row.dirName, row.word, row.definitionText, row.definitionHtml,
                null, Integer.valueOf(-1), Integer.valueOf(-1), Integer.valueOf(-1),
                row.nextQuery, Integer.valueOf(-1)
            };
        }
        rowCursor.addRow(rowData);
    }

    final boolean ensureTranslator() {
        // Returns early once the engine exists, so later queries reuse it.
        if (translator != null) {
            return true;
        }
        try {
            // The page builder is created as a ProviderTranslator just above, so the cast holds;
            // it receives the engine's own dictionary.
            translator = new TranslationEngine(context, new ProviderTranslator());
            ((ProviderTranslator)translator.getPageBuilder()).setDictionary(translator.getDictionary());
            return true;
        } catch (IllegalStateException e) {
            translator = null;
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // One MIME type for every URI, marking the result as a set of rows.
        return "vnd.android.cursor.dir/vnd.paragon.words";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        // The receiver is registered for the provider's whole lifetime; the engine itself is built
        // lazily on the first query.
        context = getContext();
        DownloadTracker.register(context, receiver);
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The engine is needed before the URI is checked, so a failed build fails every query.
        if (!ensureTranslator()) {
            return new MatrixCursor(failureProjection);
        }
        // Stored before dispatch so buildQueryUri sees this request's URI.
        this.uri = uri;

        String uriStr;
        if (uri != null) {
            uriStr = uri.toString();
        } else {
            uriStr = " null";
        }
        String logMsg = "translate uri:" + uriStr;

        String fragment = uri.getFragment();
        // A fragment without the prefix, or no fragment, gets the failure cursor.
        if (fragment != null && fragment.startsWith(CARD_PREFIX)) {
            return queryCard(uri);
        } else {
            return new MatrixCursor(failureProjection);
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
