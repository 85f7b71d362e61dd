package com.evrivo.translation.html;

import android.text.SpannableStringBuilder;

/**
 * Characters of one run that the renderer draws as pictures, with the style size of the last one.
 */
final class FormulaBuffer {

    final SpannableStringBuilder text = new SpannableStringBuilder();

    int size;
}
