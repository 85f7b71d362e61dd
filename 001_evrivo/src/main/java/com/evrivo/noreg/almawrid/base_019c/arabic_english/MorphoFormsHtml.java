package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import com.evrivo.core.AppSettings;
import com.evrivo.core.AppUtils;
import com.evrivo.morphology.MorphoForm;
import com.evrivo.translation.FontMode;
import com.evrivo.translation.SldPageBuilder;
import com.evrivo.wrappers.binding.EngineBinding;

import java.util.ArrayList;

/**
 * Builds the HTML page of form tables. buildHtml writes one headword block per label, and each
 * block's forms come from the activity's current word.
 */
final class MorphoFormsHtml {
   final MorphoFormsActivity activity;

   MorphoFormsHtml(MorphoFormsActivity activity) {
      this(activity, (byte)0);
   }

   private MorphoFormsHtml(MorphoFormsActivity activity, byte nothing) {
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
            // Copied as is: 32..59 and 63..125. So '<' (60), '=' (61), '>' (62), '~' (126),
            // controls and non-ASCII all become references.
            if(c >= 32 && c < 60 || c > 62 && c <= 125) {
               html.append(c);
            } else {
               html.append("&#" + (int)c + ";");
            }
         }
      }

   }

   /**
    * Writes the title block (word over label), then one table per form. The forms list is fetched
    * once per label and cached in formsMap, keyed by the label alone.
    */
   private void appendHeadwordEntry(StringBuilder var1, String var2, String var3) {
      var1.append("<div class='line title'>");
      var1.append("<span class='text headword'>");
      char[] var4 = var2.toCharArray();

      // Every kept character becomes a numeric reference, so Arabic and markup characters need no
      // separate rule here.
      for(char var5 : var4) {
         if(isRenderable(var5)) {
            var1.append("&#" + (int)var5);
         }
      }

      var1.append("</span>");
      var1.append("<br/>");
      var1.append("<span class='text headword part'>");

      for(int var7 = 0; var7 < var3.length(); ++var7) {
         char var5 = var3.charAt(var7);
         if(isRenderable(var5)) {
            var1.append("&#" + (int)var5);
         }
      }

      var1.append("</span>");
      var1.append("</div>");
      if(!this.activity.formsMap.containsKey(var3)) {
         // The lookup uses the activity's current word item, normalized, not the word passed in
         // for display.
         String var16 = AppUtils.cleanWord(this.activity.wordItem.getText(), false);
         this.activity.formsMap.put(var3, ((EngineBinding)this.activity.dictionary.getActiveBinding().getSource()).getForms(var16, var3));
      }

      ArrayList var8 = (ArrayList)this.activity.formsMap.get(var3);
      int var9 = var8.size();

      for(int var10 = 0; var10 < var9; ++var10) {
         MorphoForm var11 = (MorphoForm)var8.get(var10);
         ArrayList var12 = var11.items;
         var1.append("<table border='0' cellpadding='0' cellspacing='1' style='margin-top:1px; width:100%; background:#afafaf;'>");
         int var13;
         // Column count is set by the first item alone: 3 when its q is non-empty, else 2. It
         // applies to every row of this form.
         if(!var12.isEmpty() && ((MorphoForm.MorphoFormItem)var12.get(0)).q.length() != 0) {
            var13 = 3;
         } else {
            var13 = 2;
         }

         // The header row spans all columns and is written only for a named form.
         if(var11.name.length() > 0) {
            var1.append("<tr bgcolor='#bfc4d6'>");
            var1.append("<td colspan='" + var13 + "'>");
            var1.append("<div class='text part form'>");
            char[] var14 = var11.name.toCharArray();

            for(int var18 : var14) {
               if(isRenderable((char)var18)) {
                  var1.append("&#" + var18);
               }
            }

            var1.append("</div>");
            var1.append("</td>");
            var1.append("</tr>");
         }

         // Counts only rows actually written, so shading alternates over visible rows: first
         // #dddddd, then #eeeeee.
         int var17 = 0;

         for(MorphoForm.MorphoFormItem var19 : (ArrayList<MorphoForm.MorphoFormItem>)var12) {
            // A row appears only if q or w has non-blank text. A non-blank s alone does not make
            // it appear.
            if(var19.q.trim().length() != 0 || var19.w.trim().length() != 0) {
               var1.append("<tr valign='middle' bgcolor='" + (var17 % 2 == 1?"#eeeeee":"#dddddd") + "'>");
               var1.append("<td align='center'>");
               var1.append("<span class='column1'>");
               escapeText(var1, var19.s);
               var1.append("</span>");
               var1.append("</td>");
               if(var13 > 2) {
                  var1.append("<td align='center'>");
                  var1.append("<span class='column2'>");
                  escapeText(var1, var19.q);
                  var1.append("</span>");
                  var1.append("</td>");
               }

               var1.append("<td align='center'>");
               // Items flagged same get the extra red class, which colours their text red.
               var1.append("<span class='column3" + (var19.same?" red":"") + "'>");
               escapeText(var1, var19.w);
               var1.append("</span>");
               var1.append("</td>");
               var1.append("</tr>");
               ++var17;
            }
         }

         var1.append("</table>");
      }
   }

   /**
    * Two fixed code points are dropped wherever this class writes text.
    */
   private static boolean isRenderable(char c) {
      return c != 813 && c != 812;
   }

   /**
    * With no labels the body stays empty. The separator goes between blocks, never after the last
    * one.
    */
   public final String buildHtml(String var1, String... var2) {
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
      // The font face is declared only in custom-font mode. Otherwise 'DejaVu Sans' falls through
      // to the next families listed.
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
      // The setting is used as a percentage. The headword gets 1.5 times it, truncated: 100 gives
      // 150%, 115 gives 172%.
      int var5 = AppSettings.getFontSize();
      var3.append(".sep {");
      var3.append(" height:10px;");
      var3.append("}");
      var3.append("span.text.headword {");
      var3.append(" font-family: 'DejaVu Sans';");
      var3.append(" font-weight: bold;");
      var3.append(" font-size: " + (int)((double)var5 * 1.5D) + "%;");
      var3.append(" padding:4px;");
      var3.append("}");
      var3.append("span.text.headword.part {");
      var3.append(" font-family: 'DejaVu Sans';");
      var3.append(" font-weight: bold;");
      var3.append(" font-size: " + var5 + "%;");
      var3.append(" color:#2f2f2f;");
      var3.append("}");
      var3.append(".text.part.form {");
      var3.append(" padding:4px;");
      var3.append("\ttext-align: center;");
      var3.append(" font-family: 'DejaVu Sans';");
      var3.append(" font-size: " + var5 + "%;");
      var3.append("}");
      var3.append(".column1 {");
      var3.append(" font-family: 'DejaVu Sans';");
      var3.append(" font-size: " + var5 + "%;");
      var3.append(" padding-top:1px; padding-bottom:1px;");
      var3.append(" padding-left:2px; padding-right:2px;");
      var3.append(" word-wrap:break-word;");
      var3.append("}");
      var3.append(".column2 {");
      var3.append(" font-family: 'DejaVu Sans';");
      var3.append(" font-size: " + var5 + "%;");
      var3.append(" padding-top:1px; padding-bottom:1px;");
      var3.append(" padding-left:2px; padding-right:2px;");
      var3.append(" word-wrap:break-word;");
      var3.append("}");
      var3.append(".column3 {");
      var3.append(" font-family: 'DejaVu Sans';");
      var3.append(" font-weight: bold;");
      var3.append(" font-size: " + var5 + "%;");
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

      for(int var6 = 0; var6 < var2.length; ++var6) {
         this.appendHeadwordEntry(var3, var1, var2[var6]);
         if(var6 < var2.length - 1) {
            var3.append("<div class='sep'></div>");
         }
      }

      var3.append("</body>");
      var3.append("</html>");
      return var3.toString();
   }
}
