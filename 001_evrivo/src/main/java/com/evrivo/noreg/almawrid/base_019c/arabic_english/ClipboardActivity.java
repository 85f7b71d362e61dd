package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.view.GestureDetector;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrivo.core.Dictionary;
import com.evrivo.core.MainController;
import com.evrivo.core.ThemeUtils;
import com.evrivo.core.WordItem;
import com.evrivo.translation.ImageWebViewClient;
import com.evrivo.translation.ProgressHandler;

import java.util.ArrayList;

/**
 * Dialog with clipboard text, its highlighted words and their translation
 */
public class ClipboardActivity extends TranslateProgressActivity {
    private ProgressHandler translationHandler;
    private Dictionary dictionary;
    String firstWord;
    TextView textView;
    SpannableStringBuilder clipboardText;
    LinearLayout webParent;
    WebView webView;
    private ImageButton infoButton;
    Object backgroundSpan = new BackgroundColorSpan(Color.rgb(255, 146, 0));
    Object highlightSpan;

    /**
     * Highlight the next occurrence of a word bounded by separators
     * @param word word to highlight
     * @param text text field
     * @param fromIndex index to start searching from
     * @param spannable text to add the spans to
     * @return index after the highlighted word or -1 if not found
     */
    final int highlightWord(final String word, final String text, int fromIndex, final SpannableStringBuilder spannable) {
        // Finds the next occurrence with a separator or the text edge on both sides, so matches
        // inside longer words are skipped. For "cat" in "concat cat." the match at 3 follows 'n'
        // and is skipped. The one at 7 is highlighted, and 10 is returned.
        int start = -1, end, length;
        boolean prevFound, nextFound;
        while (true) {
            start = text.indexOf(word, fromIndex);
            length = word.length();
            end = start + length;
            if (start == -1)
                break;
            prevFound = start > 0 ? " .,!?;:()~/[]<>\n".indexOf(text.charAt(start - 1)) != -1 : true;
            nextFound = end < text.length() ? prevFound && " .,!?;:()~/[]<>\n".indexOf(text.charAt(end)) != -1 : prevFound;
            if (nextFound)
                break;
            fromIndex = start + length;
        }
        if (start != -1) {
            end = word.length() + start;
            // Only a match made while highlightSpan is null gets the background. Others get just
            // the large text and link spans.
            if (highlightSpan == null) {
                highlightSpan = new BackgroundColorSpan(Color.rgb(255, 146, 0));
                spannable.setSpan(highlightSpan, start, end, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            spannable.setSpan(new TextAppearanceSpan(this, android.R.style.TextAppearance_Large), start, end, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ClipboardLinkSpan(this, word, start), start, end, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return start + length;  // continue after this word
        }
        return start;
    }

    /**
     * Build the text with the given words highlighted one after another
     * @param text clipboard text
     * @param words words to highlight
     * @return text with spans
     */
    SpannableStringBuilder highlightWords(final String text, final ArrayList<String> words) {
        final SpannableStringBuilder spannable = new SpannableStringBuilder();
        spannable.append(text);
        int fromIndex = 0;
        // Words are found in order, each after the previous one's end. A missing word yields -1,
        // which indexOf treats as 0, so the next word is searched from the start of the text.
        for (final String word : words)
            fromIndex = highlightWord(word, text, fromIndex, spannable);
        return spannable;
    }

    /**
     * Prepare text and initial translation
     * @param spannable word list as spans
     */
    final void showText(final SpannableStringBuilder spannable) {
        textView.setText(spannable);
        textView.setOnTouchListener(new ClipboardTouchListener(this));
        translateWord(firstWord);
    }

    /**
     * Setup UI items
     * @param dictionary current dictionary (used in gesture listener)
     */
    private void initViews(final Dictionary dictionary) {
        textView = (TextView) findViewById(R.id.text);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        webView = (WebView) findViewById(R.id.translate);
        // The pictures of the translation are served from the dictionary.
        webView.setWebViewClient(new ImageWebViewClient());
        webParent = (LinearLayout) findViewById(R.id.parentWeb);
        infoButton = (ImageButton) findViewById(R.id.clip_btn_info);
        infoButton.setOnClickListener(new ClipboardHelpClickListener(this));
        final TextView title = ((TextView) findViewById(android.R.id.title));
        title.setText(R.string.clip_dialog_title);
        final GestureDetector detector = new GestureDetector(this, new ClipboardGestureListener(this, dictionary));
        webView.setOnTouchListener(new ClipboardDetectorTouchListener(this, detector));
    }

    /**
     * Initiate translation
     * @param word word to translate
     */
    final void translateWord(final String word) {
        final MainController controller = ((LaunchApplication) getApplicationContext()).getCurrentSession();
        // The activity is attached to the shared controller before the word is queued.
        controller.attachActivity(this);
        controller.addWord(word);
    }

    /**
     * Handler for the translation progress messages
     * @return actual handler
     */
    @Override
    public final Handler getHandler() {
        return translationHandler;
    }

    /*
     * Do nothing for this activity
     * @param wordItem the selected word
     */
    @Override
    public final void setCurrentItem(final WordItem wordItem) {
    }

    @Override
    public final void showResult(String html) {
        webView.loadDataWithBaseURL("fake:/translation", html, "text/html", "UTF-8", null);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ThemeUtils.applyThemeStyle(this);
        // The layout is rebuilt and the existing clipboardText reapplied, which also translates
        // firstWord again. The dictionary from onCreate is reused.
        setContentView(R.layout.clipboard_dialog_body);
        initViews(dictionary);
        showText(clipboardText);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.clipboard_dialog_body);
        dictionary = ((LaunchApplication) getApplicationContext()).getCurrentSession().getDictionary();
        this.translationHandler = new ProgressHandler(this);
        initViews(dictionary);
        final Intent launchIntent = getIntent();
        final String deepestWord = launchIntent.getStringExtra("word");
        final ArrayList<String> words = launchIntent.getStringArrayListExtra("list");
        // The "list" extra must hold at least one word; the first is translated first.
        firstWord = words.get(0);
        new ClipboardLoadTask(this, deepestWord, words).execute();
    }
}
