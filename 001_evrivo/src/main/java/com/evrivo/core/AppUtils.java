package com.evrivo.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.evrivo.config.AppConfig;
import com.evrivo.core.adapter.ItemViewHolder;
import com.evrivo.core.search.SearchType;
import com.evrivo.guard.ActivationStore;
import com.evrivo.noreg.almawrid.base_019c.arabic_english.LaunchApplication;
import com.evrivo.noreg.almawrid.base_019c.arabic_english.R;
import com.evrivo.noreg.almawrid.base_019c.arabic_english.SearchActivity;
import com.evrivo.noreg.almawrid.base_019c.arabic_english.TranslateActivity;
import com.evrivo.noreg.almawrid.base_019c.arabic_english.TranslateProgressActivity;
import com.evrivo.settings.AppPrefs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

/**
 * Helpers the whole app shares: product identity, where the base lives, language codes, messages.
 */
public final class AppUtils {

    /**
     * Shows a message briefly over whatever screen is open.
     */
    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * @return the product id, as the product_id string holds it
     */
    public static String getDictionaryCode(Context context) {
        return context.getString(R.string.product_id);
    }

    public static int getProductId(Context context) {
        return Integer.parseInt(getDictionaryCode(context).trim());
    }

    /**
     * @return the folder under a storage root that holds the base files
     */
    public static String getFolderName(Context context) {
        return context.getPackageName();
    }

    /**
     * @return the name of the base, as its first word part is called
     */
    public static String getBaseName(Context context) {
        return context.getString(R.string.shdd_id_dictionary_part1);
    }

    /**
     * @param language a four-letter engine language code
     * @return the file name, without ending, of that language's base in the old .prc format: the
     *         code in capitals, as "ARAB"
     */
    public static String getPrcBaseName(String language) {
        return toLanguagePrefix(language);
    }

    /**
     * @return whether this version of the app needs a new word base whatever the installed one's
     *         version, as the product's shdd_full_base_update says
     */
    public static boolean needsFullBaseUpdate(Context context) {
        return context.getResources().getBoolean(R.bool.shdd_full_base_update);
    }

    private static AssetFileDescriptor openPackagedBase(Context context) throws IOException {
        return context.getAssets().openFd(context.getString(R.string.shdd_id_dictionary_part1) + ".sdc");
    }

    /**
     * @return whether the base comes inside the app's package, stored uncompressed so the engine
     *         reads it from the package file at getFileOffset
     */
    public static boolean isPackaged(Context context) {
        return getFileOffset(context) != -1;
    }

    /**
     * @return the app's package file, which holds the packaged base and the morphology assets
     */
    public static String getDataDir(Context context) {
        return context.getApplicationInfo().sourceDir;
    }

    /**
     * @return the offset of the packaged base in the package file, or -1 when there is none
     */
    public static long getFileOffset(Context context) {
        try {
            AssetFileDescriptor fd = openPackagedBase(context);
            long offset = fd.getStartOffset();
            fd.close();
            return offset;
        } catch (IOException e) {
            return -1;
        }
    }

    /**
     * @param code a language code as the engine gives it: four ASCII letters packed big-endian
     * @return the code with its letters in lower case, as the app compares languages ("ENGL" and
     *         "engl" both give 0x656E676C)
     */
    public static int toLanguageId(int code) {
        int id = 0;
        for (int shift = 24; shift >= 0; shift -= 8)
            id = (id << 8) | Character.toLowerCase((char) ((code >>> shift) & 0xFF));
        return id;
    }

    /**
     * @param language a four-letter engine language code
     * @return the code as serial numbers carry it, in capitals
     */
    public static String toLanguagePrefix(String language) {
        return language.trim().toUpperCase(Locale.US);
    }

    /**
     * Strips the marks around a word of an article: what comes before its first and after its last
     * letter or digit. With keepCase false the word is also put in lower case.
     */
    public static String cleanWord(String word, boolean keepCase) {
        int start = 0;
        int end = word.length();
        while (start < end && !Character.isLetterOrDigit(word.charAt(start)))
            start++;
        while (end > start && !Character.isLetterOrDigit(word.charAt(end - 1)))
            end--;
        String cleaned = word.substring(start, end);
        return keepCase ? cleaned : cleaned.toLowerCase();
    }

    /**
     * @return the screen density the engine's articles are laid out for
     */
    public static float getDensity() {
        return EngineResources.getDensity();
    }

    /**
     * @return whether a lookup found the word: the item stands for a headword of its list
     */
    public static boolean hasMatch(WordItem item) {
        return item != null && item.getWordIndex() != -1;
    }

    /**
     * @return the engine code of the interface language, in which list and base names are shown
     */
    public static int getLanguage() {
        return AppSettings.getLanguage().getId();
    }

    /**
     * @return whether the app only starts with a registered serial: an "institutional" package.
     *         The "noreg" one, which its Buy link leads to, needs none.
     */
    public static boolean isRegistrationRequired(Context context) {
        return context.getPackageName().contains("institutional");
    }

    /**
     * @return whether the settings offer the registration screen: RegistrationActivity takes a
     *         serial only where registration is required
     */
    public static boolean isRegistrationAvailable(Context context) {
        return isRegistrationRequired(context);
    }

    /**
     * @return the first part of this dictionary's serials: "A1" and the prefix of its first
     *         language, as Dictionary.checkSerialNumber expects it
     */
    public static String getSerialPrefix(Context context) {
        String language = context.getString(R.string.prcId2language1);
        if (language.length() == 0)
            language = context.getString(R.string.prcId2language2);
        return "A1" + toLanguagePrefix(language);
    }

    /**
     * @return whether this installation runs on a licence with an expiry date
     */
    public static boolean isTrial(Context context) {
        return ActivationStore.getActivation(context) != null && ActivationStore.getExpirationTime(context) != -1L;
    }

    /**
     * @return whether an accepted serial registered this installation for good
     */
    public static boolean isPurchased(Context context) {
        return AppSettings.getRegistered() && !isTrial(context);
    }

    /**
     * @return the store page of the "noreg" package, the one sold without registration
     */
    public static Uri getBuyUrl(Context context) {
        return Uri.parse("market://details?id=" + context.getPackageName().replace("institutional", "noreg"));
    }

    /**
     * A link led to a list this installation may not open: asks for a serial in the register
     * dialog and, once one is accepted, opens the word the link named.
     */
    public static void requestActivation(TranslateProgressActivity activity, String word, int dictId, int wordId, String label) {
        RegisterDialog dialog = RegisterDialog.getInstance();
        dialog.attach(activity);
        dialog.showRegisterDialog();
        RegistrationManager.pendingWord = createWordIntent(activity, word, dictId, wordId, label);
    }

    /**
     * After the registration request (100). Nothing the returning screen answers counts, an app
     * store's answer included: the registration is read back as the app stored it after an
     * accepted serial.
     */
    public static void handleRegisterResult(Activity activity, int resultCode, Intent data) {
        AppSettings.setRegistered(AppPrefs.getPreferences(activity).getBoolean("r", false));
    }

    /**
     * A download finished: installs the parts it brought and, once the engine runs, gives the
     * installed sound parts to its sound player.
     */
    public static void onDownloadComplete(Activity activity) {
        MainController session = ((LaunchApplication) activity.getApplication()).getCurrentSession();
        session.getLoader().prepare();
        if (session.isReady())
            session.loadSounds();
    }

    private static Intent createWordIntent(Context context, String word, int dictId, int wordId, String label) {
        return new Intent(context, TranslateActivity.class).putExtra("type", 100).putExtra("word", word)
                .putExtra("dictId", dictId).putExtra("wordId", wordId).putExtra("label", label);
    }

    /**
     * Opens the article of a word given by its list and index, for result 201.
     */
    public static void launchWord(Activity activity, String word, int dictId, int wordId, String label) {
        activity.startActivityForResult(createWordIntent(activity, word, dictId, wordId, label), 201);
    }

    /**
     * Opens the article of an item, for result 201.
     */
    public static void showWord(Activity activity, WordItem item) {
        activity.startActivityForResult(new Intent(activity, TranslateActivity.class).putExtra("type", 101).putExtra("item", item), 201);
    }

    private static Typeface typeface;

    /**
     * @return the font of list rows and the search field, the one the articles use
     */
    public static synchronized Typeface getTypeface(Context context) {
        if (typeface == null)
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/DejaVuSans.ttf");
        return typeface;
    }

    /**
     * Gives a row its entry's sound id, and shows its sound button only when the entry has a sound.
     */
    public static void applyItemStyle(WordItem item, ItemViewHolder holder) {
        holder.soundId = item.getSoundId();
        if (holder.soundButton != null)
            holder.soundButton.setVisibility(item.getSoundId() != -1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Runs a special search (wildcard, fuzzy, anagram) for the field's text in a list; the results
     * come up in SearchActivity, for result 300.
     */
    public static void submitInput(Activity activity, EditText input, SearchType type, int listId) {
        activity.startActivityForResult(new Intent(activity, SearchActivity.class).putExtra("word", input.getText().toString().trim())
                .putExtra("type", type.name()).putExtra("listId", listId), 300);
    }

    /**
     * Opens the store page of an app.
     */
    public static void openMarket(Activity activity, String packageName) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
    }

    /**
     * Asks a yes-or-no question; OK runs the listener.
     */
    public static void showConfirmDialog(Activity activity, String message, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(activity).setMessage(message).setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    /**
     * @return the whole stream read as UTF-8 text; the stream is closed
     */
    public static String readStream(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; )
                out.write(buffer, 0, n);
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    /**
     * @param markup true for HTML, whose characters outside ASCII then become character references
     *        ("é" gives "&#233;"), so the page does not depend on how its bytes are decoded
     * @return the text, encoded
     */
    public static String encode(String text, boolean markup) {
        if (!markup)
            return text;
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); ) {
            int c = text.codePointAt(i);
            if (c < 128)
                sb.append((char) c);
            else
                sb.append("&#").append(c).append(';');
            i += Character.charCount(c);
        }
        return sb.toString();
    }

    /**
     * @param code a language code as the engine gives it
     * @return the language's name, or null for a language the app does not know
     */
    public static String getLanguageName(int code) {
        DictionaryInfo info = DictionaryInfo.fromId(toLanguageId(code));
        return info == null ? null : info.getTitle().getText();
    }

    /**
     * @return the name of the dictionary's current list, as the article's title shows it
     */
    public static String getDictionaryTitle(Dictionary dictionary) {
        return AppConfig.getInstance().getListTitle(dictionary, LaunchApplication.getInstance());
    }

    /**
     * Shows the name of the dictionary's current list in a screen's title.
     */
    public static void setDictionaryTitle(TextView title, Dictionary dictionary, Activity activity) {
        title.setText(AppConfig.getInstance().getListTitle(dictionary, activity));
    }

    /**
     * @return whether picture data of the base is SVG rather than a bitmap
     */
    public static boolean isSvg(byte[] data) {
        if (data == null)
            return false;
        String head = new String(data, 0, Math.min(data.length, 512), java.nio.charset.Charset.forName("ISO-8859-1"));
        return head.contains("<svg");
    }

    /**
     * Readies an article's WebView once a page is in it: the page can be zoomed within the
     * bounds its viewport sets.
     */
    public static void prepareWebView(WebView webView) {
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
    }

    public static void showToast(Activity activity, String text) {
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens the article of a word given by its list and index, with extras for the article
     * screen, for result 201.
     */
    public static void startTranslation(Activity activity, String word, int dictId, int wordId, Bundle extras) {
        activity.startActivityForResult(createWordIntent(activity, word, dictId, wordId, null).putExtras(extras), 201);
    }

    /**
     * @return the address of a word of a list, as "dict:/1?id=5": the path is the list index
     *         alone (the widget and Start read it), the word's index is the query parameter "id"
     */
    public static Uri buildUri(String scheme, int listId, int index) {
        return new Uri.Builder().scheme(scheme).path("/" + listId)
                .appendQueryParameter("id", String.valueOf(index)).build();
    }
}
