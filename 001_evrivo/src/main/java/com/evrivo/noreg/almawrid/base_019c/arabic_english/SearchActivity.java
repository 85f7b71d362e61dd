/*
 * Runs a dictionary search taken from intent extras and lists the results. onCreate posts a
 * NotifyingSearchRequest to the session's MainController with this activity as listener.
 * onSearchStarted and onSearchFinished show and hide a progress dialog. A successful search fills
 * the ListView with a ResultAdapter over the whole dictionary word range; any other result shows a
 * no-match message and closes the screen. Item clicks either show the word or return a selection
 * path to the caller.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evrivo.config.AppConfig;
import com.evrivo.core.AppUtils;
import com.evrivo.core.UiUtils;
import com.evrivo.core.Dictionary;
import com.evrivo.core.MainController;
import com.evrivo.core.SearchListener;
import com.evrivo.core.SearchResultListener;
import com.evrivo.core.WordItem;
import com.evrivo.core.search.NotifyingSearchRequest;
import com.evrivo.core.search.SearchType;
import com.evrivo.core.adapter.ItemViewHolder;
import com.evrivo.translation.LinkType;

public class SearchActivity extends ThemeActivity implements AdapterView.OnItemClickListener, SearchListener, SearchResultListener {
    MainController searchManager;
    private ListView resultList;
    private ProgressDialog progress;
    private Handler handler = new Handler();

    private void showProgress() {
        if (!isFinishing()) {
            // Shows a new dialog only when none is currently showing, so repeated start callbacks
            // do not stack dialogs.
            if (progress == null || !progress.isShowing()) {
                progress = ProgressDialog.show(this, null, getString(R.string.shdd_direction_weit_title), true, false);
            }
        }
    }

    @Override
    public final void onSearchStarted() {
        showProgress();
    }

    @Override
    public final void onSearchFinished(int searchResult) {
        // Skips dismissal while finishing and when no dialog was ever shown.
        if (!isFinishing() && progress != null) {
            progress.dismiss();
        }
        // Results appear only when the result code is 0 and the dictionary holds at least one
        // word; every other case finishes the activity.
        if (searchResult == 0 && searchManager.getDictionary().getWordCount() != 0) {
            Dictionary dict = searchManager.getDictionary();
            Section section = new Section(null, dict.getWordCount(), dict.getCurrentIndex());
            ResultAdapter adapter = new ResultAdapter(this, this, dict, section, AppConfig.getInstance().isMultiLine());
            resultList.setAdapter(adapter);
        } else {
            AppUtils.showMessage(this, getString(R.string.no_match));
            finish();
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        searchManager = ((LaunchApplication) getApplication()).getSession(this);
        // When this returns true, nothing is set up and the layout is not inflated.
        if (!UiUtils.finishIfNotReady(this, searchManager)) {
            setContentView(R.layout.catalog_activity);
            setTitle(R.string.search_title);
            resultList = (ListView) findViewById(R.id.list);
            resultList.setOnItemClickListener(this);
            try {
                Intent intent = getIntent();
                String word = intent.getStringExtra("word");
                // valueOf throws when the "type" extra is missing or unknown; the catch below then
                // finishes the activity.
                SearchType type = SearchType.valueOf(intent.getStringExtra("type"));
                int listId = intent.getIntExtra("listId", 0);
                // Without a "word" extra, no search is posted and the list stays empty.
                if (word != null) {
                    NotifyingSearchRequest request = new NotifyingSearchRequest(word, type, listId);
                    request.setListener(this);
                    searchManager.postSearchRequest(request);
                    showProgress();
                }
            } catch (Exception e) {
                getClass().getSimpleName();
                finish();
            }
        }
    }

    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Dictionary provider = searchManager.getDictionary();
        // Entries that are not available open the word directly, using the adapter's item at that
        // position.
        if (!provider.isEntryAvailable(position)) {
            WordItem info = (WordItem) parent.getAdapter().getItem(position);
            AppUtils.showWord(this, info);
        } else {
            int offset = provider.getRealWordIndex(position);
            int selectionResult = provider.compareEntries(provider.getRealListIndex(position), offset, LinkType.eGoToSubSection.ordinal());
            // Only a result of -1 ends the screen, returning the dictionary's selection list under
            // "path"; any other value leaves it open.
            if (selectionResult == -1) {
                setResult(RESULT_OK, new Intent().putIntegerArrayListExtra("path", provider.getSelectionList()));
                finish();
            }
        }
    }

    @Override
    public final void onItemAction(ItemViewHolder holder, int position) {
        // Defers the action to the main thread's message queue instead of running it inside the
        // adapter callback.
        handler.post(new ResultPoster(this, position, holder));
    }

    protected void onResume() {
        super.onResume();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 201 with result code 4 and non-null data is passed back, with this screen
        // then closed.
        if (requestCode == 201 && resultCode == 4 && data != null) {
            setResult(RESULT_OK, data);
            finish();
        }
    }


}
