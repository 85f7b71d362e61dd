/*
 * Reacts to each edit of the activity's search input after it is applied: a special code opens a
 * test-mode dialog and empties the field, while any other text toggles a clear icon on the field's
 * right side, may switch the word list and schedules a search.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher implements TextWatcher {
    final DictionaryActivity activity;
    private String previousText;

    SearchTextWatcher(DictionaryActivity a) {
        activity = a;
        previousText = null;
    }

    @Override
    public final void afterTextChanged(Editable text) {
        String currentText = text.toString();

        boolean testHandled = false;
        if ("*#testmode#".equals(currentText)) {
            new TestModeDialog(activity).show();
            testHandled = true;
        }

        if (testHandled) {
            // Emptying the field triggers this watcher again with empty text, which takes the else
            // branch, removes the icon and schedules a search for "".
            activity.searchInput.setText("");
        } else {
            if (currentText.length() == 0) {
                // Index 2 is the right-hand drawable; checking it first avoids resetting drawables
                // on every keystroke.
                if (activity.searchInput.getCompoundDrawables()[2] != null) {
                    activity.searchInput.setCompoundDrawables(null, null, null, null);
                }
            } else {
                if (activity.searchInput.getCompoundDrawables()[2] == null) {
                    activity.searchInput.setCompoundDrawablesWithIntrinsicBounds(
                            0, 0, android.R.drawable.ic_notification_clear_all, 0);
                }
            }

            // Blank input skips loadWord; when loadWord returns true the word list is switched
            // before the search is scheduled.
            if (currentText.trim().length() > 0 && activity.getDictionary().loadWord(currentText.trim())) {
                activity.switchWordList(-1, false);
            }
            activity.scheduleSearch(currentText);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
