/*
 * Moves input focus to another part field once this field's text reaches a set length. This lets a
 * code split across several fields be typed in one go.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

final class FocusAdvanceWatcher implements TextWatcher {
   final RegistrationActivity activity;
   final int maxLength;
   final int nextIndex;

   FocusAdvanceWatcher(RegistrationActivity var1, int var2, int var3) {
      this.activity = var1;
      this.maxLength = var2;
      this.nextIndex = var3;
   }

   public final void afterTextChanged(Editable var1) {
      // The test is equality, not at least. With maxLength 4, typing the fourth character moves
      // focus to partFields.get(nextIndex), but pasting six characters at once does not move it.
      if(var1.length() == this.maxLength) {
         ((EditText)this.activity.partFields.get(this.nextIndex)).requestFocus();
      }

   }

   public final void beforeTextChanged(CharSequence var1, int var2, int var3, int var4) {
   }

   public final void onTextChanged(CharSequence var1, int var2, int var3, int var4) {
   }
}
