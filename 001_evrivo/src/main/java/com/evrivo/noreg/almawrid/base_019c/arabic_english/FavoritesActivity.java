/*
 * Shows the saved favorites as a list and lets the user open a word, remove one entry after a long
 * click, or remove all entries from the options menu, each removal confirmed in a dialog. Rows
 * come from a BookmarkStore cursor wrapped in a HistoryAdapter. The store is opened in onCreate
 * and in every onResume and closed in onPause, and every onResume queries it again and builds a
 * new adapter. The scroll position is kept as a fraction of the row count plus the pixel offset of
 * the top row, so it still lands near the same place after the list is rebuilt with a different
 * number of rows.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.app.AlertDialog;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spanned;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evrivo.config.AppConfig;
import com.evrivo.core.AppUtils;
import com.evrivo.core.MainController;
import com.evrivo.core.UiUtils;
import com.evrivo.core.WordItem;
import com.evrivo.core.adapter.HistoryAdapter;
import com.evrivo.core.storage.BookmarkStore;

public class FavoritesActivity extends ThemeActivity   
	implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener
{
	BookmarkStore favoriteStore;
	private Cursor cursor;
	private MainController session;
    private TextView emptyMessage;
	private ListView listView;
	private Spanned emptyText;
	/**
	 * Bundle keys for the two parts of the scroll position; onCreate and onSaveInstanceState must
	 * use the same keys.
	 */
	private final String percentKey = "SHDD_Scroll_Pos_Percent";
	private final String offsetKey  = "SHDD_Scroll_Pos_Offset";
	/**
	 * True while scrollPercent and scrollOffset hold a position that has not been restored yet;
	 * saving without force and restoring both check it.
	 */
	private boolean scrollSaved = false;
	private double scrollPercent = 0;
	private int scrollOffset = 0;
	

	/**
	 * Maps the saved fraction back to a row index for the current count, e.g. 0.25 with 80 rows
	 * gives row round(20.0) = 20, shown scrollOffset pixels below the top.
	 */
	final void restoreScrollPosition() {
		if (scrollSaved) {
			
			int count = listView.getCount();
			if (count > 0) {
				listView.setSelectionFromTop((int)Math.round(scrollPercent*(double)count), scrollOffset);
			}
			
			// The flag is cleared even when the list is empty, so a position that could not be
			// applied is dropped.
			scrollSaved = false;
		}
	}
	

	/**
	 * Without force this only saves when no position is already waiting, so it cannot overwrite
	 * one taken in onPause or read from the bundle. Example: first visible row 30 of 120 gives
	 * 0.25.
	 */
	final void saveScrollPosition(boolean force) {
		if (force || !scrollSaved) {
		
			int count = listView.getCount();
			if (count > 0) {
				scrollPercent = (double)listView.getFirstVisiblePosition() / (double)count;

				View v = listView.getChildAt(0);
				// With no child views yet the offset falls back to 0.
				scrollOffset = (v == null) ? 0 : v.getTop();

				// Stays false on an empty list, so nothing is restored later.
				scrollSaved = true;
			}
		}
	}
	
	private void showClearDialog(boolean multiple, WordItem item) {
        AlertDialog.Builder ad = new AlertDialog.Builder(FavoritesActivity.this);       
        ad.setTitle(multiple ? R.string.favorites_clear_dialog_title_all: R.string.favorites_clear_dialog_title_one);
        ad.setMessage(multiple? R.string.favorites_clear_dialog_msg_all: R.string.favorites_clear_dialog_msg_one);
        // A single listener serves both buttons; item is null when all entries are to be cleared.
        ClearDialogListener l = new ClearDialogListener(this, multiple, item);
        ad.setNegativeButton(R.string.no, l); 
        ad.setPositiveButton(R.string.yes, l);
        ad.create().show();	
	}

	/**
	 * Closes the previous cursor before assigning the new query result, so only one cursor is open
	 * at a time and onDestroy has just the last one to close.
	 */
	final void loadItems() {
        if (cursor != null && !cursor.isClosed())
            cursor.close();

        HistoryAdapter adapter = new HistoryAdapter(this,					
        		session.getDefaultDictionary(), cursor = favoriteStore.query(null), AppConfig.getInstance().isMultiLine());
        listView.setAdapter(adapter);					
	}	

	final void updateEmptyMessage() {
		if (emptyMessage != null) {
			// The styled text is built once and reused on later calls.
			if (emptyText == null) 
				emptyText = UiUtils.getEmptyFavoritesText(this.getApplicationContext(), getResources().getColor(R.color.panelColorStart));
			emptyMessage.setText(emptyText);
			// The message shows only when the store holds no entries.
			emptyMessage.setVisibility(favoriteStore.getCount() > 0 ? View.GONE : View.VISIBLE);
		}
	}
	
    @Override 
    protected void onCreate(Bundle savedInstanceState) { 
        super.onCreate(savedInstanceState); 
        
        session = ((LaunchApplication)getApplication()).getSession(this);
        // The rest of setup runs only when finishIfNotReady returns false.
        if (!UiUtils.finishIfNotReady(this, session)) {
	        // Inflate the main layout for this activity
	        setContentView(R.layout.favorites_activity);
	
	        // Apply branding
	        applyBrandingLayout();
	
	        // Init the compontents
	        this.setTitle(R.string.shdd_favorites_title);		        
	        emptyMessage = (TextView) this.findViewById(R.id.empty_msg);
	        listView = (ListView)findViewById(R.id.list);
	        listView.setOnItemClickListener(this);
	        listView.setOnItemLongClickListener(this);
	        favoriteStore = new BookmarkStore(this);        
	        favoriteStore.open();

	        Handler handler = new Handler();
	    	// The task is queued on the main thread, so it runs after onCreate returns and sees
	    	// the values read from the bundle below.
	    	handler.post(new ScrollRestoreTask(this));

	    	// Restore the scroll position saved with the instance state
	        if (savedInstanceState != null 
	        		&& savedInstanceState.containsKey(percentKey)
	        		&& savedInstanceState.containsKey(offsetKey)) 
	        {
               	scrollPercent = savedInstanceState.getDouble(percentKey);
               	scrollOffset = savedInstanceState.getInt(offsetKey);

               	// Marks the restored values as pending so the next restore applies them.
               	scrollSaved = true;
	        }
        }
    } 

    @Override
    public boolean onCreateOptionsMenu(Menu menu) 
    {
    	// Create menus
    	menu.add(0, 1, 0, R.string.favorites_clear_menu).setIcon(
    		this.getResources().getIdentifier("android:drawable/ic_menu_clear_playlist", null, null));
        // Item id 1 here must match the id handled in onOptionsItemSelected and found in
        // onPrepareOptionsMenu.
        return super.onCreateOptionsMenu(menu);
    }
    
    @Override 
	protected void onDestroy() {
	    super.onDestroy();
	    if (cursor != null && ! cursor.isClosed()) 
	    	cursor.close();
	}    

	// Click event
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		BaseAdapter adapter = ((BaseAdapter) parent.getAdapter());
		WordItem item = (WordItem) adapter.getItem(position);
		// Separator rows are not entries and do nothing when clicked.
		if (!item.isSeparator()) { 
			AppUtils.showWord(this, item);		
		}
	}

	// Options menu
	public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 1:
            showClearDialog(true, null); 
            break;
        }
        return super.onOptionsItemSelected(item);
	}

	// Options menu
	public boolean onPrepareOptionsMenu(Menu menu) 
	{		
        // Hide "Clear" menu if notes not exist
		if (favoriteStore.getCount() > 0)
        	menu.findItem(1).setVisible(true);
		else
			return false;
        // Reached only when the store has entries; with an empty store the method already returned
        // false, so the menu is not shown.
        return super.onPrepareOptionsMenu(menu);
	}
	
	// Long click event   
	public boolean onItemLongClick(AdapterView parent, View view, int position, long id)
	{
		BaseAdapter adapter = ((BaseAdapter)parent.getAdapter()); 
		WordItem item = (WordItem)adapter.getItem(position);
		// Ask before deleting; separator rows are not saved entries.
		if (!item.isSeparator()) {
			showClearDialog(false, item);	
		}
		// Returning true consumes the long click, so a click is not also delivered for the same
		// touch.
		return true; 
	}
	
    @Override 
    protected void onPause() {    
    	// Saved with force before the list goes away so the next onResume can restore it.
    	saveScrollPosition(true);
        super.onPause();
        // The store stays closed until onResume opens it again.
        favoriteStore.close();
    }
    
    @Override 
    protected void onResume() {
        super.onResume(); 
        
        favoriteStore.open();
        
    	// Without force this only records the current list when no position is pending; on the
    	// first resume the list has no adapter yet, so the count is 0 and nothing is saved.
    	saveScrollPosition(false);        	        			

    	loadItems();
        if (listView != null && listView.getAdapter() != null)
        	((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();      
        
       	updateEmptyMessage();
       	
        // Runs after the new adapter is set, so the row count used for the fraction matches the
        // reloaded data.
        restoreScrollPosition();
    }
    
  @Override
  protected void onSaveInstanceState (Bundle outState) {
    super.onSaveInstanceState(outState);
 
    saveScrollPosition(true);
    if (scrollSaved) {
    	outState.putDouble(percentKey, scrollPercent);
    	outState.putInt(offsetKey, scrollOffset);    

    	// After writing to the bundle the pending flag is cleared, leaving the position held only
    	// in the bundle.
    	scrollSaved = false;
    }
  }  
}
