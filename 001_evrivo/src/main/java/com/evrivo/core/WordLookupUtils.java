/*
 * Helpers for looking up typed text. analyzeWord finds dictionary words worth offering, with hint
 * flags; showWordChoice lists words in a dialog; the open methods start the word view or the
 * string translation activity.
 */
package com.evrivo.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.evrivo.morphology.WordForm;
import com.evrivo.noreg.almawrid.base_019c.arabic_english.TranslateStrActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;

public final class WordLookupUtils {

    /**
     * The dialog items follow the order of the words list, which WordChoiceListener also receives;
     * the dialog is shown before it is returned.
     */
    public static AlertDialog showWordChoice(Activity activity, Dictionary dictionary, ArrayList<String> words) {
        CharSequence[] items = new CharSequence[words.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = words.get(i);
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setItems(items, new WordChoiceListener(activity, dictionary, words))
                .setOnCancelListener(new ChoiceCancelListener()).create();
        dialog.setOnDismissListener(new ChoiceDismissListener(activity));
        dialog.show();
        return dialog;
    }

    /**
     * An exact match gives just the word. Otherwise, if the lookup found an item, its forms are
     * offered when they differ from it ignoring case and exist in the dictionary, with a
     * base-forms hint when there are two or more. If none are found, tokens are tried instead. A
     * null item gives an empty list.
     */
    public static WordAnalysis analyzeWord(Dictionary dictionary, String word) {
        ArrayList<String> resultWordsList = new ArrayList<String>();
        WordItem item = dictionary.lookupWord(word, -1, false);
        ArrayList<String> analysisWords = new ArrayList<String>();
        HashMap<String, Boolean> hints = new HashMap<String, Boolean>();
        if (AppUtils.hasMatch(item)) {
            resultWordsList.add(word);
        } else if (item != null) {
            try {
                item.setTranslation(dictionary.getTranslationForWord(item.getWord()));
            } catch (Exception e) {
            }
            if (item.getBaseForm() != null) {
                WordForm[] forms = item.getListHeader().forms;
                for (WordForm form : forms) {
                    String baseForm = form.word;
                    if (!item.getWord().equalsIgnoreCase(baseForm) && dictionary.isWordFound(baseForm)) {
                        analysisWords.add(baseForm);
                    }
                }
                if (analysisWords.size() > 0) {
                    resultWordsList.addAll(analysisWords);
                    if (analysisWords.size() > 1) {
                        hints.put("info_key_base_forms", Boolean.TRUE);
                    }
                }
            }
            // analysisWords is still empty here, because any forms found would already have filled
            // resultWordsList. Each token split on spaces and punctuation is tried by plain
            // lookup, then by the flagged lookup. For example, "red car" with both tokens found
            // gives [red, car] and, having two tokens, the multiple-tokens hint.
            if (resultWordsList.isEmpty()) {
                StringTokenizer tokenizer = new StringTokenizer(word, " .,!?;:()~/[]<>\n");
                int tokenCount = tokenizer.countTokens();
                while (tokenizer.hasMoreTokens()) {
                    String token = tokenizer.nextToken();
                    if (AppUtils.hasMatch(dictionary.lookupWord(token, -1, false))) {
                        analysisWords.add(token);
                    } else if (AppUtils.hasMatch(dictionary.lookupWord(token, -1, true))) {
                        analysisWords.add(token);
                    }
                }
                if (analysisWords.size() > 0 && tokenCount > 1) {
                    hints.put("info_key_multiple_tokens", Boolean.TRUE);
                }
                resultWordsList.addAll(analysisWords);
            }
        }
        return new WordAnalysis(resultWordsList, hints);
    }

    public static void openWordInfo(Activity activity, Dictionary dictionary, String word) {
        AppUtils.showWord(activity, dictionary.lookupWord(word, -1, false));
    }

    /**
     * Both branches start TranslateStrActivity with the current list index, the input and the
     * words. forceNew only chooses startActivityForResult with request code 0 over startActivity.
     */
    public static void openTranslate(Activity activity, Dictionary dictionary, String input, ArrayList<String> words, boolean forceNew) {
        if (forceNew) {
            Intent inner = new Intent(activity, TranslateStrActivity.class);
            inner.putExtra("list", dictionary.getCurrentIndex()).putExtra("str", input).putExtra("words", words);
            activity.startActivityForResult(inner, 0);
        } else {
            Intent inner = new Intent(activity, TranslateStrActivity.class);
            inner.putExtra("list", dictionary.getCurrentIndex()).putExtra("str", input).putExtra("words", words);
            activity.startActivity(inner);
        }
    }
}
