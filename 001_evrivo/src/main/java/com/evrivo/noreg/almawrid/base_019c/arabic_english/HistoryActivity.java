/*
 * Lists the words kept in history and opens a word when its row is clicked; the options menu can
 * clear the whole history. Rows come from a HistoryStore cursor wrapped in a HistoryAdapter for
 * the default dictionary. The store is opened in onCreate and in every onResume and closed in
 * onPause, and populateList runs in onCreate and again in each onResume, so the list is queried
 * again every time the screen returns.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evrivo.config.AppConfig;
import com.evrivo.core.AppUtils;
import com.evrivo.core.Dictionary;
import com.evrivo.core.MainController;
import com.evrivo.core.UiUtils;
import com.evrivo.core.WordItem;
import com.evrivo.core.adapter.HistoryAdapter;
import com.evrivo.core.storage.HistoryStore;

public class HistoryActivity extends ThemeActivity 
	implements AdapterView.OnItemClickListener
{
	private HistoryStore history;
	private Cursor cursor;
	private MainController session;
	private ListView listView;
	private TextView emptyMessage;
	
    /**
     * Whatever result a started activity returns becomes this activity's own result, so it reaches
     * whoever opened the history.
     */
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        // Pass the result on to the caller
        setResult( resultCode, data);
    }       
    

    private void populateList()
    {        
		listView.setOnItemClickListener(this);

		Dictionary dictionary = session.getDefaultDictionary(); 
		// The dictionary is switched to the first list id of the catalog before the adapter is
		// built; the catalog must have at least one list, or get(0) throws.
		dictionary.setLanguage(session.getCatalog().getListIds().get(0));
		dictionary.getCurrentLanguage();     
		dictionary.getDisplayLanguageId(dictionary.getCurrentIndex());
		                
        // The previous cursor is closed before the new query replaces it, so the repeated calls
        // from onResume leave only one open cursor for onDestroy.
        if (cursor != null && ! cursor.isClosed()) 
        	cursor.close();	                
        cursor = history.query(null);
        HistoryAdapter adapter = new HistoryAdapter(this, dictionary, 
        		cursor, AppConfig.getInstance().isMultiLine());
        listView.setAdapter(adapter);
    }
	
	private void updateEmptyMessage()
	{
		if (emptyMessage != null)
        {
			// The message shows only when the history has no entries.
			emptyMessage.setVisibility(history.getCount() > 0 ? View.GONE : View.VISIBLE);
        }
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);

        session = ((LaunchApplication)getApplication()).getSession(this);
        // The rest of setup runs only when finishIfNotReady returns false.
        if (!UiUtils.finishIfNotReady(this, session)) {    
	        setContentView(R.layout.history_activity);

	        // name
	        setTitle(R.string.shdd_history);
	
	        // Apply branding
	        applyBrandingLayout();

	        history = new HistoryStore(this);
	        history.open();
	
	        emptyMessage = (TextView) this.findViewById(R.id.empty_msg);        
	        listView = (ListView)findViewById(R.id.list);        
	        populateList();
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (cursor != null && ! cursor.isClosed()) 
        	cursor.close();
    }    

    @Override 
    protected void onPause() {
        super.onPause();
        // Hides the progress view so it is not left showing when the activity comes back.
        findViewById(R.id.progress).setVisibility(View.GONE);
				
        // The store stays closed until onResume opens it again.
        history.close();
    }

    @Override
    protected void onResume() {
        super.onResume();
				
        history.open();

        // Update (recreate) list adapter after history object is ready
        populateList();
        
        // Refreshes the new adapter.
        if (listView != null && listView.getAdapter() != null)
        	((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
       
        updateEmptyMessage();
    }
	
    // Click event
    public void onItemClick(AdapterView parent, View view, int position, long id) 
    {
    	BaseAdapter adapter = ((BaseAdapter)parent.getAdapter()); 
    	WordItem item = (WordItem)adapter.getItem(position);
		AppUtils.showWord(this, item);
    }
    
    @Override 
    public boolean onCreateOptionsMenu(Menu menu) {
    	// Create menu
        menu.add(0, 0, 0, R.string.shdd_history_clear_menu).setIcon(
        		this.getResources().getIdentifier("android:drawable/ic_menu_clear_playlist", null, null));
        return super.onCreateOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 0: 
            //  Clear history store
	    	history.clear();       
	    	// The confirmation text is shown and the empty message updated right after clearing;
	    	// the list itself is not queried again here.
	    	AppUtils.showMessage(this, getString(R.string.shdd_history_clear));    	
	    	updateEmptyMessage();
	        break;
        }
        return super.onOptionsItemSelected(item);
    }
    
    public boolean onPrepareOptionsMenu(Menu menu) 
	{		
        // Hide "Clear" menu if notes not exist
    	if (history.getCount() > 0)
    		menu.findItem(0).setVisible(true);
		else
				return false;
        // Reached only when the history has entries; with none the method already returned false
        // and the menu is not shown.
        return super.onPrepareOptionsMenu(menu);
	}
}
