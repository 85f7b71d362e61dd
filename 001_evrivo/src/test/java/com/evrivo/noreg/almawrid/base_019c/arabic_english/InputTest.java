/*
 * Drives the dictionary tab's input menu under Robolectric. Each test opens the tab through
 * DictionaryTabTest helpers and picks a menu entry by its string. It then either inspects the
 * activity the shadow recorded as started or feeds a result back into the tab. A @Before hook
 * registers a fake speech recogniser with the shadow package manager, plus a receiver that answers
 * the language-details broadcast, so every test sees the same language list. The static helpers
 * are package-visible for reuse, and answer replays the request that speak captured, so speak must
 * come first.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import static com.evrivo.noreg.almawrid.base_019c.arabic_english.DictionaryTabTest.idle;
import static com.evrivo.noreg.almawrid.base_019c.arabic_english.DictionaryTabTest.input;
import static com.evrivo.noreg.almawrid.base_019c.arabic_english.DictionaryTabTest.pick;
import static com.evrivo.noreg.almawrid.base_019c.arabic_english.DictionaryTabTest.selectedWord;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.speech.RecognizerIntent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.application.PenReaderInApp.PenReaderView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Voice search, pen input and the image-search quick action from the dictionary tab's
 * input menu.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SearchTest.LoadingWebView.class)
public class InputTest {

    /**
     * Package of the external image-search app. installImageApp uses it to register a fake
     * launcher activity, and the last test uses it to check the store intent it expects.
     */
    private static final String IMAGE_APP = "com.google.android.apps.unveil";

    /**
     * A speech recogniser that, asked for its languages, names an Arabic locale before another.
     */
    @Before
    public void installRecogniser() {
        Context context = RuntimeEnvironment.getApplication();
        // A ResolveInfo with an activityInfo is what the shadow package manager returns for the
        // speech intent, so a query for ACTION_RECOGNIZE_SPEECH handlers finds this one activity.
        ResolveInfo recogniser = new ResolveInfo();
        recogniser.activityInfo = new ActivityInfo();
        recogniser.activityInfo.packageName = "test.recogniser";
        recogniser.activityInfo.name = "test.recogniser.Recognise";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), recogniser);
        // The language list comes back in the result extras of the broadcast.
        // getResultExtras(true) creates an empty bundle when there is none, so the list is stored
        // even if the sender passed no initial extras.
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // ar-SA comes before ar-EG so a test can check that the first Arabic locale is
                // used. en-GB is offered too, yet English voice search is still expected to ask
                // for en-US.
                getResultExtras(true).putStringArrayList(RecognizerIntent.EXTRA_SUPPORTED_LANGUAGES,
                        new ArrayList<String>(Arrays.asList("ar-SA", "ar-EG", "en-GB")));
            }
        }, new IntentFilter("android.speech.action.GET_LANGUAGE_DETAILS"));
    }

    /**
     * Clicks the direction switch once from the default Arabic list, which the tests treat as the
     * English list. It idles before returning so the switch has taken effect when the caller
     * looks.
     */
    static DictionaryActivity openEnglish() throws Exception {
        DictionaryActivity dictionary = DictionaryTabTest.openDictionary();
        dictionary.findViewById(R.id.change_direction).performClick();
        idle();
        return dictionary;
    }

    /**
     * Robolectric's getNextStartedActivityForResult removes the request from its queue, so each
     * returned request can be read only once.
     */
    static ShadowActivity.IntentForResult speak(DictionaryActivity dictionary) {
        pick(dictionary, R.id.select_list, R.string.search_mode_voice);
        return shadowOf(dictionary).getNextStartedActivityForResult();
    }

    /**
     * Hands the tab the request's own intent with a result code and a "results" list. The words
     * are attached even for RESULT_CANCELED, which lets a test show they are ignored.
     */
    static void answer(DictionaryActivity dictionary, ShadowActivity.IntentForResult request, int result, String... words) {
        shadowOf(dictionary).receiveResult(request.intent, result, new Intent().putStringArrayListExtra("results", new ArrayList<String>(Arrays.asList(words))));
        idle();
    }

    /**
     * Each row's text is trimmed before it is compared with getString values. The dialog is
     * dismissed so the menu is not left open over the caller's next step.
     */
    static List<String> offered(DictionaryActivity dictionary) {
        dictionary.findViewById(R.id.select_list).performClick();
        AlertDialog menu = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ListAdapter items = menu.getListView().getAdapter();
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < items.getCount(); i++)
            titles.add(items.getItem(i).toString().trim());
        menu.dismiss();
        return titles;
    }

    @Test
    public void voiceSearchMovesTheListToTheSpokenWord() throws Exception {
        DictionaryActivity dictionary = openEnglish();
        ShadowActivity.IntentForResult request = speak(dictionary);
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.intent.getAction());
        // The voice request is expected with code 206; image search is expected with 207 (see
        // imageSearchStartsTheImageApp).
        assertEquals(206, request.requestCode);
        assertEquals("en-US", request.intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        // A single answer goes straight into the search field and moves the list, with no chooser.
        // The two-answer case in inputModesFollowTheListLanguageAndTheAnswers shows a chooser
        // instead.
        answer(dictionary, request, Activity.RESULT_OK, "moon");
        assertEquals("moon", input(dictionary).getText().toString());
        assertEquals("moon", selectedWord(dictionary.getResultList()));
    }

    @Test
    public void penInputShowsThePanel() throws Exception {
        DictionaryActivity dictionary = openEnglish();
        pick(dictionary, R.id.select_list, R.string.search_mode_penreader);
        ViewGroup layout = dictionary.findViewById(R.id.list_layout);
        // The pen panel is taken to be the last child of list_layout, so this lookup breaks if
        // another view is appended after it.
        View panel = layout.getChildAt(layout.getChildCount() - 1);
        assertTrue(panel instanceof PenReaderView);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // Back closes the panel first
        assertTrue(dictionary.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(View.INVISIBLE, panel.getVisibility());
    }

    /**
     * Adds an activity in the image app's package with a MAIN/LAUNCHER filter, so the package
     * looks installed and launchable to package-manager queries. It returns the component so a
     * test can compare the started intent against it.
     */
    static ComponentName installImageApp() throws Exception {
        PackageManager manager = RuntimeEnvironment.getApplication().getPackageManager();
        ComponentName camera = new ComponentName(IMAGE_APP, IMAGE_APP + ".Camera");
        shadowOf(manager).addActivityIfNotPresent(camera);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(manager).addIntentFilterForActivity(camera, launcher);
        return camera;
    }

    @Test
    public void imageSearchStartsTheImageApp() throws Exception {
        // This must run before the tab opens. Without it, the same menu pick shows the store hint
        // (see the end of inputModesFollowTheListLanguageAndTheAnswers).
        ComponentName camera = installImageApp();
        DictionaryActivity dictionary = DictionaryTabTest.openDictionary();
        pick(dictionary, R.id.select_list, R.string.search_mode_googles);
        ShadowActivity.IntentForResult request = shadowOf(dictionary).getNextStartedActivityForResult();
        assertEquals(207, request.requestCode);
        assertEquals(camera, request.intent.getComponent());
    }

    /**
     * Back from the image app (the tab resumes twice), the app starts again: the word the image
     * app left on the clipboard is translated; with nothing new there the tab screen opens as
     * before.
     */
    @Test
    public void wordLeftByTheImageAppIsTranslated() throws Exception {
        // Installed once for all passes; each pass below opens a fresh dictionary tab.
        installImageApp();
        // each word left on the clipboard, and a text of its article
        for (String[] word : new String[][] {{"cat", ">cat</span>"}, {"كِتَاب", ">book</span>"}, {null}}) {
            DictionaryActivity dictionary = DictionaryTabTest.openDictionary();
            pick(dictionary, R.id.select_list, R.string.search_mode_googles);
            // Returns RESULT_OK with no data for the image-search request, as a return from the
            // image app would.
            shadowOf(dictionary).receiveResult(shadowOf(dictionary).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
            if (word[0] != null)
                ((ClipboardManager) dictionary.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", word[0]));
            // Two resumes model the double resume described above. After them the tab must have
            // started an activity, and AppRunner.launch turns that into the intent the tab screen
            // is built from.
            dictionary.onResume();
            dictionary.onResume();
            Intent tabs = AppRunner.launch(shadowOf(dictionary).getNextStartedActivity());
            EvriVoTabActivity screen = Robolectric.buildActivity(EvriVoTabActivity.class, tabs).setup().get();
            idle();
            // No started activity is expected only when no word was left. Otherwise the intent
            // must build a ClipboardActivity whose page contains the expected article text.
            Intent opened = shadowOf(screen).getNextStartedActivity();
            if (word[0] == null) {
                assertNull(opened);
            } else {
                ClipboardActivity clipboard = Robolectric.buildActivity(ClipboardActivity.class, opened).setup().get();
                assertTrue(ShareTest.page(clipboard.webView, null).contains(word[1]));
            }
        }
    }

    @Test
    public void inputModesFollowTheListLanguageAndTheAnswers() throws Exception {
        // Opened without openEnglish, so this is the Arabic list.
        DictionaryActivity dictionary = DictionaryTabTest.openDictionary();
        // Arabic: no pen input; voice in the first Arabic locale the recogniser named
        assertEquals(Arrays.asList(dictionary.getString(R.string.search_mode_voice), dictionary.getString(R.string.search_mode_googles)), offered(dictionary));
        // and the menu's help shows the offered modes only, each with its icon in the text
        dictionary.findViewById(R.id.select_list).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        // The neutral button starts the help screen, whose HTML SearchTest.helpPage reads. The
        // test treats XXX in each help string as the icon's place, so the text before it followed
        // by "<img" shows the icon was put there. For pen input, only the absence of that text is
        // checked.
        String page = SearchTest.helpPage(shadowOf(dictionary).getNextStartedActivity());
        assertTrue(page.contains(dictionary.getString(R.string.qa_voice_help).split("XXX")[0] + "<img"));
        assertTrue(page.contains(dictionary.getString(R.string.qa_googles_help).split("XXX")[0] + "<img"));
        assertFalse(page.contains(dictionary.getString(R.string.qa_penreader_help).split("XXX")[0]));
        ShadowActivity.IntentForResult request = speak(dictionary);
        assertEquals("ar-SA", request.intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        // several answers: the user picks one; a cancelled recognition changes nothing
        answer(dictionary, request, Activity.RESULT_OK, "قلم", "قمر");
        // clickOnItem(1) picks the second answer, so the field must hold the second word, not the
        // first.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1);
        idle();
        assertEquals("قمر", input(dictionary).getText().toString());
        // The cancelled result still carries a word, and the field must keep the word chosen
        // before.
        answer(dictionary, speak(dictionary), Activity.RESULT_CANCELED, "قلم");
        assertEquals("قمر", input(dictionary).getText().toString());

        // no image-search app: the hint leads to its store page
        pick(dictionary, R.id.select_list, R.string.search_mode_googles);
        // This test installs no image app, so the menu pick shows the hint dialog. Its positive
        // button must start a store intent whose data names IMAGE_APP.
        AlertDialog hint = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(dictionary.getString(R.string.qa_googles_hint), shadowOf(hint).getMessage().toString());
        hint.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("market://details?id=" + IMAGE_APP, shadowOf(dictionary).getNextStartedActivity().getDataString());
    }
}
