/*
 * Builds one HTML page of word-form tables for a headword, with one block per requested form name.
 * buildHtml writes a stylesheet whose font sizes follow the user's font-size setting, then calls
 * appendHeadwordEntry for each name. That method fetches the forms from the active engine binding
 * the first time a name is seen and caches them in the activity's formsMap. It then draws each
 * form as a striped table. All text is written as character references or through escapeText, and
 * the characters isRenderable rejects are dropped everywhere.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import com.evrivo.core.AppSettings;
import com.evrivo.core.AppUtils;
import com.evrivo.morphology.MorphoForm;
import com.evrivo.translation.FontMode;
import com.evrivo.translation.SldPageBuilder;
import com.evrivo.wrappers.binding.EngineBinding;

import java.util.ArrayList;

final class MorphoFormsHtml {
   /**
    * The owning screen supplies the forms cache, the current word item and the dictionary used for
    * lookups.
    */
   final MorphoFormsActivity activity;

   MorphoFormsHtml(MorphoFormsActivity activity) {
      this.activity = activity;
   }

   /**
    * Turns text into HTML. Newline becomes <br/> and characters rejected by isRenderable are
    * dropped. Printable ASCII is copied as is; anything else becomes a numeric reference ending in
    * a semicolon, so a following digit stays apart. Examples: '<' gives "&#60;", tab gives "&#9;",
    * 'é' gives "&#233;".
    */
   private static void escapeText(StringBuilder html, String text) {
      char[] chars = text.toCharArray();

      for(char c : chars) {
         if(c == '\n') {
            html.append("<br/>");
         } else if(isRenderable(c)) {
            // These ranges also exclude 60 to 62 and 126, so '=', '>' and '~' become "&#61;",
            // "&#62;" and "&#126;" even though they are ASCII.
            if(c >= 32 && c < 60 || c > 62 && c <= 125) {
               html.append(c);
            } else {
               html.append("&#" + (int)c + ";");
            }
         }
      }

   }

   /**
    * Writes a title box holding the headword and the form name, then one table for each MorphoForm
    * stored under that form name.
    */
   private void appendHeadwordEntry(StringBuilder html, String word, String formName) {
      html.append("<div class='line title'>");
      html.append("<span class='text headword'>");

      // Each character becomes a reference with no closing semicolon, e.g. 'a' gives "&#97". The
      // next '&' or the closing tag marks where each one ends.
      for(char c : word.toCharArray()) {
         if(isRenderable(c)) {
            html.append("&#" + (int)c);
         }
      }

      html.append("</span>");
      html.append("<br/>");
      html.append("<span class='text headword part'>");

      for(int i = 0; i < formName.length(); ++i) {
         char c = formName.charAt(i);
         if(isRenderable(c)) {
            html.append("&#" + (int)c);
         }
      }

      html.append("</span>");
      html.append("</div>");
      // The cache key is the form name alone. A second call with the same name reuses the stored
      // list, whatever word is passed in.
      if(!this.activity.formsMap.containsKey(formName)) {
         // The lookup word comes from the activity's wordItem after cleanWord(..., false), not
         // from the word parameter, which is only displayed.
         String lookupWord = AppUtils.cleanWord(this.activity.wordItem.getText(), false);
         this.activity.formsMap.put(formName, ((EngineBinding)this.activity.dictionary.getActiveBinding().getSource()).getForms(lookupWord, formName));
      }

      // If getForms had stored null, size() below throws NullPointerException.
      ArrayList forms = (ArrayList)this.activity.formsMap.get(formName);
      int formCount = forms.size();

      for(int j = 0; j < formCount; ++j) {
         MorphoForm form = (MorphoForm)forms.get(j);
         ArrayList<MorphoForm.MorphoFormItem> items = form.items;
         html.append("<table border='0' cellpadding='0' cellspacing='1' style='margin-top:1px; width:100%; background:#afafaf;'>");
         int columnCount;
         // Only the first item decides whether there is a middle column. If its q is "x",
         // columnCount is 3. If the list is empty or its q is empty, columnCount is 2, and later
         // items' q values are not shown.
         if(!items.isEmpty() && items.get(0).q.length() != 0) {
            columnCount = 3;
         } else {
            columnCount = 2;
         }

         // A form with an empty name gets no header row, so its table starts straight with data
         // rows.
         if(form.name.length() > 0) {
            html.append("<tr bgcolor='#bfc4d6'>");
            html.append("<td colspan='" + columnCount + "'>");
            html.append("<div class='text part form'>");

            for(char c : form.name.toCharArray()) {
               if(isRenderable(c)) {
                  html.append("&#" + (int)c);
               }
            }

            html.append("</div>");
            html.append("</td>");
            html.append("</tr>");
         }

         int rowCount = 0;

         for(MorphoForm.MorphoFormItem item : items) {
            // Rows where both q and w are blank after trimming are skipped and do not advance
            // rowCount. Visible rows therefore alternate #dddddd, #eeeeee, #dddddd, starting with
            // #dddddd.
            if(item.q.trim().length() != 0 || item.w.trim().length() != 0) {
               html.append("<tr valign='middle' bgcolor='" + (rowCount % 2 == 1?"#eeeeee":"#dddddd") + "'>");
               html.append("<td align='center'>");
               html.append("<span class='column1'>");
               escapeText(html, item.s);
               html.append("</span>");
               html.append("</td>");
               if(columnCount > 2) {
                  html.append("<td align='center'>");
                  html.append("<span class='column2'>");
                  escapeText(html, item.q);
                  html.append("</span>");
                  html.append("</td>");
               }

               html.append("<td align='center'>");
               // An item flagged same gets the extra class red, which the stylesheet colours red.
               html.append("<span class='column3" + (item.same?" red":"") + "'>");
               escapeText(html, item.w);
               html.append("</span>");
               html.append("</td>");
               html.append("</tr>");
               ++rowCount;
            }
         }

         html.append("</table>");
      }
   }

   private static boolean isRenderable(char c) {
      // Only the chars with values 812 and 813 are rejected; every other char, control characters
      // included, counts as renderable.
      return c != 813 && c != 812;
   }

   /**
    * Returns the whole page as one string. With no formNames the body is empty but the head and
    * styles are still written.
    */
   public final String buildHtml(String word, String... formNames) {
      StringBuilder var3 = new StringBuilder();
      var3.append("<html><head><style type='text/css'>");
      var3.append("div.line { border-width: 6px 6px 6px 6px; max-width: 100%;}");
      var3.append("div.line.title {");
      var3.append("  padding: 6px 6px 6px 6px;");
      var3.append("  background-color:#c6d3de;");
      var3.append("  border:1px solid #9f9f9f;");
      var3.append("  border-radius: 6px;");
      var3.append("  font: bold 12pt Droid, sanserif, sans;");
      var3.append("  text-align: center;");
      var3.append("  min-height: 22px;");
      var3.append("  clear: both;");
      var3.append("}");
      // The @font-face rule that loads DejaVu Sans from the app's assets is added only in
      // custom-font mode.
      if(SldPageBuilder.detectFontMode() == FontMode.MODE_CUSTOM_FONT) {
         var3.append("@font-face {");
         var3.append("\tfont-family: 'DejaVu Sans';");
         var3.append("\tsrc: url('file:///android_asset/fonts/DejaVuSans.ttf');");
         var3.append("\tfont-weight: normal;");
         var3.append("\tfont-style: normal;");
         var3.append("\tfont-variant: normal;");
         var3.append("}");
      }

      var3.append("body { font-size: 12pt;  font-family: 'DejaVu Sans',Droid, sanserif, sans; }");
      // The setting is used as a CSS percentage. A value of 105 gives (int)(105 * 1.5) = 157% for
      // the headword, because the cast truncates, and 105% for the other text classes.
      int fontSize = AppSettings.getFontSize();
      var3.append(".sep {");
      var3.append(" height:10px;");
      var3.append("}");
      var3.append("span.text.headword {");
      var3.append(" font-family: 'DejaVu Sans';");
      var3.append(" font-weight: bold;");
      var3.append(" font-size: " + (int)(fontSize * 1.5D) + "%;");
      var3.append(" padding:4px;");
      var3.append("}");
      var3.append("span.text.headword.part {");
      var3.append(" font-family: 'DejaVu Sans';");
      var3.append(" font-weight: bold;");
      var3.append(" font-size: " + fontSize + "%;");
      var3.append(" color:#2f2f2f;");
      var3.append("}");
      var3.append(".text.part.form {");
      var3.append(" padding:4px;");
      var3.append("\ttext-align: center;");
      var3.append(" font-family: 'DejaVu Sans';");
      var3.append(" font-size: " + fontSize + "%;");
      var3.append("}");
      var3.append(".column1 {");
      var3.append(" font-family: 'DejaVu Sans';");
      var3.append(" font-size: " + fontSize + "%;");
      var3.append(" padding-top:1px; padding-bottom:1px;");
      var3.append(" padding-left:2px; padding-right:2px;");
      var3.append(" word-wrap:break-word;");
      var3.append("}");
      var3.append(".column2 {");
      var3.append(" font-family: 'DejaVu Sans';");
      var3.append(" font-size: " + fontSize + "%;");
      var3.append(" padding-top:1px; padding-bottom:1px;");
      var3.append(" padding-left:2px; padding-right:2px;");
      var3.append(" word-wrap:break-word;");
      var3.append("}");
      var3.append(".column3 {");
      var3.append(" font-family: 'DejaVu Sans';");
      var3.append(" font-weight: bold;");
      var3.append(" font-size: " + fontSize + "%;");
      var3.append(" padding-top:1px; padding-bottom:1px;");
      var3.append(" padding-left:2px; padding-right:2px;");
      var3.append(" word-wrap:break-word;");
      var3.append("}");
      var3.append(".red {");
      var3.append(" color:red;");
      var3.append("}");
      var3.append("</style>");
      var3.append("</head>");
      var3.append("<body style='background-color: transparent;'>");

      // A spacer div goes between entries but not after the last one, so three names give entry,
      // sep, entry, sep, entry.
      for(int i = 0; i < formNames.length; ++i) {
         this.appendHeadwordEntry(var3, word, formNames[i]);
         if(i < formNames.length - 1) {
            var3.append("<div class='sep'></div>");
         }
      }

      var3.append("</body>");
      var3.append("</html>");
      return var3.toString();
   }
}
