/*
 * Produces the trial, purchase or demo notice for the dictionary, in two forms. The static banner
 * fills the message's placeholders with plain labels. loadContent builds a centered HTML page
 * whose placeholders become links to registration, purchase and the support site. The HTML is
 * built once into a buffer and then served by getContent.
 */
package com.evrivo.translation.demo;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.evrivo.core.AppUtils;
import com.evrivo.core.Config;
import com.evrivo.core.SuccessListener;
import com.evrivo.noreg.almawrid.base_019c.arabic_english.R;
import com.evrivo.translation.HtmlBuffer;
import com.evrivo.translation.HtmlBufferImpl;
import com.evrivo.translation.blocks.ArticleBlock;

public final class DemoPanel extends BasePageBuilder {
    private Context context;
    private HtmlBuffer buffer;

    public DemoPanel(Context context) {
        this.context = context;
    }

    /**
     * The placeholders receive plain text here, not anchors, so the banner contains no clickable
     * links.
     */
    public static String getBannerHtml(Context context) {
        return getDictMessage(context)
                .replace("$Registration$", context.getString(R.string.shdd_register))
                .replace("$Buy$", context.getString(R.string.shdd_buy))
                .replace("$Support$", "www.vendor.example/support");
    }

    /**
     * The trial check runs first, so a context that counts as both trial and purchased gets the
     * trial message.
     */
    private static String getDictMessage(Context context) {
        String res = null;
        if (AppUtils.isTrial(context))
            res = context.getString(R.string.IDS_STR_TRIAL_DICT);
        else if (AppUtils.isPurchased(context))
            res = context.getString(R.string.IDS_STR_BUY_DICT, Config.current.displayName);
        else
            res = context.getString(R.string.IDS_STR_DEMO_DICT);
        return res;
    }

    private static String makeLink(String link, String text) {
        StringBuilder stringbuilder = new StringBuilder();
        stringbuilder.append("<a href=\"").append(link).append("\">").append(text).append("</a>");
        return stringbuilder.toString();
    }

    @Override
    public final boolean canShow(ArticleBlock block) {
        // The panel can show for any block and is not interactive.
        return true;
    }

    @Override
    public final boolean isInteractive() {
        return false;
    }

    @Override
    public final void onClose() {
    }

    @Override
    public final void onHide() {
    }

    @Override
    public final void loadContent() {
        // The page is built only on the first call; later calls keep the existing buffer.
        if (this.buffer == null) {
            this.buffer = new HtmlBufferImpl();
            HtmlBuffer htmlbuffer = this.buffer;
            StringBuilder stringbuilder = (new StringBuilder()).append("<html>");
            stringbuilder = stringbuilder.append("<body><font size=5>\n").append(
                    "<div align=center>\n");
            String s = getDictMessage(context);
            boolean flag = AppUtils.isTrial(context);
            // This host is the one TranslationController.handleUrl treats as a request to open the
            // registration dialog.
            String s1 = makeLink("http://Registration/",
                    context.getString(R.string.shdd_register));
            // Trial builds link to AppUtils' buy URL, and all other builds to SuccessListener's
            // purchase URL.
            String s2 = makeLink(((flag) ? AppUtils.getBuyUrl(context).toString() : SuccessListener.getPurchaseUrl(context)),
                    context.getString(R.string.shdd_buy));
            htmlbuffer.setContent(stringbuilder.append(s.replace("$Registration$", s1)
                    .replace("$Buy$", s2)
                    .replace("$Support$",
                            makeLink("http://www.vendor.example/support", "www.vendor.example/support")))
                    .append("</div>").append("</font></body></html>").toString());
        }
    }

    @Override
    public final String getContent() {
        // loadContent must run first, because buffer is still null before it.
        return buffer.getContent().toString();
    }

    @Override
    public final String getTitle() {
        // Both titles are null, so the panel supplies no title.
        return null;
    }

    @Override
    public final SpannableStringBuilder getSpannableTitle() {
        return null;
    }
}
