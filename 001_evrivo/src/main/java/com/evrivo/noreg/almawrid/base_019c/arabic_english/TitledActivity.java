/*
 * Wraps each subclass layout inside the shared title_activity frame. onCreate sets that frame, and
 * setContentView inflates the given layout into the frame's content LinearLayout. Subclasses must
 * call super.onCreate before setContentView, since the content container is looked up in the
 * frame.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.LinearLayout;

public class TitledActivity
    extends Activity
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(R.layout.title_activity);
    }

    @Override
    public void setContentView(int layoutResID) {
        LayoutInflater inflater = LayoutInflater.from(this);
        LinearLayout content = (LinearLayout)findViewById(R.id.content);
        inflater.inflate(layoutResID, content, true);
    }


}
