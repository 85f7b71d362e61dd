/*
 * Read-only content provider that answers search suggestion queries from the dictionary. The
 * static UriMatcher maps query paths to code 0 and shortcut paths to code 1. query builds the
 * TranslationEngine lazily on first use, then fills a MatrixCursor with matching headwords from
 * the current language and from its other language. Each row carries the word, its language pair,
 * a spannable translation and intent data for opening the entry. Insert, update and delete change
 * nothing.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.text.SpannableStringBuilder;

import com.evrivo.core.AppSettings;
import com.evrivo.core.Dictionary;
import com.evrivo.core.WordItem;
import com.evrivo.translation.TranslationEngine;

public class SearchProvider extends ContentProvider
{
    public static String authority = "com.evrivo.noreg.almawrid.base_019c.arabic_english";
    private static final UriMatcher uriMatcher;
    /**
     * Column order must match the Object arrays built in addWordRow.
     */
    private static final String suggestColumns[] = {
        "_id", "suggest_text_1", "suggest_text_2", "suggest_intent_data", "suggest_intent_data_id"
    };
    private com.evrivo.translation.TranslationEngine engine;

    public SearchProvider()
    {
        engine = null;
    }

    private void addWildcardMatches(String text, MatrixCursor cursor, Dictionary dict)
    {
        try
        {
            // Normalises wildcard input: "-" becomes a space, and "*" and "?" are removed, so
            // "ab*-c?" becomes "ab c".
            text = text.replace("-", " ");
            text = text.replace("*", "");
            text = text.replace("?", "");
            String caption = "Wild card search text - " + text;
            int index = dict.getIndexOfWord(text);
            // limit only guards against an empty dictionary; when it is 0, no rows are added.
            int limit = Math.min(dict.getWordCount(), 20);
            caption = "Number of words - " + dict.getWordCount();
            if(limit > 0)
            {
                addWordRow(cursor, dict, index, text);
                // Further rows are scanned only when findWordPosition is non-zero; otherwise the
                // single row at index is the whole result.
                if(dict.findWordPosition(dict.getHeadword(index), text) != 0)
                {
                    // Continues up to index + 19 or the end of the list, and stops at the first
                    // word addWordRow rejects, so each call adds at most 20 rows.
                    for(int idx = index + 1; idx < dict.getWordCount() && idx < index + 20 && addWordRow(cursor, dict, idx, text); idx++)
                    {}
                }
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    private boolean ensureInitialized()
    {
        boolean res;
        // The engine is created once and then reused. An IllegalStateException leaves it null, so
        // query returns null and the next query tries again.
        if(engine != null)
            res = true;
        else
        {
            res = false;
            try
            {
                AppSettings.loadSettings(getContext());
                // The page builder needs the engine's dictionary, which exists only after the
                // engine is built.
                engine = new TranslationEngine(getContext(), new SuggestionTranslator(this));
                ((com.evrivo.translation.demo.ProviderTranslator)engine.getPageBuilder()).setDictionary(engine.getDictionary());
                res = true;
            }
            catch(IllegalStateException e)
            {}
        }
        return res;
    }

    private boolean addWordRow(MatrixCursor cursor, Dictionary dict, int idx, String text)
    {
        boolean res = false;
        String word = dict.getHeadword(idx);
        String caption = "Compare " + word + " " + text;
        // A case-insensitive prefix match or an exact compareStrings result of 0 adds the row; the
        // return value tells the caller's loop whether to go on.
        if(dict.matchesWordPrefix(word.toLowerCase(), text.toLowerCase()) || dict.compareStrings(word, text) == 0)
        {
            WordItem wordItem = dict.lookupWord(word, idx, false);
            SpannableStringBuilder transcription = engine.buildSpannableTranslation(wordItem);
            // Row values: the index as id, "word (language pair)", the spannable translation, the
            // Uri-encoded word as intent data, and the current language index as data id.
            cursor.addRow(new Object[] {
                String.valueOf(idx), (new StringBuilder()).append(word).append(" (").append(dict.getCurrentLanguagePair().getName()).append(")").toString(), transcription, android.net.Uri.encode(word), Integer.valueOf(dict.getCurrentIndex())
            });
            res = true;
        }
        return res;
    }

    /**
     * Delete, insert and update are no-ops: they return 0, null and 0.
     */
    public int delete(Uri uri, String s, String as[])
    {
        return 0;
    }

    public String getType(Uri uri)
    {
        String res;
        // Query paths get the directory suggestion type and shortcut paths the item type; any
        // other Uri throws.
        switch(uriMatcher.match(uri))
        {
        case 0:
            res = "vnd.android.cursor.dir/vnd.android.search.suggest";
            break;

        case 1:
            res = "vnd.android.cursor.item/vnd.android.search.suggest";
            break;

        default:
            throw new IllegalArgumentException((new StringBuilder()).append("Unknown URL ").append(uri).toString());
        }
        return res;
    }

    public Uri insert(Uri uri, ContentValues contentvalues)
    {
        return null;
    }

    public boolean onCreate()
    {
        return true;
    }

    public Cursor query(Uri uri, String as[], String s, String as1[], String s1)
    {
        MatrixCursor cursor = null;
        // Returns a null cursor when the engine cannot be built.
        if(ensureInitialized())
        {
            String text = null;
            switch(uriMatcher.match(uri))
            {
            case 0:
                // Only "search_suggest_query/<text>" supplies text, lower-cased; the bare path
                // gives an empty cursor.
                if(uri.getPathSegments().size() > 1)
                    text = uri.getLastPathSegment().toLowerCase();
                cursor = new MatrixCursor(suggestColumns);
                if(engine != null && text != null)
                {
                    addWildcardMatches(text, cursor, engine.getDictionary());
                    int currentPos = engine.getDictionary().getCurrentIndex();
                    int newPos = engine.getDictionary().findOtherLanguage(currentPos);
                    // The other language is searched only when it differs from the current one; the
                    // dictionary goes back to the current one after.
                    if(newPos != engine.getDictionary().getCurrentIndex())
                    {
                        Dictionary targetDic = engine.getDictionary().setLanguage(newPos);
                        addWildcardMatches(text, cursor, targetDic);
                        engine.getDictionary().setLanguage(currentPos);
                    }
                }
                break;

            // Shortcut Uris are accepted but no cursor is built, so query returns null for them.
            case 1:
                if(uri.getPathSegments().size() > 1)
                {
                    uri.getLastPathSegment();
                }
                break;

            default:
                throw new IllegalArgumentException((new StringBuilder()).append("Unknown URL ").append(uri).toString());
            }
        } else
        {
            cursor = null;
        }
        return cursor;
    }

    public int update(Uri uri, ContentValues contentvalues, String s, String as[])
    {
        return 0;
    }

    static 
    {
        // Unlisted paths reach the default cases and throw.
        UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
        matcher.addURI(authority, "search_suggest_query", 0);
        matcher.addURI(authority, "search_suggest_query/*", 0);
        matcher.addURI(authority, "search_suggest_shortcut", 1);
        matcher.addURI(authority, "search_suggest_shortcut/*", 1);
        uriMatcher = matcher;
    }
}
