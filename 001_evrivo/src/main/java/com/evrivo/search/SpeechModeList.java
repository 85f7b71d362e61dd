package com.evrivo.search;

import android.app.Activity;
import android.content.Context;

import com.evrivo.core.MainController;
import com.evrivo.core.search.SearchType;
import com.evrivo.d.external.Action;
import com.evrivo.d.external.GoogleUnveilAction;
import com.evrivo.d.external.LanguageSupportAction;
import com.evrivo.d.external.VoiceSearchAction;
import com.evrivo.noreg.almawrid.base_019c.arabic_english.LaunchApplication;
import com.evrivo.noreg.almawrid.base_019c.arabic_english.SearchPanelHost;
import com.evrivo.quickaction.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * The input modes: voice search, image search and pen input, each carried out by its quick
 * action. The context must be the search screen, an Activity that is a SearchPanelHost.
 */
public final class SpeechModeList extends ModeList {
    private final HashMap actions = new HashMap();

    public SpeechModeList(Context context, SearchType[] types) {
        super(types);
        Activity activity = (Activity) context;
        MainController controller = ((LaunchApplication) activity.getApplication()).getCurrentSession();
        for (SearchType type : types) {
            switch (type) {
                case VOICE:
                    actions.put(type, new VoiceSearchAction(activity, controller));
                    break;
                case GOOGLES:
                    actions.put(type, new GoogleUnveilAction(activity));
                    break;
                case PENREADER:
                    actions.put(type, new LanguageSupportAction((SearchPanelHost) activity, controller));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Only the modes whose action is available now, for example voice search only while a
     * recogniser knows the current source language.
     */
    @Override
    public final ArrayList getModes() {
        ArrayList modes = super.getModes();
        for (Iterator iterator = modes.iterator(); iterator.hasNext(); ) {
            Action action = (Action) actions.get(iterator.next());
            if (action == null || !action.isAvailable()) {
                iterator.remove();
            }
        }
        return modes;
    }

    final void launch(SearchType type, Request request) {
        ((Action) actions.get(type)).launch(request);
    }
}
