/*
 * Turns a linked list of article blocks into HTML by appending markup to the page builder held in
 * context. renderDocument walks the list from the collector's first block and hands each block to
 * renderBlock, which switches on the block type. Paired types arrive as an opening and a closing
 * block, so tags open and close in list order. markLinks sets the active, isUrl and clickable
 * flags that renderBlock reads, and it may merge or split text blocks in place. Text with formula
 * or phonetic characters goes through renderStyledText, which turns runs of such characters into
 * inline base64 PNG images, while the fields inInput, openHideDivs, testState and inputIndex carry
 * state from one block to the next.
 */
package com.evrivo.translation.html;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.UnderlineSpan;

import com.evrivo.core.AppSettings;
import com.evrivo.core.AppUtils;
import com.evrivo.core.FormulaRenderer;
import com.evrivo.core.ImageUrlFormatter;
import com.evrivo.core.WordItem;
import com.evrivo.noreg.almawrid.base_019c.arabic_english.R;
import com.evrivo.translation.CharTypes;
import com.evrivo.translation.BitmapEncoder;
import com.evrivo.translation.BlockCollector;
import com.evrivo.translation.FontMode;
import com.evrivo.translation.ResultListRenderer;
import com.evrivo.translation.SldPageBuilder;
import com.evrivo.translation.SldStyleInfo;
import com.evrivo.translation.TestState;
import com.evrivo.translation.TextDirection;
import com.evrivo.translation.blocks.BlockType;
import com.evrivo.translation.blocks.HideBlock;
import com.evrivo.translation.blocks.HideControlBlock;
import com.evrivo.translation.blocks.ImageBlock;
import com.evrivo.translation.blocks.LabelBlock;
import com.evrivo.translation.blocks.LinkBlock;
import com.evrivo.translation.blocks.ArticleBlock;
import com.evrivo.translation.blocks.ParagraphBlock;
import com.evrivo.translation.blocks.PopupArticleBlock;
import com.evrivo.translation.blocks.PopupImageBlock;
import com.evrivo.translation.blocks.SoundBlock;
import com.evrivo.translation.blocks.TableBlock;
import com.evrivo.translation.blocks.TableColumnBlock;
import com.evrivo.translation.blocks.TableRowBlock;
import com.evrivo.translation.blocks.TestBlock;
import com.evrivo.translation.blocks.TestInputBlock;
import com.evrivo.translation.blocks.TestTokenBlock;
import com.evrivo.translation.blocks.TextBlock;
import com.evrivo.translation.blocks.UrlBlock;

import java.net.URLEncoder;
import java.util.ArrayDeque;
import java.util.List;
import java.util.Locale;

/**
 * Passes the block collector to PageRenderer and keeps the page builder as context; block markup
 * is written through context.append.
 */
public final class HtmlRenderer extends PageRenderer {
    /**
     * True between the opening and closing block of a radio or checkbox test input; while it is
     * set, text blocks open no click anchor and write no closing anchor.
     */
    private boolean inInput = false;
    /** For each hidden block open, whether a DIV was written for it */
    private final ArrayDeque<Boolean> openHideDivs = new ArrayDeque<Boolean>();
    /**
     * Created anew at each opening test block from that block's data; test tokens are added to it
     * only while it is non-null.
     */
    private TestState testState;
    /**
     * Numbers radio and checkbox inputs within the current test and serves as both span id and
     * input value; reset to 0 at each opening test block.
     */
    private int inputIndex;

    /**
     * Receives all markup and supplies the font mode, styles, dictionary, word item and Android
     * context.
     */
    private SldPageBuilder context;

    public HtmlRenderer(SldPageBuilder context, BlockCollector blockCollector) {
        super(blockCollector);
        this.context = context;
    }

    /**
     * Concatenates the text of ee and the blocks after it until one is not text, not active or,
     * with truncate set, not clickable. With truncate set and ee itself not clickable it returns
     * null; without truncate it still stops at the first inactive or non-text block. renderBlock
     * calls it with truncate set to get the whole clickable run for the g(...) handler.
     */
    public static String collectText(TextBlock ee, boolean truncate) {
        if (!truncate || truncate && ee.clickable) {
            StringBuilder text = new StringBuilder();
            ArticleBlock de = ee;
            while (de != null && de.type == BlockType.BlockTypeText && de.active
                    && (!truncate || truncate && de.clickable)) {
                text.append(de.text);
                de = de.next;
            }
            return text.toString();
        } else
            return null;

    }

    /**
     * In non-normal font mode the plain or escaped text is returned. Otherwise, when any character
     * is a formula character or forceStyled is set, the escaped result is discarded and
     * renderStyledText escapes ordinary characters itself.
     */
    private String renderText(TextBlock te
            , boolean escape
            , boolean forceStyled
    ) {
        // The escaped copy is built first even when the styled path later replaces it, so in
        // non-normal font mode the escaped form is what is returned.
        String text;
        if (escape) {
            StringBuffer buf = new StringBuffer();
            for (int i = 0; i < (te.text.length()); i++) {
                appendEscapedChar(buf, te.text.charAt(i));
            }
            text = buf.toString();
        } else
            text = te.text;
        if (context.getMode() != FontMode.MODE_NORMAL)
            return text;
        // The scan reads te.text rather than the escaped copy, so an inserted <br> or &lt; cannot
        // change the decision; it has no early exit.
        boolean hasFormulaChar = false;
        for (int j = 0; j < te.text.length(); j++) {
            hasFormulaChar = hasFormulaChar || context.isFormulaChar((te.text.charAt(j)));
        }
        if (hasFormulaChar || forceStyled) {
            text = renderStyledText(te);
        }

        return text;
    }


    /**
     * Wraps the text in a spannable, passes it with width and height to the formatter chosen by
     * the dictionary's resource key, and returns the result as a plain string. toImageSource
     * passes 0 by 0, and the image case passes the block size scaled by density.
     */
    private String formatImageUrl(String text
            , int width
            , int height
    ) {
        ImageUrlFormatter formatter = ImageUrlFormatter
                .forKey(context.getDictionary().getResourceKey());
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        builder = formatter.format(builder, width, height);
        return builder.toString();
    }

    /**
     * An opening block writes an anchor whose handler navigates to a link-scheme URI with the list
     * index as path, the word index, link type and self flag as query parameters, and the
     * form-encoded key as fragment; a closing block writes only </a>. selfLink 1 gives self=true,
     * and any other value gives self=false.
     */
    private void renderLink(LinkBlock le) {
        if (!le.closing) {
            context.append("<a");

            // The highlight attribute is added only when the block right after the link is a
            // highlighted TextBlock; instanceof makes a null next block count as false.
            boolean withhighlighting = le.next instanceof TextBlock
                    && le.next.highlighted;
            if (withhighlighting)
                context.append(" shdd-hl");

            Uri.Builder linkBuilder = new Uri.Builder();
            linkBuilder.scheme("link");
            linkBuilder.appendPath(String.valueOf(le.listIndex));
            linkBuilder.appendQueryParameter("id", String.valueOf(le.wordIndex));
            linkBuilder.appendQueryParameter("type", String.valueOf(le.linkType));
            linkBuilder.appendQueryParameter("self", String.valueOf(le.selfLink == 1));
            linkBuilder.fragment(URLEncoder.encode(le.key));

            context.append(" shdd-onclick=\"");
            // The URI sits in single quotes inside the double-quoted handler attribute.
            context.append("window.location=\'")
                    .append(linkBuilder.build().toString())
                    .append("\'\"");
            context.append(">");
        } else
            context.append("</a>");
    }


    /**
     * A closing block clears inInput and closes the wrapper span. An opening block joins its
     * classes into one value, each followed by a bar, then writes a span and an input chosen by
     * inputType: 0 gives a text field sized by the font-size setting, 1 a checkbox and 2 a radio
     * button. Checkbox and radio take the current inputIndex as span id and value, then advance it
     * and set inInput; the text field does neither, and any other inputType writes nothing.
     */
    private void renderTestInput(TestInputBlock inputBlock) {

        if (inputBlock.closing) {
            inInput = false;
            context.append("</span>");
            return;
        }


        String classAttr = null;
        String classes[] = inputBlock.classes;

        // Null or empty classes leave classAttr null, so writeClassAttr writes no class attribute;
        // classes a and b give a|b|.
        if ((classes != null) && (classes.length > 0)) {
            StringBuilder classAttrBuilder = new StringBuilder();

            for (String cls : classes) {
                classAttrBuilder.append(cls).append("|");
            }

            classAttr = classAttrBuilder.toString();
        }

        switch (inputBlock.inputType) {
            case 0:
                context.append("<span>");
                context.append("<input type=");
                context.append("\"text\"");
                context.append(" name=\"").append(escapeAttr(String.valueOf(inputBlock.name)))
                        .append("\"");
                context.append(" id=\"input_text_id\"")
                        .append(" value=\"")
                        .append(escapeAttr(String.valueOf(inputBlock.value)))
                        .append("\"");
                writeClassAttr(classAttr);
                // The setting is written as a percentage, so a setting of 120 gives
                // font-size:120%.
                int currentFontSize = AppSettings.getFontSize();
                context.append(" style = \'")
                        .append("font-size:").append(currentFontSize).append("%;")
                        .append("\'");
                context.append(">");

                break;

            case 2:

                // The span id and the input value are both the inputIndex before it is
                // incremented, so the first checkbox or radio of a test gets id 0 and value 0.
                context.append("<span id=\"")
                        .append(inputIndex)
                        .append("\" shdd-onclick=\"toggleInput()\">");
                context.append("<input type=");
                context.append("\"radio\"");
                context.append(" name=\"").append(escapeAttr(String.valueOf(inputBlock.name)))
                        .append("\"");
                context.append(" id=\"input_radio_id\"")
                        .append(" value=\"").append(inputIndex).append("\"");
                writeClassAttr(classAttr);
                context.append(">");

                ++inputIndex;
                inInput = true;
                break;

            case 1:
                context.append("<span id=\"")
                        .append(inputIndex)
                        .append("\" shdd-onclick=\"toggleInput()\">");
                context.append("<input type=");
                context.append("\"checkbox\"");
                context.append(" name=\"").append(escapeAttr(String.valueOf(inputBlock.name)))
                        .append("\"");
                context.append(" id=\"input_checkbox_id\"")
                        .append(" value=\"").append(inputIndex).append("\"");
                writeClassAttr(classAttr);
                context.append(">");

                ++inputIndex;
                inInput = true;
                break;
        }

    }

    /**
     * Used for inactive text and phonetic blocks: a span whose class is S plus the style id, so
     * styleId 7 gives class S7, around escaped content and with no anchor.
     */
    private void renderTextSpan(TextBlock te) {
        context.append("<span class=\"S")
                .append(String.valueOf(te.styleId)).append("\">");
        context.append(renderText(te, true, false));
        context.append("</span>");
    }

    /**
     * A null value writes nothing; otherwise the value is attribute-escaped inside a class
     * attribute with a leading space.
     */
    private void writeClassAttr(String classAttr) {
        if (classAttr != null) {
            context.append(" class=\"").append(escapeAttr(classAttr))
                    .append("\"");
        }
    }

    /**
     * Replaces the five characters that can close or break a quoted attribute or a tag with entity
     * references, so a"b becomes a&quot;b; null is returned unchanged.
     */
    private static String escapeAttr(String value) {
        if (value == null) {
            return value;
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '&':
                    sb.append("&amp;");
                    break;
                case '<':
                    sb.append("&lt;");
                    break;
                case '>':
                    sb.append("&gt;");
                    break;
                case '"':
                    sb.append("&quot;");
                    break;
                case '\'':
                    sb.append("&#39;");
                    break;
                default:
                    sb.append(c);
                    break;
            }
        }
        return sb.toString();
    }

    /**
     * Escaping for element text, not attributes: only < and > become entities, each \r or \n
     * becomes its own <br> (so \r\n gives two), and every slash is followed by <wbr> to allow a
     * line break, so a/b gives a/<wbr>b. Ampersands and quotes pass through unchanged.
     */
    private static void appendEscapedChar(StringBuffer buf, char c) {
        switch (c) {
            case '/':
                buf.append("/<wbr>");
                break;
            case '<':
                buf.append("&lt;");
                break;
            case '>':
                buf.append("&gt;");
                break;
            case '\n':
            case '\r':
                buf.append("<br>");
                break;
            default:
                buf.append(c);
                break;
        }
    }

    // Renders the collected formula characters as inline base64 images.
    private static void flushImages(StringBuffer result
            , FormulaBuffer pending
            , boolean formulas) {

        // An empty pending buffer writes nothing, so callers can flush at every boundary without
        // producing empty images.
        if (pending.text.length() > 0) {

            // Uses 400 unless the screen width is at least 10; then it uses the width - 10. For
            // example 25 gives 15 and 5 gives 400.
            int maxWidth = 400;
            int screenWidth = AppSettings.getScreenWidth();

            if (screenWidth - 10 >= 0) {
                maxWidth = screenWidth - 10;
            }
            FormulaRenderer formulaRenderer = FormulaRenderer.getInstance();
            float scale = formulaRenderer.getScale();
            // A text size above 2 counts as a large font and is used directly as the base height;
            // sizes up to 2 fall back to 16. Both are multiplied by display density.
            boolean largefont = (pending.size > 2);

            float k = AppUtils.getDensity();

            float baseHeight = largefont ? (float) pending.size : 16;
            baseHeight *= k;

            // imgheight sets the negative bottom margin outside formula mode, 10 minus imgheight
            // pixels. With size 0 at density 2, baseHeight is 32 and imgheight is (43 - 32) /
            // 4.375, about 2.51, so the margin is about -7.49px.
            float imgheight = (43.0f - baseHeight) / 4.375f;
            // Render height for large fonts is size × scale × density × 1.1, and otherwise
            // baseHeight × scale; size 20 at scale 1.5 and density 2 gives 66, and a small font at
            // the same scale and density gives 48.
            float height = largefont ? pending.size * scale * k * 1.1f : baseHeight * scale;

            // Each bitmap in the returned list becomes its own img element, in list order.
            List<Bitmap> bitmaps = formulaRenderer
                    .render(pending.text
                            , height
                            , maxWidth);

            for (Bitmap bitmap : bitmaps) {

                // The width attribute is the bitmap width divided by scale, so 90 pixels at scale
                // 1.5 gives width='60'.
                int width = (int) (bitmap.getWidth() / scale);

                String base64 = BitmapEncoder.toBase64(bitmap);

                result.append("<img width='");
                result.append(width);
                result.append("' src=\"data:image/png;base64,");

                // In formula mode, meaning a phonetic block with line breaks on both sides, the
                // image has no bottom offset; otherwise it gets the negative margin computed
                // above.
                if (formulas) {
                    result.append(base64 + "\" style=\"margin-bottom:0px;\"/>");
                } else {
                    result.append(base64 + "\" style=\"margin-bottom:-" + (10.0f - imgheight) + "px;\"/>");
                }

                // Each bitmap is recycled right after encoding and cannot be drawn again.
                bitmap.recycle();
            }

            // Only the text is cleared; pending.size carries over to the next run.
            pending.text.clear();
        }

    }

    /**
     * Ordinary characters are escaped straight into the result. Formula characters, combining
     * pairs and every character of a phonetic block are collected in pending with spans and flushed as
     * images at each boundary, so images and text keep source order.
     */
    private String renderStyledText(TextBlock te) {

        StringBuffer result = new StringBuffer();
        FormulaBuffer pending = new FormulaBuffer();

        // formulas becomes true only for a phonetic block whose neighbours each contain a line
        // break, are missing, or have null text; for text blocks it stays false.
        boolean phonetic = te.type == BlockType.BlockTypePhonetic;

        boolean formulas = false;

        if (phonetic) {
            boolean prevHasNewline = true;
            boolean nextHasNewline = true;

            if (te.prev != null) {

                if (te.prev.text != null) {
                    prevHasNewline = te.prev.text.contains("\n");
                }

            }

            if (te.next != null) {
                if (te.next.text != null) {
                    nextHasNewline = te.next.text.contains("\n");
                }
            }

            formulas = prevHasNewline && nextHasNewline;
        }

        char[] chars = te.text.toCharArray();
        char ch;
        char nextCh;

        boolean isChar = false;
        boolean isNextChar = false;
        boolean wasChar = false;

        // The loop is bounded by te.length rather than the array length; markLinks updates length
        // and text together when it truncates or merges a block.
        int len = te.length;

        int index = 0;

        while (index < len) {
            ch = chars[index];

            // At the last index nextCh is set to '\0', so the lookahead never reads past len.
            if (len > index + 1) {
                nextCh = chars[index + 1];
            } else {
                nextCh = '\0';
            }

            // Phonetic blocks skip this classification: isChar and isNextChar stay false, so every
            // character is collected and only line breaks and the end of the block flush.
            if (!phonetic) {
                isChar = context.isFormulaChar(ch);

                // isNextChar marks a pair that is kept together: a formula character followed by a
                // combining character, or any character followed by a combining character that is
                // itself a formula character. The pair is collected as one unit and index then
                // skips its second character.
                isNextChar = ((isChar && CharTypes.isCombiningChar(nextCh)) || (CharTypes.isCombiningChar(nextCh) && context.isFormulaChar(nextCh)));

                // Leaving a formula run flushes it, so its image is written before the plain
                // character that follows; a plain character that starts a pair does not end the
                // run.
                if (wasChar && !isChar && !isNextChar) {
                    flushImages(result, pending, formulas);
                }

            }

            // A line break always ends the current image run and becomes <BR>, in phonetic blocks
            // too, so no single flush contains a line break.
            if (ch == '\n') {
                flushImages(result, pending, formulas);
                result.append("<BR>");
            } else {
                if (phonetic || isChar || isNextChar) {
                    SpannableStringBuilder stringBuilder = pending.text;

                    // A character with code 791 at index 0 gets a space put before it in the
                    // still-empty pending buffer; at any other index it is collected as is.
                    if (ch == 791) {
                        if (index == 0) {
                            stringBuilder.append(" ");
                        }

                    }
                    SldStyleInfo style = context.getStyle(te.styleId);

                    // pending.size is overwritten per character, so the last collected character's
                    // style size is used for the whole flush.
                    pending.size = style.getTextSize();

                    stringBuilder.append(ch);
                    if (isNextChar) {
                        stringBuilder.append(nextCh);
                        ++index;
                    }

                    // Every span below covers the characters just appended, 2 for a pair and 1
                    // otherwise. Level 1 gives subscript and level 2 superscript; text size 2
                    // scales by 1.25 and size 1 by 0.8.
                    int len1 = isNextChar ? 2 : 1;
                    if (style.getLevel() == 1) {
                        stringBuilder.setSpan(new SubscriptSpan(),
                                stringBuilder.length() - len1,
                                stringBuilder.length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    if (style.getLevel() == 2) {
                        stringBuilder.setSpan(new android.text.style.SuperscriptSpan(),
                                stringBuilder.length() - len1,
                                stringBuilder.length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    // Bold is skipped for phonetic blocks; italic, underline, size and colour
                    // still apply to them.
                    if (style.isBold() && !phonetic) {
                        stringBuilder.setSpan(new StyleSpan(Typeface.BOLD),
                                stringBuilder.length() - len1,
                                stringBuilder.length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    if (style.isItalic()) {
                        stringBuilder.setSpan(
                                new StyleSpan(Typeface.ITALIC),
                                stringBuilder.length() - len1,
                                stringBuilder.length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    if (style.isUnderline()) {
                        stringBuilder.setSpan(
                                new UnderlineSpan(),
                                stringBuilder.length() - len1,
                                stringBuilder.length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    if (style.getTextSize() == 2) {
                        stringBuilder.setSpan(
                                new RelativeSizeSpan(1.25f),
                                stringBuilder.length() - len1,
                                stringBuilder.length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    if (style.getTextSize() == 1) {
                        stringBuilder.setSpan(
                                new RelativeSizeSpan(0.8f),
                                stringBuilder.length() - len1,
                                stringBuilder.length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    // OR-ing in the alpha byte makes the colour opaque, so a style colour 0x336699
                    // becomes 0xFF336699.
                    stringBuilder.setSpan(
                            new ForegroundColorSpan(0xFF000000
                                    | style.getColor()),
                            stringBuilder.length() - len1,
                            stringBuilder.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                } else {
                    appendEscapedChar(result, ch);
                }
            }

            ++index;
            // Records whether this step added to pending, which the next step uses to detect the
            // end of a run; it stays false in phonetic blocks.
            wasChar = (isChar || isNextChar);
        }

        // Writes any run still pending when the block ends.
        flushImages(result, pending, formulas);

        return result.toString();
    }

    private String toImageSource(String spec) {
        return formatImageUrl(spec, 0, 0).replaceFirst("http", "image");
    }

    @Override
    public final void markLinks() {
        ArticleBlock de = blockCollector.getFirstBlock();
        WordItem item = context.getWordItem();

        boolean linksEnabled = item.isLinksEnabled();
        boolean markAll = item.isMarkAll();

        while (de != null) {
            if (de.length > 0 &&
                    (de.type == BlockType.BlockTypeText
                            || de.type == BlockType.BlockTypePhonetic)) {

                if (linksEnabled && (de.text.length() > 4) && (
                    de.text.startsWith("www.") || de.text.contains("@") || de.text.startsWith("http:")
                )) {
                    de.isUrl = true;
                }

                if ((linksEnabled || markAll) && de.type == BlockType.BlockTypeText) {
                    // Merge with the previous block when it has the same style
                    if (de.prev != null
                            && de.prev.length > 0
                            && de.hasSameStyle(de.prev)) {

                        // The merged block replaces both blocks: it takes the previous block's
                        // prev and this block's next, relinks both neighbours, and becomes the
                        // first block when the previous one had no prev. Text and length are
                        // concatenated, while style, flags and position come from the current
                        // block. Because de then points at the merged block, the following block
                        // is compared against it and can merge into it as well.
                        ArticleBlock ee = de.prev;

                        TextBlock de1 = new TextBlock();
                        de1.length = ee.length + de.length;
                        de1.text = ee.text.concat(de.text);
                        de1.type = de.type;
                        de1.clickable = de.clickable;
                        de1.isUrl = de.isUrl;
                        de1.styleId = de.styleId;
                        // The cast relies on every text-type block in this branch being a
                        // TextBlock.
                        de1.position = ((TextBlock) de).position;
                        de1.highlighted = de.highlighted;
                        de1.prev = ee.prev;
                        de1.next = de.next;

                        if (de1.prev != null) {
                            de1.prev.next = de1;
                        } else {
                            blockCollector.setFirstBlock(de1);
                        }

                        if (de1.next != null) {
                            de1.next.prev = de1;
                        }

                        de = de1;
                    }

                    // In this mode only addresses are active, and every other text block renders
                    // through renderTextSpan.
                    de.active = de.isUrl;

                    de = de.next;
                    continue;
                }

                boolean phonetic = context.isPhoneticChar(de.text.charAt(0));

                de.active = !phonetic;

                // Split the block where phonetic and ordinary characters meet
                for (int i = 0; i < de.text.length(); i++) {
                    // Only the first change of character kind is split here. The tail becomes a
                    // new block right after this one, and since the walk moves on to it next, it
                    // is scanned and split again in turn; ordinary ab followed by phonetic xy
                    // becomes ab and xy.
                    if (phonetic != (context.isPhoneticChar(de.text.charAt(i)))) {
                        // The split happens only when the change lies within the block's length;
                        // either way the scan stops at the first change.
                        if (i < ((TextBlock) de).length) {
                            TextBlock ee = (TextBlock) de;
                            TextBlock de1 = new TextBlock(ee, i);
                            ee.length = i;

                            ee.text = ee.text.substring(0, i);

                            if (ee.next != null) {
                                ee.next.prev = de1;
                            }

                            de1.next = ee.next;
                            ee.next = de1;
                            de1.prev = ee;
                            if (ee.length > 0) {
                                ee.active = !context
                                        .isPhoneticChar(ee.text
                                                .charAt(0));
                            }
                        }
                        break;
                    }
                }
            }

            // Merged blocks skip this step through the continue above and keep the clickable flag
            // copied at merge time; blocks failing the length or type check still reach it.
            if (de instanceof TextBlock) {
                de.clickable = context.isClickable(de);
            }

            de = de.next;
        }
    }

    /**
     * Writes the markup for one block. Paired types come as an opening and a closing block and
     * write the matching start or end tag. Image and sound blocks write only on their opening
     * block, and the separator writes a spaced span. Test and test token blocks only update test
     * state, and types not listed write nothing.
     */
    public final void renderBlock(ArticleBlock de) {
        switch (de.type) {
            case BlockTypeText: {
                if (de.active) {
                    TextBlock te = (TextBlock) de;

                    // True when the previous block is an active clickable text block, meaning this
                    // block lies inside an anchor already opened for that run.
                    boolean continuesLink = (te.prev != null
                            && te.prev.type == BlockType.BlockTypeText
                            && te.prev.clickable && te.prev.active);

                    boolean classOnAnchor = true;

                    // No new anchor is opened for a non-clickable block, a block continuing a run,
                    // an address, or text inside a test input.
                    if (!te.clickable || continuesLink || te.isUrl || inInput) {
                        classOnAnchor = false;
                    } else {
                        // classOnAnchor stays true only when every block in the clickable run shares te's
                        // style. The style class then goes on the anchor and the inner span is
                        // skipped.
                        for (ArticleBlock d1 = te; (d1 != null) && (d1.type == BlockType.BlockTypeText) && (d1.clickable)
                                && (d1.active); d1 = d1.next) {
                            classOnAnchor = classOnAnchor & d1.hasSameStyle(te);
                        }

                        // The g(...) handler gets the URL-encoded text of the whole clickable run
                        // and this block's position, so the run ice cream at position 14 gives
                        // g('ice+cream',14);.
                        String text = collectText(te, true);

                        if (text != null) {
                            StringBuffer sb = new StringBuffer();
                            sb.append("g(").append("\'").append(
                                    URLEncoder.encode(text)).append("\'").append(
                                    ",").append(te.position).append(");");

                            context.append("<a shdd-onclick=\"");
                            context.append(sb.toString());
                            context.append("\"");
                            if (classOnAnchor) {
                                context.append(" class=\"S")
                                        .append(String.valueOf(te.styleId)).append("\"");
                            }
                            context.append("/>");
                        }
                    }

                    if (te.isUrl) {
                        context.append("<a shdd-onclick=\"window.location=\'");
                        String tmp = te.text.trim();
                        if (tmp.contains ("@"))
                            context.append ("mailto:");
                        else {
                            if (tmp.startsWith("http://"))
                                tmp = tmp.substring("http://".length());

                            context.
                                    append("http://");
                        }
                        context.append(URLEncoder.encode(tmp));
                        context.append("\'\">");
                    }

                    // The style span is written only when the style class did not go on the
                    // anchor.
                    if (!classOnAnchor) {
                        context.append("<span class=\"S")
                                .append(String.valueOf(te.styleId)).append("\">");
                    }

                    if (te.highlighted) {
                        context.append("<span shdd-hl>");
                    }

                    context.append(renderText(te, true, false));
                    if (te.highlighted) {
                        context.append("</span>");
                    }

                    if (!classOnAnchor) {
                        context.append("</span>");
                    }

                    // The anchor closes on the last clickable block of a run, or at once when
                    // classOnAnchor is set or the block is an address. Nothing is closed while inside a
                    // test input.
                    boolean nextContinuesLink = ((te.next != null) && (te.next.type == BlockType.BlockTypeText)
                            && (te.next.clickable) && te.next.active);

                    if ((te.clickable && !nextContinuesLink)
                            || classOnAnchor || te.isUrl) {
                        if (!inInput) {
                            context.append("</a>");
                        }
                    }
                } else {
                    renderTextSpan((TextBlock) de);
                }

                break;
            }

            case BlockTypePhonetic: {
                // In normal font mode, active phonetic blocks always go through renderStyledText;
                // inactive ones get the plain styled span.
                if (de.active) {
                    TextBlock te = (TextBlock) de;
                    context.append("<span class=\"S")
                            .append(String.valueOf(te.styleId)).append("\">");
                    // forceStyled forces styled rendering even without formula characters.
                    context.append(renderText(te, true, true));
                    context.append("</span>");
                } else {
                    renderTextSpan((TextBlock) de);
                }

                break;
            }

            case EBlockTypeLink: {
                renderLink((LinkBlock) de);
                break;
            }

            case EBlockTypeImage: {
                // Only the bounds of non-SVG data are decoded. An image is small when it has no
                // separate full-size id and neither decoded dimension exceeds 64. Larger ones are
                // wrapped in an anchor to the full image, or to the same image when there is no
                // alternate id; a 100×40 PNG is large and a 64×64 PNG is small.
                ImageBlock ie = (ImageBlock) de;

                if (!ie.closing) {
                    byte[] bytes = context.getDictionary().getImageData(ie.imageId);

                    // fullImageId -1 means there is no alternate, and an alternate equal to
                    // imageId also counts as none.
                    boolean isAltId = (ie.fullImageId != -1)
                            && (ie.imageId != ie.fullImageId);
                    boolean isSvg = AppUtils.isSvg(bytes);

                    boolean small = true;
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    if (bytes != null && !isSvg) {
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeByteArray(bytes, 0, bytes.length,
                                options);
                    }
                    small = !(isAltId || (bytes != null && (options.outWidth > 64 || options.outHeight > 64)));

                    if (!small) {
                        String url = toImageSource(isAltId ? String
                                .valueOf(ie.fullImageId) : String.valueOf(ie.imageId));
                        context.append("<a href=\"").append(url).append("\">");
                    }
                    float k = AppUtils.getDensity();

                    String url = String.valueOf(ie.imageId);
                    // The source is formatted with the block size scaled by density, then rebuilt
                    // as an http URL from only the parsed authority and path, so any query or
                    // fragment added by the formatter is dropped.
                    url = formatImageUrl(url, (int) (ie.width * k),
                            (int) (ie.height * k));
                    Uri uri = Uri.parse(url);
                    // Large raster images scale to the width with automatic height. Small ones get
                    // the decoded pixel height times density, so a 20-pixel image at density 2
                    // gives height:40.0.
                    if (!isSvg) {
                        if (!small)
                            context.append("<img style='max-width: 100% !important; height:auto;' src=\"");
                        else {
                            context.append("<img style='max-width: 100% !important; height:").append(options.outHeight * k).append(";' src=\"");
                        }
                    } else {
                        // SVGs use the block size: a negative width or height leaves that
                        // dimension automatic, and with both given both are fixed in
                        // density-scaled pixels, so 30×20 at density 2 gives 60px by 40px.
                        if (ie.width < 0 && ie.height < 0)
                            context.append("<img style='max-width: 100% !important; height:auto;' src=\"");
                        else if (ie.width < 0)
                            context.append("<img style='max-width: 100% !important; height:")
                                    .append((int) (k * ie.height)).append("px;width: auto;").append("' src=\"");
                        else if (ie.height < 0)
                            context.append("<img style='max-width: 100% !important; width:")
                                    .append((int) (k * ie.width)).append("px;height: auto;").append("' src=\"");
                        else {
                            context.append("<img style='width:");
                            context.append((int) (ie.width * k));
                            context.append("px; height:");
                            context.append((int) (k * ie.height));
                            context.append("px;").append("' src=\"");
                        }
                    }

                    context.append(
                            new Uri.Builder().scheme("http").encodedAuthority(uri.getAuthority()).encodedPath(uri.getPath()).build().toString()).
                            append("\"");

                    // Right alignment depends on a resource flag and applies only to large images.
                    if (context.getContext().getResources().getBoolean(R.bool.enableRightImageAligment) && !small) {
                        context.append(" align=\"right\" ");
                    }

                    context.append(" />");
                    if (!small) {
                        context.append("</a>");
                    }
                }
                break;
            }

            case EBlockTypeSound: {
                SoundBlock ke = (SoundBlock) de;

                // An opening sound block flags the word item and writes a square icon of
                // floor(density × 28) pixels, for example 73 at density 2.625. Without the
                // loadSoundIconFromAssets flag the src attribute is left empty. The handler stops
                // propagation and navigates to extsnd:/ with the external list index, dictionary
                // id and encoded key when the external id is non-zero and the key is non-null;
                // otherwise it uses sound:/ with the current dictionary index and sound id.
                if (!ke.closing) {
                    if (context.getWordItem() != null) {
                        context.getWordItem().markHasSound();
                    }
                    Resources r = context.getContext().getResources();

                    int size = (int) Math.floor(AppUtils.getDensity() * 28.0F);

                    context.append("<img src=\"");

                    if (r.getBoolean(R.bool.loadSoundIconFromAssets))
                        context.append("file:///android_asset/").append("sound").append(".png");

                    context.append("\"");

                    context
                            .append(" border=\"0\"")
                            .append(" width=\"").append(String.valueOf(size)).append("\"")
                            .append(" height=\"").append(String.valueOf(size)).append("\" ");

                    if (r.getBoolean(R.bool.alignSVGToMiddle)) {
                        context.append(" align=\"absmiddle\" alt=\"sound\" ");
                    }

                    context.append(" shdd-onclick=\"arguments[0].stopPropagation(); window.location=\'");

                    if (ke.externalDictionaryId != 0 &&
                            ke.externalKey != null) {
                        context.append("extsnd").append(":/").append(ke.externalListIndex)
                                .append("?extDixtId=").append(ke.externalDictionaryId)
                                .append("#").append(URLEncoder.encode(ke.externalKey));
                    } else {
                        int dictionary = context.getDictionary().getCurrentIndex();

                        int soundID = ke.soundId;

                        context.append("sound").append(":/").append(dictionary)
                                .append("?id=").append(soundID);
                    }


                    context.append("';\"/>");
                }

                break;
            }

            case EBlockTypeTable: {
                TableBlock ce = (TableBlock) de;

                if (ce.closing) {
                    context.append("</table>");
                } else {
                    // Cell padding is written as 2%, and full-width tables add width: 100%.
                    context.append("<table cellpadding=\"2%\" style=\"border-collapse: collapse;");

                    if (ce.fullWidth) {
                        context.append(" width: 100%;");
                    }
                    context.append("\">");
                }
                break;
            }

            case EBlockTypeTableRow: {
                TableRowBlock re = (TableRowBlock) de;

                if (re.closing) {
                    context.append("</tr>");
                } else {
                    context.append("<tr>");
                }
                break;
            }

            case EBlockTypeTableColumn: {
                TableColumnBlock cc = (TableColumnBlock) de;

                if (cc.closing) {
                    context.append("</td>");
                } else {
                    // Row and column spans are written only when positive, and width only when
                    // non-empty. Border style, width and colours are inserted as given, with the
                    // colours prefixed by #. textAlign 0 to 2 maps to left, center and right, and
                    // verticalAlign 0 to 2 maps to middle, top and bottom; other values add no
                    // alignment.
                    context.append("<td");
                    if (cc.rowSpan > 0) {
                        context.append(" rowspan=\"").append(String.valueOf(cc
                                .rowSpan)).append(
                                "\"");
                    }
                    if (cc.colSpan > 0) {
                        context.append(" colspan=\"").append(String.valueOf(cc
                                .colSpan)).append(
                                "\"");
                    }
                    if (!TextUtils.isEmpty(cc.width)) {
                        context.append(" width=\"")
                                .append(escapeAttr(cc.width))
                                .append("\"");
                    }

                    context.append(" style=\"");

                    context.append("border-style: ")
                            .append(cc.borderStyle).append(";");

                    context.append("border-width: ")
                            .append(cc.borderWidth).append("px;");

                    context.append("border-color: #")
                            .append(cc.borderColor).append(";");

                    context.append("background: #")
                            .append(cc.background).append(";");

                    if (cc.textAlign == 0) {
                        context.append("text-align:left;");
                    } else if (cc.textAlign == 1) {
                        context.append("text-align:center;");
                    } else if (cc.textAlign == 2) {
                        context.append("text-align:right;");
                    }

                    if (cc.verticalAlign == 0) {
                        context.append("vertical-align:middle;");
                    } else if (cc.verticalAlign == 1) {
                        context.append("vertical-align:top;");
                    } else if (cc.verticalAlign == 2) {
                        context.append("vertical-align:bottom;");
                    }


                    context.append("\">");
                }
                break;
            }

            case EBlockTypeParagraph: {
                ParagraphBlock pe = (ParagraphBlock) de;
                if (pe.closing) {
                    context.append("</DIV>");
                } else {
                    // Margins and indent are whole em values, and Locale.US keeps the digits ASCII
                    // whatever the device locale. Right-to-left paragraphs use margin-right and
                    // embedded bidi, others margin-left, so margin 2 and indent 1 in an RTL
                    // paragraph give margin-right: 2em; text-indent: 1em. textAlign 3 adds
                    // justify, and values outside 0 to 3 add no alignment.
                    context.append("<DIV ");
                    String format;
                    if (pe.direction == TextDirection.eTextDirection_RTL) {
                        format = String.format(Locale.US, "style=\"direction: rtl; unicode-bidi: embed; margin-right: %dem; text-indent: %dem; margin-top: %dem; margin-bottom: %dem;",
                                pe.margin,
                                pe.textIndent,
                                pe.marginTop,
                                pe.marginBottom);
                    } else {
                        format = String.format(Locale.US, "style=\"direction: ltr; margin-left: %dem; text-indent: %dem; margin-top: %dem; margin-bottom: %dem;",
                                pe.margin,
                                pe.textIndent,
                                pe.marginTop,
                                pe.marginBottom
                        );
                    }

                    context.append(format);

                    switch (pe.textAlign) {
                        case 0:
                            context.append("text-align:left;");
                            break;
                        case 1:
                            context.append("text-align:center;");
                            break;
                        case 2:
                            context.append("text-align:right;");
                            break;
                        case 3:
                            context.append("text-align:justify;");
                            break;
                    }


                    context.append("\">");
                }
                break;
            }

            case EBlockTypeLabel: {
                LabelBlock le = (LabelBlock) de;

                if (le.closing) {
                    context.append("</a>");
                } else {
                    // Labels become anchors whose id is the attribute-escaped label name.
                    context.append("<a id=\"").append(escapeAttr(String.valueOf(le.name))).append("\">");
                }
                break;
            }

            case EBlockTypeHide: {
                HideBlock he = (HideBlock) de;

                // A closing block closes a DIV only when its opening block, or the hide control
                // before a suppressed one, opened it.
                if (he.closing) {
                    // An empty stack means there is nothing to close, so an unmatched closing
                    // block writes nothing.
                    if (!openHideDivs.isEmpty() && openHideDivs.pop()) {
                        context.append("</DIV>");
                    }
                } else if (!TextUtils.isEmpty(he.className) && !he.suppressed) {
                    openHideDivs.push(Boolean.TRUE);
                    context.append("<DIV class=\"").append(escapeAttr(he.className)).append(
                            "\""
                    ).append(" id=\"hide-body-").append(String.valueOf(he.id)).append("\"");
                    context.append(" name=\"").append(
                            "hideblock").append("\" ");

                    if (he.className.equals("taboo")) {
                        context.append(" style=\"display: inline;\">");
                    } else {
                        context.append(" style=\"display: none;\">");
                    }
                } else if (!he.suppressed) {
                    openHideDivs.push(Boolean.FALSE);
                }

                // Every hide block, opening or closing, marks the word item as having hide blocks.
                context.getWordItem().markHasHideBlocks();

                break;
            }

            case EBlockTypeHideControl: {
                HideControlBlock hce = (HideControlBlock) de;

                // The closing control ends the head DIV and opens the hidden body DIV with id
                // hide-body-<bodyId>, pushing true so that a later closing hide block writes its
                // </DIV>. The opening control writes an inline, clickable head DIV whose
                // MyShowHide handler receives both the head id and the body id.
                if (hce.closing) {
                    context.append("</DIV>");
                    openHideDivs.push(Boolean.TRUE);
                    context.append("<DIV class=\"").append(escapeAttr(String.valueOf(hce.className))).append(
                            "\" id=\"hide-body-").append(String.valueOf(hce.bodyId)).
                            append("\" name=\"").append("hideblock").append(
                            "\" style=\"display: none;\">");
                } else {
                    context.append("<DIV id=\"").append("hide-head-").append(
                            String.valueOf(hce.headId));

                    context.append(
                            "\" style=\"cursor: pointer; display: inline;\"").
                            append(" onclick=\"MyShowHide(\'hide-head-").
                            append(String.valueOf(hce.headId)).append("', 'hide-body-").append(
                            String.valueOf(hce.bodyId)).append("');\">");
                }
                context.getWordItem().markHasHideBlocks();
                break;
            }

            case EBlockTypeInvisibleSeparator: {
                context.append("<span class=\"fs\"> </span>");
                break;
            }

            case EBlockTypeTest: {
                TestBlock te = (TestBlock) de;

                // A closing test block changes nothing; an opening one replaces any earlier test
                // state with one built from the block data and restarts input numbering at 0.
                if (te.closing) {
                    if ((testState != null)
                            && (testState.getState() == 3)) {
                    }

                } else {
                    // Test is just started
                    testState = new TestState();
                    testState.init(te.data);
                    inputIndex = 0;
                }

                break;
            }

            case EBlockTypeTestInput: {
                renderTestInput((TestInputBlock) de);
                break;
            }

            case EBlockTypeTestToken: {
                TestTokenBlock te = (TestTokenBlock) de;
                // Tokens write no markup and are added only inside a test and when not skipped.
                if (testState != null) {
                    if (!te.skipped) {
                        testState.addToken(te);
                    }
                }

                break;
            }

            case EBlockPopupImage: {
                PopupImageBlock ie = (PopupImageBlock) de;
                if (ie.closing) {
                    context.append("</a>");
                } else {
                    // The anchor points at the image source built by toImageSource and wraps
                    // everything up to the closing popup block.
                    String url = String.valueOf(ie.imageId);
                    url = toImageSource(url);
                    context.append("<a href=\"").append(url).append("\">");
                }
                break;
            }

            case EBlockUrl: {
                UrlBlock ue = (UrlBlock) de;
                if (ue.closing) {
                    context.append("</a>");
                } else {
                    context.append("<a style=\"text-decoration: none\"");
                    context.append(" href=\"");
                    if (!(ue.url.startsWith("http") || ue.url.startsWith("ftp")
                            || ue.url.startsWith("mailto"))) {
                        context.append("http://");
                    }
                    context.append(escapeAttr(ue.url));
                    context.append("\">");
                }
                break;
            }

            case EBlockPopupArticle: {
                renderPopupArticle((PopupArticleBlock) de);
                break;
            }

            default: {
                break;
            }
        }
    }

    /**
     * The popup's target is not part of the block, so its text is written as plain text.
     */
    private void renderPopupArticle(PopupArticleBlock pe) {
        context.append(pe.closing ? "</span>" : "<span>");
    }

    @Override
    public final void renderResults(List items) {
        // A new ResultListRenderer writes to the same context and receives this renderer along
        // with the first block.
        ResultListRenderer resultList = new ResultListRenderer(
                context, this);
        resultList.render(items, blockCollector.getFirstBlock());
    }

    @Override
    public final void renderDocument() {
        ArticleBlock de = blockCollector.getFirstBlock();
        // Only inInput and the open hidden blocks are reset per document; test state and
        // numbering reset at each test block.
        inInput = false;
        openHideDivs.clear();

        // Each block's next pointer is read after the block is rendered, so blocks are written
        // strictly in list order.
        while (de != null) {
            renderBlock(de);
            de = de.next;
        }
    }

    /**
     * Adds nothing to the base class's finishing step.
     */
    @Override
    public final void onFinish() {
        super.onFinish();
    }
}
