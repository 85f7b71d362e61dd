package com.application.PenReaderInApp;

import android.app.Activity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.input.PenNative.IPenreaderInput;

/**
 * Stands in for the PenReader handwriting SDK's input pad. The stand-in recognises no handwriting:
 * it is a bar with the pad's space key, which types a space into the edit text it serves, and its
 * hide key.
 */
public class PenReaderView extends LinearLayout {
    private EditText editText;

    /**
     * @param input         the app's answers to the recogniser
     * @param dataDir       folder of the recogniser's data
     * @param spaceIconId   drawable of the space key
     * @param hideIconId    drawable of the hide key
     */
    public PenReaderView(Activity activity, IPenreaderInput input, AttributeSet attrs, boolean showKeys, String dataDir,
                         boolean dataInAssets, int spaceIconId, int hideIconId) {
        super(activity, attrs);
        ImageButton space = new ImageButton(activity);
        space.setImageResource(spaceIconId);
        space.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (editText != null) {
                    editText.getText().insert(Math.max(editText.getSelectionStart(), 0), " ");
                }
            }
        });
        ImageButton hide = new ImageButton(activity);
        hide.setImageResource(hideIconId);
        hide.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setVisibility(View.GONE);
            }
        });
        if (showKeys) {
            addView(space);
            addView(hide);
        }
    }

    /**
     * @param editText the edit text the pad types into
     */
    public void setExternalEditText(EditText editText) {
        this.editText = editText;
    }
}
