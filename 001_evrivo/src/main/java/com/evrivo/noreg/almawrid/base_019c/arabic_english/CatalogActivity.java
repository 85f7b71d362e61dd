/*
 * Lets the user browse the catalog's word lists. With no lists or several, it opens on a chooser
 * (currentListId is -1). Picking a list sets the dictionary language to that list and builds a
 * Navigator, and each later tap either goes one entry deeper or opens a word. Every change of
 * state is followed by a call to refreshViews. It writes a breadcrumb of the navigator path into
 * the second title, puts the right adapter on the additional list, and falls back to the about
 * menu when there is nothing to show. onCreate sets the state, onResume redraws, onActivityResult
 * can replace the list and path, and back climbs the path.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evrivo.core.AppUtils;
import com.evrivo.core.Dictionary;
import com.evrivo.core.MainController;
import com.evrivo.core.Navigator;
import com.evrivo.core.WordItem;
import com.evrivo.core.adapter.AdditionalItemAdapter;
import com.evrivo.core.adapter.MenuAdapter;
import com.evrivo.core.adapter.menu.AboutMenuItem;
import com.evrivo.core.adapter.menu.IntentMenuItem;
import com.evrivo.core.adapter.menu.MenuEntry;
import com.evrivo.core.adapter.menu.NewsMenuItem;
import com.evrivo.core.adapter.menu.SupportMailMenuItem;
import com.evrivo.settings.PreferenceBaseActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class CatalogActivity extends ThemeActivity implements AdapterView.OnItemClickListener
{
    private MainController controller;
    private String title;
    private Navigator navigator;
    /**
     * A value of -1 means the list chooser. Any value of 0 or more is the chosen list's id, which
     * is also passed to dictionary.setLanguage as the language index.
     */
    private int currentListId;
    private boolean multipleLists;
    private boolean hasEntries;
    private TextView secondTitle;
    private ListView aboutList;
    ListView additionalList;
    private WordItem selectedWord;
    /**
     * Cleared only by result code 3 when the returned selection equals the current path. The next
     * onResume then skips one redraw and sets the flag back to true.
     */
    private boolean refreshOnResume;
    private final Handler handler = new Handler();

    /**
     * On the chooser, position indexes getWordListIds, so position 1 of ids [4, 7] selects list 7
     * with a fresh navigator. Inside a list, the navigator descends into the tapped entry.
     */
    private void selectEntry(int position) {
        if (currentListId < 0) {
            List<Integer> idsOfWordLists = controller.getCatalog().getWordListIds();
            currentListId = idsOfWordLists.get(position);
            controller.getDictionary().setLanguage(currentListId);
            resetNavigator(null);
        } else {
            navigator.select(position);
        }
        refreshViews();
    }

    /**
     * Reads currentListId, so callers must set it first. A non-null wordList seeds the Navigator
     * with that path. A negative id leaves navigator null, which is why other methods test
     * currentListId >= 0 before touching it.
     */
    private void resetNavigator(final List wordList) {
        final int listId = currentListId;
        if (listId >= 0) {
            if (wordList != null)
                navigator = new Navigator(wordList);
            else
                navigator = new Navigator();
            final Dictionary dictionary = controller.getDictionary();
            dictionary.setLanguage(listId);
            navigator.setDictionary(dictionary);
        } else {
            navigator = null;
        }
    }

    private void showAboutList() {
        aboutList.setVisibility(View.VISIBLE);
        List<MenuEntry> items = new ArrayList<MenuEntry>();
        items.add(new AboutMenuItem(this));
        // News is added only with ad consent. The support mail item is added only if some
        // installed app handles a message/rfc822 send intent.
        if (PreferenceBaseActivity.isAdsAgreed(this))
            items.add(new NewsMenuItem(this));

        Intent mailIntent = new Intent(Intent.ACTION_SEND);
        mailIntent.setType("message/rfc822");
        List<ResolveInfo> matchingApps = getPackageManager().queryIntentActivities(mailIntent, 0);
        if (matchingApps.size() > 0) {
            items.add(new SupportMailMenuItem(this, getString(R.string.support_mail_item_title), controller.getDictionary()));
        }
        final MenuAdapter adapter = new MenuAdapter(items, getApplicationContext());
        aboutList.setAdapter(adapter);
        // Inside a list, the second title shows the current entry's text. On the chooser, it shows
        // the language pair's name.
        if (hasEntries) {
            final Dictionary dictionary = controller.getDictionary();
            final String secondTitleText;
            if (currentListId >= 0) {
                dictionary.setLanguage(currentListId);
                secondTitleText = dictionary.getCurrentEntry().getText(AppUtils.getLanguage(), 1);
            } else
                secondTitleText = dictionary.getLanguagePair().getName(AppUtils.getLanguage(), 2);
            secondTitle.setText(secondTitleText);
        } else {
            secondTitle.setVisibility(View.GONE);
        }
    }

    private void refreshViews() {
        // Without entries, only the about menu is shown and the additional list keeps whatever
        // adapter it had.
        if (hasEntries) {
            if (currentListId >= 0)
                navigator.clear();
            if (currentListId < 0)
                showAboutList();
            else {
                final Dictionary mainDictionary = controller.getDictionary();
                final Dictionary copy = controller.getCatalog().copy();
                copy.setLanguage(mainDictionary.getCurrentIndex());
                navigator.setDictionary(copy);
                final ArrayList<String> path = navigator.getPath();
                final int size = path.size();
                final StringBuilder secondTitleText = new StringBuilder();
                // For example, with several lists, list name "Verbs" and path ["A", "B"], the
                // title becomes "Verbs → A → B". With a single list and an empty path the text
                // stays empty, so the about menu is shown instead.
                if (multipleLists) {
                    secondTitleText.append(controller.getDictionary().getWordListEntry(currentListId).getText(AppUtils.getLanguage(), 1));
                    if (size > 0)
                        secondTitleText.append(" \u2192 ");
                }
                for (int i = 0; i < size ; i++) {
                    final String content = path.get(i);
                    secondTitleText.append(content);
                    if (i < size - 1)
                        secondTitleText.append(" \u2192 ");
                }
                if (!TextUtils.isEmpty(secondTitleText)) {
                    aboutList.setVisibility(View.GONE);
                    secondTitle.setText(secondTitleText.toString());
                } else
                    showAboutList();
                navigator.setDictionary(mainDictionary);
            }
            // A new adapter is made only when none exists or its kind doesn't match the level.
            // Entries use AdditionalItemAdapter and the chooser uses MenuAdapter. Otherwise the
            // existing adapter is told its data changed.
            BaseAdapter adapter;
            boolean createAdapter = false;
            Adapter sourceAdapter = additionalList.getAdapter();
            if (sourceAdapter == null) {
                if (currentListId >= 0)
                    adapter = createWordAdapter();
                else
                    adapter = createAboutAdapter();
                createAdapter = true;
            } else {
                if (currentListId >= 0 && sourceAdapter instanceof MenuAdapter) {
                    adapter = createWordAdapter();
                    createAdapter = true;
                } else
                if (currentListId < 0 && sourceAdapter instanceof AdditionalItemAdapter) {
                    adapter = createAboutAdapter();
                    createAdapter = true;
                } else
                    adapter = (BaseAdapter) sourceAdapter;
            }
            if (createAdapter)
                additionalList.setAdapter(adapter);
            else
                adapter.notifyDataSetChanged();
            // After the adapter update, a ResetSelectionRunnable is posted with a 3 ms delay.
            handler.postDelayed(new ResetSelectionRunnable(this), 3);
        } else
            showAboutList();
    }

    private BaseAdapter createWordAdapter() {
        final Dictionary mainDictionary = controller.getDictionary();
        final AdditionalItemAdapter adapter = new AdditionalItemAdapter(this, mainDictionary);
        // The chosen list's id is used as the adapter's selected position.
        adapter.setSelectedPosition(currentListId);
        return adapter;
    }

    private BaseAdapter createAboutAdapter() {
        final Dictionary mainDictionary = controller.getDictionary();
        final List<MenuEntry> items = new ArrayList<MenuEntry>();
        // Builds one row per list id, in the order of getWordListIds. This keeps row positions in
        // step with the lookup in selectEntry.
        for (Integer listId : (List<Integer>) controller.getCatalog().getWordListIds()) {
            final String listName = mainDictionary.getWordListEntry(listId.intValue()).getText(AppUtils.getLanguage(), 1);
            items.add(new IntentMenuItem(this, listName));
        }
        return new MenuAdapter(items, getApplicationContext());
    }

    /**
     * True on the chooser or at the top of the only list, the same cases in which onBackPressed
     * leaves the screen.
     */
    final boolean isRootLevel() {
        boolean last;
        if (currentListId >= 0) {
            if (navigator.isAtTop() && !multipleLists)
                last = true;
            else
                last = false;
        } else
            last = true;
        return last;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 201 is handled. Other request codes are ignored.
        if (requestCode == 201)
            switch (resultCode) {
                case 3:
                    final int language = controller.getDictionary().getCurrentIndex();
                    // Case 3 compares the navigator's items, minus the first, with the
                    // dictionary's selection list by size and containsAll. For example, items
                    // [root, 5, 9] match selection [9, 5]. On a match nothing is rebuilt and the
                    // next resume skips its redraw. Otherwise the dictionary's current language
                    // becomes the list and the navigator is rebuilt from the selection.
                    final ArrayList list = new ArrayList(controller.getDictionary().getSelectionList());
                    boolean matched = false;
                    if (currentListId >= 0 && language == currentListId) {
                        final ArrayList path = new ArrayList(navigator.getItems());
                        path.remove(0);
                        matched = path.size() == list.size() && path.containsAll(list);
                    }
                    if (!matched) {
                        currentListId = language;
                        resetNavigator(list);
                    } else
                        refreshOnResume = false;
                    break;
                case 4:
                    if (data != null) {
                        // The current list id is kept when the result carries no "listId" extra.
                        currentListId = data.getIntExtra("listId", currentListId);
                        resetNavigator(data.getIntegerArrayListExtra("path"));
                    }
                    break;
                case 5:
                    final Bundle extras = data.getExtras();
                    final String url = extras.getString("url");
                    // The URL's "lang" query parameter is mapped through findOtherLanguage. Its
                    // fragment, URL-decoded as UTF-8, is the word launched at its exact index.
                    final Uri uri = Uri.parse(url);
                    final MainController controller = ((LaunchApplication) getApplication()).getCurrentSession();
                    final int i = controller.getDictionary().findOtherLanguage(Integer.parseInt(uri.getQueryParameter("lang")));
                    controller.getDictionary().setLanguage(i);
                    String targetWord = null;
                    try {
                        targetWord = URLDecoder.decode(uri.getEncodedFragment(), "UTF-8");
                    } catch (UnsupportedEncodingException ignored) {
                    }
                    AppUtils.launchWord(this, targetWord, i, controller.getDictionary().findExactIndex(targetWord), targetWord);
                    break;
            }
    }

    @Override
    public void onBackPressed() {
        // Back climbs inside the catalog: up one entry, or from the top of one of several lists
        // back to the chooser. On the chooser, or at the top of the only list, it leaves the
        // screen.
        if (currentListId >= 0) {
            if (navigator.isAtTop()) {
                if (multipleLists) {
                    currentListId = -1;
                    resetNavigator(null);
                    refreshViews();
                } else {
                    super.onBackPressed();
                }
            } else {
                navigator.up();
                refreshViews();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.info_activity);
        applyBrandingLayout();
        controller = ((LaunchApplication) getApplicationContext()).getCurrentSession();
        // When the session isn't ready, the activity finishes before any view is bound or any
        // state is set.
        if (!controller.isReady()) {
            finish();
            return;
        }
        additionalList = (ListView) findViewById(R.id.additional_list);
        aboutList = (ListView) findViewById(R.id.about_list);
        secondTitle = (TextView) findViewById(R.id.second_title);
        additionalList.setOnItemClickListener(this);
        aboutList.setOnItemClickListener(this);
        title = getIntent().getStringExtra("title");
        // When the intent has no usable "title", the title falls back to the shdd_info string.
        if (TextUtils.isEmpty(title))
            title = getString(R.string.shdd_info);
        if (title != null)
            setTitleText(title);
        refreshOnResume = true;
        final List<Integer> list = controller.getCatalog().getWordListIds();
        if (list != null) {
            hasEntries = !list.isEmpty();
            multipleLists = list.size() > 1;
            final int count = list.size();
            // Exactly one list skips the chooser. For example, ids [12] give currentListId 12 with
            // multipleLists false, while [] or [3, 8] give -1.
            if (count == 0 || count > 1)
                currentListId = -1;
            else
                currentListId = list.get(0);
        } else {
            hasEntries = multipleLists = false;
            currentListId = -1;
        }
        // Builds the navigator for the single list, or leaves it null for the chooser. The first
        // redraw happens in onResume, because refreshOnResume was set to true.
        resetNavigator(null);
    }

    @Override
    public void onItemClick(final AdapterView parent, final View view, final int position, final long id) {
        final Adapter adapter = parent.getAdapter();
        if (adapter instanceof AdditionalItemAdapter) {
            selectedWord = (WordItem) adapter.getItem(position);
            final Dictionary mainDictionary = controller.getDictionary();
            // A position with no entry available is a leaf. Its word is reset, marked as coming
            // from a list and shown, while any other position descends.
            final boolean leaf = !mainDictionary.isEntryAvailable(position);
            if (leaf) {
                selectedWord.resetState();
                selectedWord.setFromList(true);
                AppUtils.showWord(this, selectedWord);
            } else {
                selectEntry(position);
            }
        } else
        if (adapter instanceof MenuAdapter) {
            MenuEntry mi = (MenuEntry) adapter.getItem(position);
            // Mail items other than SupportMailMenuItem are the list rows from createAboutAdapter,
            // so they select a list. Every other item acts on its own.
            if (!(mi instanceof IntentMenuItem) || (mi instanceof SupportMailMenuItem)) {
                mi.onClick();
            } else {
                selectEntry(position);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (refreshOnResume) {
            // The chosen list's language is reapplied before redrawing, so refreshViews works
            // against that list.
            if (currentListId >= 0) {
                final Dictionary mainDictionary = controller.getDictionary();
                mainDictionary.setLanguage(currentListId);
            }
            refreshViews();
        } else
            refreshOnResume = true;
    }
}
