/*
 * Shows a list of words similar to a search string under the current dictionary's title; both
 * arrive in the launching intent as "str" and "words". The activity finishes at once when the
 * session is not ready or either extra is missing. Item clicks are handled by
 * SimilarItemClickListener. selectedIndex is saved under listNumKey, restored from saved state,
 * and otherwise taken from the dictionary's current index.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evrivo.core.AppUtils;
import com.evrivo.core.Dictionary;
import com.evrivo.core.MainController;

import java.util.ArrayList;

public class SimilarItemsActivity extends ThemeActivity {

    int selectedIndex;
    ListView listView;

    private final String listNumKey = "SHDD_List_Num";

    private String searchString;
    private ArrayList similarWords;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        final MainController session = ((LaunchApplication)getApplicationContext()).getSession(this);
        if (!session.isReady()) {
            finish();
        } else {
            final Dictionary dict = session.getDictionary();
            
            searchString = getIntent().getStringExtra("str");
            similarWords = getIntent().getStringArrayListExtra("words");
            if (searchString == null || similarWords == null) {
                finish();
                return;
            }
            
            // -1 means no index. A missing saved value and a saved -1 both fall through to the
            // dictionary's current index, provided a dictionary exists.
            selectedIndex = -1;
            if (savedInstanceState != null) {
                selectedIndex = savedInstanceState.getInt(listNumKey, -1);
            }

            if (selectedIndex < 0 && dict != null) {
                selectedIndex = dict.getCurrentIndex();
            }

            setContentView(R.layout.similar_items_activity);
            
            AppUtils.setDictionaryTitle((TextView)findViewById(R.id.title), dict, this);
            
            final String msg = getString(R.string.similar_words, searchString);
            ((TextView)findViewById(R.id.message)).setText(msg);
            
            listView = (ListView)findViewById(android.R.id.list);
            
            final ArrayAdapter adapter = new ArrayAdapter
                (this, R.layout.list_item_text_icon, R.id.text, similarWords);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new SimilarItemClickListener(this));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putInt(listNumKey, selectedIndex);
    }
    
}
