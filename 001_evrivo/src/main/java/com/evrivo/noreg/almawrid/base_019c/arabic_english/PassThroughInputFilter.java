package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.text.InputFilter;
import android.text.Spanned;

final class PassThroughInputFilter implements InputFilter {
    final DictionaryActivity activity;

    PassThroughInputFilter(DictionaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end,
            Spanned dest, int dstart, int dend) {
        return null;
    }
}
