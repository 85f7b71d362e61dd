/*
 * Shows a text in which the given words are tappable links, highlights the word being looked up,
 * and shows that word's translation in a WebView below. onCreate reads the text, the word list and
 * a list id from the intent, builds the styled text once into spannedText, and displays the first
 * word. displayWord either offers a dialog of other dictionary forms or passes the word to the
 * controller, whose page arrives through showResult. spannedText and highlightSpan are shared
 * state that the highlight methods change in place.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.app.AlertDialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.view.GestureDetector;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.evrivo.core.AppUtils;
import com.evrivo.core.Dictionary;
import com.evrivo.core.MainController;
import com.evrivo.core.ThemeUtils;
import com.evrivo.core.WordItem;
import com.evrivo.morphology.WordForm;
import com.evrivo.translation.ProgressHandler;
import com.evrivo.translation.TranslationController;

import java.util.ArrayList;
import java.util.Iterator;

public class TranslateStrActivity extends TranslateProgressActivity {

    private AlertDialog dialog;
    MainController controller;
    Dictionary dictionary;
    private Handler handler;
    /**
     * The orange background span now placed in spannedText. Null means none is placed yet, which
     * highlightWord uses to colour only the first match.
     */
    Object highlightSpan;
    TranslationController translation;
    TextView textView;
    ViewGroup launcher;
    WebView webView;
    String word;
    /**
     * Headwords whose forms dialog was shown; openSelectedWord opens selectedWord for these.
     */
    ArrayList shownWords;
    /**
     * List index from the intent extra list; it is -1 when the extra is missing.
     */
    private int listId;
    private ArrayList words;
    SpannableStringBuilder spannedText;
    private String sourceText;
    String pendingWord, selectedWord;
    GestureDetector gestureDetector;


    // Finds the next whole-word occurrence of word starting at iFrom and styles it;
    // returns the position after the match, or -1 when there is none.
    private int highlightWord(String word, String string, int iFrom, SpannableStringBuilder stringBuilder) {
        int i = word.length();
        while (true) {
            // indexOf is case-sensitive. A hit counts only when the text edge or a character from
            // the separator set lies on each side of it.
            iFrom = string.indexOf(word, iFrom);
            i = word.length();

            if (iFrom != -1) {
                boolean ok = true;

                // A match at index 0 has nothing before it, so the start of the text counts as a
                // boundary.
                if(iFrom > 0){
                    boolean separatorBefore = " .,!?;:()~/[]<>\n".indexOf(string.charAt(iFrom - 1)) != -1;
                    if(!separatorBefore)
                        ok = false;
                }

                if(iFrom+i < string.length() && ok){
                    boolean separatorAfter = " .,!?;:()~/[]<>\n".indexOf(string.charAt(iFrom + i)) != -1;
                    if(!separatorAfter)
                        ok = false;
                }

                if(ok){
                    break;
                } else {
                    // A rejected hit is skipped by the word's length. Example: for cat in "concat
                    // cat", the hit at 3 follows n and is rejected, the search resumes at 6, finds
                    // 7 after a space, and the method returns 10.
                    iFrom += i;
                }

            } else {
                break;
            }
        }


        // i becomes the end index here, and every span below covers iFrom up to i.
        if (iFrom != -1) {
            i += iFrom;
            // The background is set only while no highlight exists, so only the first word matched
            // gets it when the text is built.
            if (this.highlightSpan == null) {
                this.highlightSpan = new BackgroundColorSpan(Color.rgb(255, 146, 0));
                stringBuilder.setSpan(this.highlightSpan, iFrom, i, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            stringBuilder.setSpan(new TextAppearanceSpan(this, android.R.style.TextAppearance_Large), iFrom, i, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The link keeps the word; refreshHighlight finds it again by comparing getURL with
            // word.
            stringBuilder.setSpan(new TranslateStrLinkSpan(this, word), iFrom, i, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            iFrom += word.length();
        }
        return iFrom;
    }

    /**
     * Words are searched in list order, each starting where the previous match ended. Example: [a,
     * b] in "b a b" puts a at 2 and b at 4, not 0. When a word is missing, start becomes -1, and
     * String.indexOf treats a negative start as 0, so the next word is searched from the
     * beginning.
     */
    private SpannableStringBuilder buildSpannedText(String resultString, ArrayList resultWords) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(resultString);
        int start = 0;
        Iterator i = resultWords.iterator();
        while (true) {
            String word;
            for (; i.hasNext(); start = highlightWord(word, resultString, start, spannableStringBuilder)) {
                word = (String) i.next();
            }

            return spannableStringBuilder;
        }
    }

    /**
     * Called before each lookup in this class, so those lookups use this screen's list.
     */
    final void applyList() {
        this.dictionary.setLanguage(this.listId);
    }

    /**
     * Runs again after a configuration change, so every view, listener and the
     * TranslationController are recreated against the new layout.
     */
    private void setupViews() {
        this.setContentView(R.layout.translate_str_activity);
        AppUtils.setDictionaryTitle((TextView) this.findViewById(R.id.title), controller.getDefaultDictionary(), this);

        textView = (TextView) this.findViewById(R.id.text);
        // LinkMovementMethod is what makes the link spans respond to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // spannedText must already be built when this runs.
        textView.setText(this.spannedText);
        textView.setOnTouchListener(new TranslateStrTouchListener(this));

        webView = (WebView) this.findViewById(R.id.translate);
        launcher = (ViewGroup) findViewById(R.id.translate_launcher);
        launcher.setOnClickListener(new TranslateStrNextClickListener(this));

        gestureDetector = new GestureDetector(this, new TranslateStrGestureListener(this));
        webView.setOnTouchListener(new TranslateStrTouchForwarder(this));

        // showResult loads pages through translation, so this must be set before any result
        // arrives.
        this.translation = new TranslationController(this, this.controller, false);
        this.translation.setWebView(this.webView);
        this.translation.setupWebView(this.webView);
        this.translation.setListener(new TranslateStrWordListener(this));

    }

    /**
     * Drops only the reference; the span stays in the text. The return value is always null.
     */
    static Object clearHighlightSpan(TranslateStrActivity activity) {
        activity.highlightSpan = null;
        return null;
    }

    /**
     * Highlights the link of the word whose translation is shown.
     */
    final void refreshHighlight() {
        // The old span is removed first; otherwise both the previous and the new word would stay
        // coloured.
        if (this.highlightSpan != null) {
            this.spannedText.removeSpan(this.highlightSpan);
        }
        this.highlightSpan = new BackgroundColorSpan(Color.rgb(255, 146, 0));
        // Only the first link whose word equals word is coloured; with no such link, nothing is
        // highlighted.
        for (TranslateStrLinkSpan link : this.spannedText.getSpans(0, this.spannedText.length(), TranslateStrLinkSpan.class)) {
            if (link.getURL().equals(this.word)) {
                this.spannedText.setSpan(this.highlightSpan, this.spannedText.getSpanStart(link), this.spannedText.getSpanEnd(link), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            }
        }
        // Setting the text again makes the TextView show the changed spans.
        this.textView.setText(this.spannedText);
    }

    /**
     * A word already in shownWords (one whose base forms were offered) is opened through the form
     * chosen, selectedWord, with false. Otherwise word itself is looked up with true.
     */
    static void openSelectedWord(TranslateStrActivity activity) {
        // Does nothing until a word has been set.
        if (activity.word != null) {
            activity.applyList();
            AppUtils.showWord(activity,
                    activity.shownWords.contains(activity.word) ? activity.dictionary.lookupWord(activity.selectedWord, -1, false)
                    : activity.dictionary.lookupWord(activity.word, -1, true));
        }
    }

    final void displayWord() {
        this.applyList();
        this.controller.attachActivity(this);
        // An item without a match skips form checking and goes straight to addWord.
        WordItem item = this.dictionary.lookupWord(this.word, -1, false);
        if (AppUtils.hasMatch(item)) {

            // A failure to read the translation is ignored, and form checking still goes on.
            try {
                item.setTranslation(this.dictionary.getTranslationForWord(item.getWord()));
            } catch (Exception e) {
                ;
            }

            if (item.getListHeader() != null && item.getListHeader().forms.length > 0) {
                ArrayList list = new ArrayList();
                WordForm[] forms = item.getListHeader().forms;
                int n = forms.length;
                for (int i = 0; i < n; ++i) {
                    WordForm form = forms[i];
                    String formWord = form.word;
                    // A form is offered only if it differs from the headword ignoring case and the
                    // dictionary has it (findExactIndex is not -1).
                    if (!item.getWord().equalsIgnoreCase(formWord) && this.dictionary.findExactIndex(formWord) != -1) {
                        list.add(formWord);
                    }
                }

                // With fewer than two forms no dialog is shown. Example: forms Kitab, kitab and
                // kutub for headword kitab leave only kutub, so the word goes to addWord.
                if (list.size() > 1) {
                    // Marks the headword so openSelectedWord opens the chosen form for it.
                    this.shownWords.add(item.getWord());
                    CharSequence[] items = new CharSequence[list.size()];

                    // n is reused as the copy index.
                    for (n = 0; n < items.length; ++n) {
                        items[n] = (CharSequence) list.get(n);
                    }

                    this.dialog = (new AlertDialog.Builder(this))
                            .setItems(items, new WordListClickListener(this, list))
                            .setCancelable(true)
                            .setOnCancelListener(new SelectionCancelListener(this))
                            .create();
                    this.dialog.show();
                    // Returns without addWord while the dialog is open.
                    return;
                }
            }
        }

        // Reached on no match, no header forms, or fewer than two usable forms.
        this.controller.addWord(this.word);
    }

    @Override
    public final Handler getHandler() {
        return this.handler;
    }

    /**
     * This screen keeps nothing about the item about to load.
     */
    @Override
    public final void setCurrentItem(WordItem wordItem) {
    }

    @Override
    public final void showResult(String body) {
        // Each page replaces what the WebView showed before.
        this.translation.loadHtml(body);
    }

    /**
     * Handled in place: the forms dialog is dismissed, the theme reapplied, the views rebuilt and
     * the word displayed again, which may reopen the dialog.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (this.dialog != null) {
            this.dialog.dismiss();
        }

        ThemeUtils.applyThemeStyle(this);
        this.setContentView(R.layout.translate_str_activity);
        this.setupViews();
        this.displayWord();
    }

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        this.controller = ((LaunchApplication) this.getApplicationContext()).openSession(this);
        // Without a ready controller the screen closes, and none of the fields below are set.
        if (!this.controller.isReady()) {
            this.finish();
        } else {
            // The result is set at the start, so any later close returns RESULT_OK.
            this.setResult(RESULT_OK);
            this.listId = this.getIntent().getIntExtra("list", -1);
            this.dictionary = this.controller.getDictionary();
            this.applyList();
            // The handler must exist before displayWord, because the progress methods send
            // messages to it.
            this.handler = new ProgressHandler(this);
            this.sourceText = this.getIntent().getStringExtra("str");
            this.words = this.getIntent().getStringArrayListExtra("words");
            this.shownWords = new ArrayList();
            // The first listed word is shown first, so words must be present and not empty.
            this.word = (String) words.get(0);
            this.spannedText = this.buildSpannedText(this.sourceText, this.words);
            this.setupViews();
            this.displayWord();
        }
    }
}
