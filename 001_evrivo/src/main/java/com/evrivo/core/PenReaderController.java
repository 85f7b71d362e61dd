/*
 * Builds the handwriting input view for an activity that implements DictionaryHost. Recognition
 * callbacks go to PenReaderInputImpl, and the recognised text goes into the host's input view.
 */
package com.evrivo.core;

import android.app.Activity;
import android.view.View;

import com.application.PenReaderInApp.PenReaderView;
import com.evrivo.noreg.almawrid.base_019c.arabic_english.R;

public final class PenReaderController {

    private Activity activity;
    private PenReaderView penReaderView;
    private boolean attached;

    public PenReaderController(Activity activity) {
        this.activity = activity;
        // For any other activity no view is made and attached stays false, so getView returns
        // null, and isVisible and hide require isAttached to be true first.
        if (activity instanceof DictionaryHost) {
            DictionaryHost host = (DictionaryHost) activity;
            PenReaderInputImpl impl = new PenReaderInputImpl(activity, host);
            penReaderView = new PenReaderView(activity, impl, null, true, AppUtils.getDataDir(activity), true, R.drawable.sym_keyboard_space, R.drawable.arrow_down_float);
            penReaderView.setExternalEditText(host.getInputView());
            attached = true;
        }
    }

    public final boolean isAttached() {
        return attached;
    }

    public final View getView() {
        return penReaderView;
    }

    public final boolean isVisible() {
        return penReaderView.getVisibility() == View.VISIBLE;
    }

    public final void hide() {
        penReaderView.setVisibility(View.INVISIBLE);
    }
}
