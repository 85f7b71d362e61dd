package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.util.Arrays;

/**
 * Text copied in another app is offered at the next start in the clipboard dialog, its
 * dictionary words as links, the first one translated.
 */
@RunWith(RobolectricTestRunner.class)
public class ClipboardTest {

    private static void copy(String text) {
        ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("", text));
    }

    /**
     * Starts the app from the launcher and runs its tab screen; returns what the tab screen opens
     * of its own accord, or null.
     */
    private static Intent start() throws Exception {
        Intent tabs = AppRunner.launch(AppRunner.launcherIntent());
        assertEquals(EvriVoTabActivity.class.getName(), tabs.getComponent().getClassName());
        EvriVoTabActivity screen = Robolectric.buildActivity(EvriVoTabActivity.class, tabs).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void copiedTextOpensTheClipboardDialog() throws Exception {
        AppRunner.installBase();
        start();
        copy("I read a book today");
        Intent dialog = start();
        assertEquals(ClipboardActivity.class.getName(), dialog.getComponent().getClassName());
        ClipboardActivity clipboard = Robolectric.buildActivity(ClipboardActivity.class, dialog).setup().get();
        assertEquals(clipboard.getString(R.string.clip_dialog_title), ((TextView) clipboard.findViewById(android.R.id.title)).getText().toString());
        String page = ShareTest.page(clipboard.webView, null);
        Spanned text = (Spanned) clipboard.textView.getText();
        assertEquals("I read a book today", text.toString());
        URLSpan[] links = text.getSpans(0, text.length(), URLSpan.class);
        assertEquals(2, links.length);
        assertEquals("read", links[0].getURL());
        assertEquals("book", links[1].getURL());
        assertTrue(page.contains(">read</span>"));

        ShadowWebView.LoadDataWithBaseURL first = shadowOf(clipboard.webView).getLastLoadDataWithBaseURL();
        links[1].onClick(clipboard.textView);
        assertTrue(ShareTest.page(clipboard.webView, first).contains(">book</span>"));
    }

    /**
     * The text on the clipboard at the first start counts as seen, text is offered once, and text
     * without dictionary words is not offered.
     */
    @Test
    public void clipboardIsOfferedOnceWhenNewWithDictionaryWords() throws Exception {
        AppRunner.installBase();
        copy("a good book");
        assertNull(start());
        assertNull(start());
        copy("the pen");
        assertEquals(Arrays.asList("pen"), start().getStringArrayListExtra("list"));
        assertNull(start());
        copy("xyzzy qqq");
        assertNull(start());
    }
}
