/*
 * Ties a WebView that shows dictionary entries to the app's MainController, the word history and a
 * progress handler. Page links are sent through handleUrl, which dispatches on the URI scheme:
 * open a word, play a sound, follow a cross-reference, show an image or table, send mail, or open
 * a web page. The WebView client fills initialItem and requestedItem when a page finishes and
 * pushes words into history, which goBack and goForward then replay through showWord. setupWebView
 * configures a view but does not keep it, so setWebView must also be called before any method that
 * uses the webView field.
 */
package com.evrivo.translation;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.evrivo.config.AppConfig;
import com.evrivo.core.AppSettings;
import com.evrivo.core.Config;
import com.evrivo.core.MainController;
import com.evrivo.core.RegisterDialog;
import com.evrivo.core.SuccessListener;
import com.evrivo.core.WordItem;
import com.evrivo.core.storage.StateHolder;
import com.evrivo.noreg.almawrid.base_019c.arabic_english.TranslateActivity;
import com.evrivo.noreg.almawrid.base_019c.arabic_english.WebImage;
import com.evrivo.noreg.almawrid.base_019c.arabic_english.WordSelectionListener;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

public final class TranslationController {

    /**
     * Set once by the WebView client on the first finished translation page and never replaced
     * afterwards.
     */
    WordItem initialItem = null;
    /**
     * Overwritten on every finished translation page; null until the first one unless set through
     * setRequestedItem.
     */
    WordItem requestedItem = null;
    MainController app;
    Activity activity;
    WordSelectionListener listener;
    private boolean clearOnInit = true;
    private Handler handler;
    private WebView webView;

    StateHolder history;

    public TranslationController(Activity activity, MainController mainController, boolean clearOnInit) {
        this.activity = activity;
        this.app = mainController;
        this.clearOnInit = clearOnInit;
        handler = new ProgressHandler(this.activity);
        history = app.getStateHolder();
        // With clearOnInit set, the shared history held by the app is emptied, so back and forward
        // start fresh for this screen.
        if (this.clearOnInit) {
            history.clear();
        }
    }

    /**
     * If the linked word exists in the dictionary and the activity was started
     * for a result, finishes the activity and returns the link as the result.
     * @param activity
     * @param url
     * @return whether to stop further processing the event
     */
    private boolean finishIfSameWord(Activity activity, String url) {

        Uri uri = Uri.parse(url);

        // A missing or non-numeric lang parameter throws NumberFormatException here, which is not
        // caught.
        final int langId = Integer.parseInt(uri.getQueryParameter("lang"));
        // The catalog turns the link's language id into the position that setLanguage expects.
        int id = app.getCatalog().indexOf(langId).intValue();

        app.getDefaultDictionary().setLanguage(id);

        String word = null;
        try {
            // If decoding throws, word stays null and is passed on as null to getWordIndex.
            word = URLDecoder.decode(uri.getEncodedFragment(), "UTF-8");
        } catch (UnsupportedEncodingException e ) {
        }

        boolean finished = false;
        if (app.getDefaultDictionary().getWordIndex(word) == -1) {
            // word is not in dictionary
            finished = false;
        } else {
            if (activity instanceof TranslateActivity && ((TranslateActivity)activity).isStartedForResult()) {
                // Result code 5 carries the full link in the "url" extra, so the caller can open
                // the same word itself.
                activity.setResult(5,
                        new Intent().putExtra("url", url));
                activity.finish();
                finished = true;
            } else {
                finished = false;
            }
        }
        return finished;
    }

    /**
     * Synchronized so that back and forward requests switch words one at a time. The steps run in
     * a fixed order: stop the current page, stop audio, end the listener's load state, then
     * resolve and show the new word.
     */
    private synchronized void showWord(WordItem word) {

        if (word == null)
            return;

        webView.stopLoading();
        stopAudio();
        notifyListener();
        app.resolveAndShow(word);
    }

    private void stopAudio() {
        if (app.getActiveTranslator() != null) {
            app.getActiveTranslator().stop();
        }
    }

    private void notifyListener() {
        if (listener != null) {
            listener.onEnd();
        }
    }

    public final WebView getWebView() {
        return webView;
    }

    public final void setWebView(WebView webView) {
        this.webView = webView;
    }

    public final void updateNavButtons(ImageButton prevBtn, ImageButton nextBtn) {
        // Both buttons are disabled first, so each ends up enabled only when history allows that
        // direction.
        prevBtn.setEnabled(false);
        nextBtn.setEnabled(false);
        if (history.canGoBack()) {
            prevBtn.setEnabled(true);
        }
        if (history.canGoForward()) {
            nextBtn.setEnabled(true);
        }
    }

    public final void addToHistory(WordItem word) {
        history.push(new HistoryEntry(word));
    }

    public final void setListener(WordSelectionListener listener) {
        this.listener = listener;
    }

    /**
     * The page has started to show, so the delayed progress dialog is no longer wanted.
     */
    public final void finishLoading() {
        // The pending show is removed at once, because a 13 already queued ahead of 14 would
        // otherwise still show the dialog briefly.
        handler.removeMessages(13);
        handler.sendEmptyMessage(14);
    }

    /**
     * The page is shown: it takes touches and scrolls to its first highlighted word.
     */
    public final void showTranslation() {
        setTouchListener();
        scrollToHighlight();
    }

    /**
     * @return the headword of the word being shown
     */
    public final String getCurrentWord() {
        return getRequestedItemOrDefault().getWord();
    }

    public final void loadHtml(String html) {
        // The "fake:/translation" base URL is the prefix the WebView client checks for in
        // onPageFinished, and the prefix that self links jump within.
        webView.loadDataWithBaseURL("fake:/translation", html, "text/html", "UTF-8", null);
    }

    /**
     * Returns true when the link was consumed here, and false only for an unknown scheme, in which
     * case the WebView loads the link itself.
     */
    public final boolean handleUrl(Activity activity, String strUri) {
        Uri uri = Uri.parse(strUri);
        String scheme = uri.getScheme();

        boolean result = true;

        // Table links leave audio playing, while every other scheme stops it first.
        if (!scheme.equals("table")) {
            stopAudio();
        }

        int id = 0;
        List<String> params = uri.getPathSegments();

        try {
            // The first path segment is read as a numeric id. It stays 0 when the segment is
            // missing or not a number, because any exception is swallowed.
            id = Integer.parseInt(params.get(0));
        } catch (Exception e) {
        }

        if (scheme.equals("dict")) {
            final String lang = uri.getQueryParameter("lang");
            // For dict links, the path id selects the dictionary language before the word is
            // looked up.
            app.getDefaultDictionary().setLanguage(id);

            String word = URLDecoder.decode(uri.getEncodedFragment());
            // finishIfSameWord may end the activity and return this link as its result. Only
            // otherwise is the word opened here.
            // lang is the language of the tapped word; the word opens in that language's list.
            if (!finishIfSameWord(activity, strUri)) {
                // The target list is passed as a string: the catalog position of the lang
                // parameter.
                if (app.openWordInDictionary(word, String.valueOf(app.getCatalog().indexOf(Integer.parseInt(lang))))) {
                    notifyListener();
                }
            }

        } else if (scheme.equals("sound")) {
            String soundIndexString = uri.getQueryParameter("id");

            app.playSound(id, Integer.valueOf(soundIndexString));

        } else if (scheme.equals("extsnd")) {

            // The query key is read exactly as "extDixtId"; the page must use this same spelling.
            int extDictId = Integer.valueOf(uri.getQueryParameter("extDixtId"));
            String word = URLDecoder.decode(uri.getFragment());

            app.playSoundForWord(extDictId, word);

        } else if (scheme.equals("link")) {
            // The key is URL-encoded inside the fragment, so it is decoded once more to match the
            // label anchors and entry labels.
            String fragment = URLDecoder.decode(uri.getFragment());
            String selfParam = uri.getQueryParameter("self");
            // A self link scrolls within the current page to the anchor, except when
            // Config.current is AMAZON, where it is handled like any other cross-reference.
            boolean self = Boolean.parseBoolean(selfParam) && !Config.current.equals(Config.AMAZON);
            if (self) {
                webView.loadUrl("fake:/translation#" + fragment);
            } else {
                int dictionaryId = Integer.parseInt(uri.getQueryParameter("id"));
                // type is an ordinal into LinkType.values(); a value outside that range throws
                // ArrayIndexOutOfBoundsException.
                LinkType type = LinkType.values()[Integer.parseInt(uri.getQueryParameter("type"))];

                if (app.openTranslation(id, dictionaryId, type, fragment, activity)) {
                    notifyListener();
                }
            }
        } else if (scheme.equals("info")) {
            app.scrollToWord(id, uri.getFragment());
        } else if (scheme.equals("image")) {
            final Intent intent = new Intent(this.activity, WebImage.class);
            intent.putExtra("tag", "img");
            Uri.Builder builder = new Uri.Builder();
            builder.scheme("http");
            builder.encodedAuthority(uri.getAuthority());
            builder.encodedPath(uri.getPath());

            intent.putExtra("url", builder.build().toString());
            this.activity.startActivity(intent);
        } else if (scheme.equals("table")) {
            final Intent intent = new Intent(this.activity, WebImage.class);
            intent.putExtra("tag", "table");

            // The leading slash is dropped from the path, so a path of "/t1" is passed on as "t1".
            intent.putExtra("url", uri.getPath().substring(1));
            this.activity.startActivity(intent);
        } else if (scheme.equals("mailto")) {
            Intent intent = new Intent(android.content.Intent.ACTION_SENDTO, uri);
            this.activity.startActivity(intent);
        } else if (scheme.equals("http")) {
            if (uri.getAuthority().equalsIgnoreCase("Registration")) {
                final RegisterDialog dialog = RegisterDialog.getInstance();
                dialog.attach(this.activity);
                dialog.showRegisterDialog();
            } else {
                // Other http links are opened from the whole link string after URL decoding.
                SuccessListener.openUrl(this.activity, URLDecoder.decode(strUri));
            }
        } else {
            result = false;
        }
        return result;
    }

    public final void stopLoading() {
    	webView.stopLoading();
    }

    public final void setupWebView(WebView webView) {
        // The handler and history are fetched again here, so a view set up later uses a new
        // ProgressHandler bound to the activity.
        handler = new ProgressHandler(activity);
        history = app.getStateHolder();

        WebSettings settings = webView.getSettings();

        settings.setJavaScriptEnabled(true);
        settings.setLightTouchEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NORMAL);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        // Page scripts reach Java through the object named "Android".
        webView.addJavascriptInterface(new JsBridge(this), "Android");
        webView.setFocusable(true);
        webView.setFocusableInTouchMode(true);
        webView.setWebViewClient(new TranslationWebViewClient(this));
        // Long presses are handled only when the app config does not disable them.
        if (!AppConfig.getInstance().isLongClickDisabled()) {
            webView.setOnLongClickListener(new LongClickHandler(this));
        }
    }

    public final void setRequestedItem(WordItem item) {
        this.requestedItem = item;
    }

    public final void goBack() {
        ((HistoryEntry) history.current()).scrollY = webView.getScrollY();
        showWord(((HistoryEntry) history.back()).word);
    }

    public final void goForward() {
        showWord(((HistoryEntry) history.forward()).word);
    }

    public final Handler getHandler() {
        return handler;
    }

    public final WordItem getInitialItem() {
        return initialItem;
    }

    public final WordItem getRequestedItemOrDefault() {
        // Falls back to the app-wide current word when no item has been requested yet.
        return requestedItem != null ? requestedItem : AppSettings.getCurrentWord();
    }

    public final void showBlocks() {
        // These call JavaScript functions that the loaded page must define; the calls do nothing
        // visible if the page lacks them.
        webView.loadUrl("javascript:ShowBlocks()");
    }

    public final void hideBlocks() {
        webView.loadUrl("javascript:HideBlocks()");
    }

    public final void scrollToHighlight() {
        webView.loadUrl("javascript:scrollToFirstHighLight()");
    }

    public final void removeTouchListener() {
        webView.setOnTouchListener(null);
    }

    public final void setTouchListener() {
        webView.setOnTouchListener(new TouchHandler());
    }
}
