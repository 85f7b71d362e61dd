/*
 * Offers speech-recognition search in the dictionary's current source language. The constructor
 * probes for a recognizer; on the first success it puts an English default into the shared static
 * localeByLanguage map and broadcasts a language-details request, whose receiver gets this action
 * and a LocaleLoader. launch builds a recognize-speech intent with the locale taken from that map,
 * and isAvailable reports whether the current language has an entry, writing the static enabled
 * flag.
 */
package com.evrivo.d.external;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.speech.RecognizerIntent;

import com.evrivo.core.AppUtils;
import com.evrivo.core.DeviceType;
import com.evrivo.core.MainController;
import com.evrivo.quickaction.Request;
import com.evrivo.noreg.almawrid.base_019c.arabic_english.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class VoiceSearchAction extends BaseAction {
    Activity activity;

    public VoiceSearchAction(Activity activity, MainController controller) {
        this.controller = controller;
        this.activity = activity;
        //isRecognizerAvailable must be invoked before first call launch, because it initialize localeByLanguage 
        isRecognizerAvailable();
    }

    private MainController controller;
    static public boolean enabled;

    /**
     * Shared by all instances. It stays empty until the first successful probe, which adds "en"
     * before sending the broadcast, so the broadcast goes out once per process.
     */
    static HashMap localeByLanguage = new HashMap();

    // maps two-letter language codes to the first matching recognizer locale
    static HashMap mapLanguagesToLocales(ArrayList locales) {
        // Example: ["cmn-Hans-CN", "en-US", "en-GB", "de-DE"] gives zh to cmn-Hans-CN, en to en-US
        // and de to de-DE. en-GB is skipped because en is already present, and other three-letter
        // codes such as "fil" are dropped. Elements must be Strings or the loop's cast fails.
        HashMap result = new HashMap();
        for (String locale : (ArrayList<String>) locales) {
            String lang = locale.split("-")[0];
            if (lang != null && !result.containsKey(lang)) {
                if (lang.length() == 2) {
                    result.put(lang, locale);
                }
                // Mandarin and Cantonese are both offered as "zh"
                else if ((lang.equals("cmn") || lang.equals("yue")) && !result.containsKey("zh")) {
                    result.put("zh", locale);
                }
            }
        }
        return result;
    }

    static void openVoiceSearchMarket(VoiceSearchAction action) {
        AppUtils.openMarket(action.activity, "com.google.android.voicesearch.x");
    }

    private boolean  isRecognizerAvailable() {
        boolean result = false;
        PackageManager pm = activity.getPackageManager();
        List activities = pm.queryIntentActivities(
                new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
        // Any activity answering the recognize-speech intent counts as a recognizer.
        if (activities.size() != 0) {
            if (localeByLanguage.isEmpty()){
                // This entry makes the map non-empty at once, so later probes do not resend the
                // broadcast, and en is available before any reply arrives.
                localeByLanguage.put("en", "en-AU");
                LocaleLoader loader = new LocaleLoader(this);
                Intent intent = new Intent("android.speech.action.GET_LANGUAGE_DETAILS");
                // Ordered broadcast with initial result RESULT_OK; LanguageDetailsReceiver handles
                // the reply.
                activity.sendOrderedBroadcast(intent, null, new LanguageDetailsReceiver(this, loader), null, Activity.RESULT_OK, null, null);
            }
            result = true;
        }
        return result;
    }

    @Override
    public void launch(Request request) {
        if (isRecognizerAvailable()) {
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);
            // Asks the recognizer for at most 5 candidate results.
            intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 5);
            String lang = controller.getDictionary().getCurrentLanguagePair().getFirst().getIsoCode();
            // en special case
            if (lang.equals("en")) {
                lang = "en-US";
            }
            else {
                lang = (String)localeByLanguage.get(lang);
            }        
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, lang);    
            try {
                // Request code 206 identifies this result in the activity's onActivityResult.
                activity.startActivityForResult(intent, 206);
            }
            catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }; 
        }
        else {
            AppUtils.showConfirmDialog(activity, 
                       activity.getString(R.string.qa_voice_hint), 
                       new VoiceSearchHintListener(this));    
        }
    }

    @Override
    public boolean isAvailable() {
        if (isRecognizerAvailable()) {
            // Availability follows the map, so a language counts only once it has an entry there.
            String lang = controller.getDictionary().getCurrentLanguagePair().getFirst().getIsoCode();
            enabled = localeByLanguage.containsKey(lang);
        }
        else {
            // Without a recognizer, the listed device types still count as available, and launch
            // then shows the hint dialog.
            enabled = DeviceType.isOneOf(DeviceType.GOOGLE, DeviceType.PENREADER, DeviceType.ANDROIDPIT);
        }
        return enabled;
    }
}
