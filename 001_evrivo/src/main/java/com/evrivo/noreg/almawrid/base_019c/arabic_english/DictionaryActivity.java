/*
 * Runs the main dictionary search screen. Text in the search field becomes either a delayed
 * word-list search or a full-text search over the catalog's full-text lists, and the results
 * appear in a ListView through adapters built here. Mode menus switch between plain and full-text
 * views or open a dialog for the other search types, and a speech menu plus an attached pen-reader
 * panel offer other input routes. The viewMode field decides how performSearch, openWord and
 * selectWordList behave. Full-text searches move the shared Dictionary through other lists with
 * setLanguage, so its list index is restored afterwards. onCreate must get a session from
 * initDictionaryService before setupViews builds the views the rest of the class relies on.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.evrivo.config.AppConfig;
import com.evrivo.config.LogoPosition;
import com.evrivo.core.AppContextHolder;
import com.evrivo.core.AppSettings;
import com.evrivo.core.AppUtils;
import com.evrivo.core.Dictionary;
import com.evrivo.core.DictionaryBinding;
import com.evrivo.core.DictionaryHost;
import com.evrivo.core.DictionaryLoader;
import com.evrivo.core.DictionaryManager;
import com.evrivo.core.DictionaryType;
import com.evrivo.core.KeyboardHelper;
import com.evrivo.core.ListHeader;
import com.evrivo.core.MainController;
import com.evrivo.core.PenReaderController;
import com.evrivo.core.ResultCallback;
import com.evrivo.core.SearchInput;
import com.evrivo.core.SearchListener;
import com.evrivo.core.WordItem;
import com.evrivo.core.adapter.ItemViewHolder;
import com.evrivo.core.adapter.SectionedAdapter;
import com.evrivo.core.adapter.WordListAdapter;
import com.evrivo.core.loadbase.DownloadPartList;
import com.evrivo.core.loadbase.PartInfo;
import com.evrivo.core.loadbase.PartType;
import com.evrivo.core.search.SearchType;
import com.evrivo.flashcards.FlashCardAction;
import com.evrivo.flashcards.FlashCardManager;
import com.evrivo.morphology.WordForm;
import com.evrivo.search.ModeChangeEvent;
import com.evrivo.search.ModeList;
import com.evrivo.search.ModeMenu;
import com.evrivo.search.SearchUi;
import com.evrivo.search.SpeechModeList;
import com.evrivo.d.external.LanguageSupportAction;
import com.evrivo.settings.AppPrefs;
import com.evrivo.settings.PreferenceBaseActivity;
import com.evrivo.wrappers.engine.JNIEngine;
import com.evrivo.wrappers.morphology.MorphologyEngine;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Implements several listener and host interfaces, and many helper objects are built with a
 * reference to this activity: search tasks, text watchers and click listeners. Several fields and
 * static methods are package-private, so helpers in the same package can reach them.
 */
public class DictionaryActivity extends ThemeActivity implements AdapterView.OnItemClickListener, DictionaryHost, SearchListener, SearchUi, SearchPanelHost {
    /**
     * Static, so it outlives one activity instance. The first scheduleShowKeyboard call in the
     * process waits 1000 ms and every later one waits 500 ms.
     */
    private static boolean firstRun = true;

    /**
     * Created lazily the first time the add-to-flash-cards context item is chosen.
     */
    private FlashCardManager flashCardManager;

    /**
     * First visible row and its top offset, recorded when a full-text result is opened.
     * setQueryText resets it to (0, 0) and clearSavedPosition sets it to null.
     */
    ScrollState savedPosition;
    /**
     * Holds the last dialog created in onModeSelected for the anagram, spelling, wildcard and
     * fuzzy modes.
     */
    AlertDialog searchDialog;

    protected EditText searchInput;
    ListView resultList;
    MainController controller;

    DictionaryManager dictionaryManager;
    private ImageButton voiceButton;
    private ImageButton searchButton;
    private ImageButton changeDirectionButton;

    /**
     * True while the full-text list shows spelling suggestions because a query had no hits. In
     * that state a click copies the suggestion into the search field instead of opening an
     * article, and a default-mode search first clears the dictionary history.
     */
    private boolean didYouMean;
    /**
     * Together with googlesSkipped this delays the loader after GOOGLES is picked. The first
     * onResume after the choice only sets googlesSkipped; the next one launches DictionaryLoader
     * and clears both flags.
     */
    private boolean googlesPending;
    private boolean googlesSkipped;
    private AppContextHolder settingsHelper;
    /**
     * Trimmed text of the last full-text search, used by openWord to work out which words to
     * highlight.
     */
    private String lastQuery;

    /**
     * Used by showKeyboard on large screens; smaller screens toggle the soft input directly.
     */
    com.evrivo.core.KeyboardHelper keyboardHelper;
    private PenReaderController voicePanel;
    private ModeMenu searchModeMenu;
    private ModeMenu speechModeMenu;

    /**
     * Only DEFAULT and FULL_TEXT are ever assigned in this class. The switches in openWord,
     * selectWordList and performSearch do nothing for any other value.
     */
    SearchMode viewMode;
    private SpeechModeList speechModes;

    /**
     * Created with no Looper argument, so it is bound to the thread that builds the activity, and
     * posted search and keyboard tasks run on that thread.
     */
    private Handler handler = new Handler();
    private TextWatcher textWatcher = new SearchTextWatcher(this);

    private InputFilter inputFilter = new PassThroughInputFilter(this);

    ResultCallback defaultCallback = new SelectPositionListener(this);
    ResultCallback fullTextCallback = new ScrollRestoreListener(this);
    int pendingIndex = -1;
    ResultCallback regexCallback = new LookupListener(this);

    /**
     * Each task object is reused: scheduleTask overwrites its query field and posts it again. Each
     * task is paired with one of the callbacks above, which receives its result.
     */
    SearchTask defaultSearchTask = new SearchTask(this, defaultCallback);
    SearchTask fullTextSearchTask = new SearchTask(this, fullTextCallback);
    SearchTask suggestTask = new SearchTask(this, regexCallback);
    Runnable showKeyboardTask = new ShowKeyboardTask(this);

    public DictionaryActivity() {
    }

    /**
     * Builds the sectioned adapter used in full-text mode for results, spelling suggestions and
     * the no-match message. Each Section holds a title, a row count and a list index.
     */
    private SectionedAdapter createFullTextAdapter(Dictionary dict, List sections) {
        return new DictionaryListAdapter(this, this, dict, sections, controller, AppConfig.getInstance().isMultiLine());
    }

    /**
     * Returns the words to highlight in an opened full-text result, or null when no highlighting
     * is needed. The set holds the query words plus their base forms and inflections.
     */
    private HashSet findMatchingWords(Dictionary dict, String query, String headword) {
        // Base forms from the second engine are allowed only when the dictionary is not
        // bidirectional.
        boolean canUseBaseForms = !dictionaryManager.isBidirectional();
        HashSet highlightWords = new HashSet();
        // Opening exactly the word that was searched needs no highlighting, so null is returned.
        if (dict.compareStrings(query, headword) == 0) {
            highlightWords = null;
        } else {
            LinkedList linkedlist = dict.getWordList(query);
            DictionaryBinding binding = dict.getActiveBinding();
            DictionaryBinding secondBinding = dict.getOtherBinding(binding);
            // With no usable morphology, the raw query words are highlighted as they are.
            if (binding == null && (secondBinding == null || !canUseBaseForms)) {
                highlightWords.addAll(linkedlist);
            } else {
                MorphologyEngine engine;
                if (binding == null) {
                    engine = null;
                } else {
                    engine = (MorphologyEngine) binding.getSource();
                }
                MorphologyEngine secondEngine;
                if (secondBinding == null) {
                    secondEngine = null;
                } else {
                    secondEngine = (MorphologyEngine) secondBinding.getSource();
                }
                HashSet forms = new HashSet();
                // Each query word adds its base forms plus all their inflections, or the word
                // itself when no engine finds a base form. For example, a word with base forms A
                // and B adds A, B and every inflection of both.
                for (String word : (LinkedList<String>) linkedlist) {
                    WordForm[] baseForms = null;
                    if (engine != null) {
                        baseForms = engine.getBaseForms(word);
                    }
                    boolean fromPrimary;
                    // The primary engine wins whenever it yields base forms. The secondary engine
                    // is tried only if it exists and is allowed. fromPrimary records which engine
                    // supplied the forms, so inflections come from that same engine.
                    if ((baseForms != null && baseForms.length != 0) || secondEngine == null || !canUseBaseForms) {
                        fromPrimary = true;
                    } else {
                        baseForms = secondEngine.getBaseForms(word);
                        fromPrimary = false;
                    }
                    if (baseForms != null && baseForms.length != 0) {
                        for (WordForm wordform : baseForms) {
                            forms.add(wordform.word);
                            HashSet inflections;
                            if (fromPrimary) {
                                inflections = engine.getInflections(wordform.word);
                            } else {
                                inflections = secondEngine.getInflections(wordform.word);
                            }
                            if (inflections != null) {
                                forms.addAll(inflections);
                            }
                        }
                        // continue skips adding the word itself here; the original query words are
                        // added anyway through linkedlist below.
                        continue;
                    }
                    forms.add(word);
                }
                // a single word that matches one of its forms needs no highlighting
                if (linkedlist.size() == 1) {
                    for (String form : (HashSet<String>) forms) {
                        if (dict.compareStrings(form, headword) == 0) {
                            return null;
                        }
                    }
                }
                highlightWords.addAll(forms);
                highlightWords.addAll(linkedlist);
                LinkedList headwordWords = dict.getWordList(headword);
                // For a multi-word query whose headword has the same number of words, the
                // highlights are dropped when every headword word matches some form. Example: a
                // two-word query and a two-word headword with both words found in forms gives
                // matched size 2, which equals 2, so null is returned.
                if (linkedlist.size() > 1 && headwordWords.size() == linkedlist.size()) {
                    HashSet matched = new HashSet(headwordWords.size());
                    for (String headwordWord : (LinkedList<String>) headwordWords) {
                        for (String form : (HashSet<String>) forms) {
                            if (dict.compareStrings(form, headwordWord) == 0) {
                                matched.add(headwordWord);
                            }
                        }
                    }
                    if (matched.size() == linkedlist.size()) {
                        highlightWords = null;
                    }
                }
            }
        }
        return highlightWords;
    }

    /**
     * Resets the manager's list first. A listIndex other than -1 that differs from the current one
     * is selected: in default mode through switchWordList, which acts only on bidirectional
     * dictionaries, and in full-text mode directly. Full-text mode then always replaces the
     * results with the no-match section. Passing -1 only resets.
     */
    private void selectWordList(int listIndex) {
        dictionaryManager.resetList();
        Dictionary dictionary = currentDictionary();
        switch (viewMode) {
            case DEFAULT:
                if (listIndex != -1 && dictionary.getCurrentIndex() != listIndex) {
                    switchWordList(listIndex, false);
                }
                break;
            case FULL_TEXT:
                if (listIndex != -1 && dictionary.getCurrentIndex() != listIndex) {
                    dictionaryManager.selectList(listIndex);
                }
                showNoMatch(currentDictionary());
                break;
            default:
                break;

        }
    }

    private void setSearchIcon(Drawable drawable) {
        searchButton.setImageDrawable(drawable);
    }

    /**
     * Does nothing for a null field. Otherwise it hides the soft keyboard through the field's
     * window token.
     */
    final void hideKeyboard(EditText editText) {
        if (editText != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    private void openWord(WordItem wordItem) {
        // Saves the current search word to preferences before any article is opened.
        AppSettings.saveSearchWord(AppPrefs.getPreferences(this));

        switch (viewMode) {
            case DEFAULT:
                // Items with no base form are shown directly. Items reached through morphology are
                // resolved through their header forms first.
                if (wordItem.getBaseForm() == null) {
                    AppUtils.showWord(this, (WordItem) wordItem);
                } else {
                    ListHeader header = wordItem.getListHeader();
                    // A single base form opens at once. Otherwise only forms found in the current
                    // dictionary are offered: one opens directly, several go to a chooser dialog,
                    // and none falls back to the item's own word.
                    if (header.forms.length == 1) {
                        AppUtils.launchWord(this, header.forms[0].word, wordItem.getDictId(), -1, null);
                    } else {
                        ArrayList wordList = new ArrayList();

                        Dictionary dictionary = currentDictionary();
                        for (WordForm wordForm : header.forms) {
                            if (dictionary.isWordFound(wordForm.word)) {
                                wordList.add(wordForm.word);
                            }
                        }
                        if (wordList.size() == 1) {
                            AppUtils.launchWord(this, (String) wordList.get(0), wordItem.getDictId(), -1, null);
                        } else if (wordList.size() > 1) {
                            CharSequence[] array = new CharSequence[wordList.size()];

                            for (int i = 0; i < array.length; i++) {
                                array[i] = (CharSequence) wordList.get(i);
                            }
                            new AlertDialog.Builder(this).setItems(array, new ChoiceClickListener(this, wordList, wordItem)).setOnCancelListener(new DismissOnCancelListener(this)).create().show();
                        } else {
                            AppUtils.launchWord(this, (String) wordItem.getWord(), wordItem.getDictId(), -1, null);
                        }
                    }
                }
                break;
            case FULL_TEXT:
                if (wordItem != null) {
                    // In full-text mode a click opens the article with highlights, unless the list
                    // holds spelling suggestions.
                    if (!didYouMean) {
                        wordItem.setDisplayWord(wordItem.getWord());
                        wordItem.resetHighlights();
                        String realWord = wordItem.getWord();
                        wordItem.setHighlightWords(findMatchingWords(currentDictionary(), lastQuery, realWord));
                        AppUtils.showWord(this, wordItem);

                        // The first visible row and the top offset of its view are stored with the
                        // item; an empty list gives an offset of 0.
                        ListView local_listview = resultList;
                        int i = local_listview.getFirstVisiblePosition();
                        View child = local_listview.getChildAt(0);
                        int k = child != null ? child.getTop() : 0;
                        savedPosition = new ScrollState(i, k);
                    } else {
                        // A suggestion click puts the word in the field and moves the cursor to
                        // its end.
                        searchInput.setText(wordItem.getWord());
                        searchInput.setSelection(searchInput.getText().length());
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * A task that is already queued is not replaced here, so a second post would queue it twice.
     * scheduleSearch removes pending copies before calling this.
     */
    private void scheduleTask(SearchTask task, String query, long delayMillis) {
        task.query = query;
        handler.postDelayed(task, delayMillis);
    }


    /**
     * Default mode only schedules the delayed tasks. Full-text mode searches synchronously here
     * across every full-text list of the same program index, then builds one section for each
     * regular-search list that has hits.
     */
    private void performSearch(String str) {
        boolean searchPerformed = false;
        // History is saved from the untrimmed text, before trimming.
        if (isHistoryEnabled()) {
            AppSettings.setSearchWord(str);
            AppSettings.saveSearchWord(AppPrefs.getPreferences(this));

        }
        String searchWord = str.trim();
        switch (this.viewMode) {
            case DEFAULT:
                // Leaving suggestion state: the history is cleared and the list reset before the
                // new search is scheduled.
                if (didYouMean) {
                    Dictionary dictionary = currentDictionary();
                    dictionary.clearHistory();
                    selectWordList(-1);
                    didYouMean = false;

                }
                scheduleSearch(searchWord);
                break;


            case FULL_TEXT:
                // Empty text, or a catalog with no full-text lists, falls through to the no-match
                // section below.
                if (!TextUtils.isEmpty(searchWord)) {
                    List fullTextLists = controller.getCatalog().getFullTextLists();
                    if (!fullTextLists.isEmpty()) {
                        didYouMean = false;
                        List dictionaryItems = new ArrayList(fullTextLists.size());
                        List sections = new ArrayList(fullTextLists.size());

                        Dictionary dictionary = currentDictionary();
                        // The list index is remembered because setLanguage below moves the shared
                        // dictionary through other lists. It is put back after both loops.
                        int dictIndex = dictionary.getCurrentIndex();
                        int iProgramIndex = dictionary.getProgramIndex();
                        dictionary.clearHistory();
                        lastQuery = searchWord;
                        List<Integer> sectionIndices = new ArrayList();
                        // building full-text search result across all dictionaries
                        for (Integer index : (List<Integer>) fullTextLists) {
                            dictionary.setLanguage(index);
                            // Lists whose program index differs from the starting list's are
                            // skipped, so they add neither a title nor a search.
                            if (dictionary.getProgramIndex() != iProgramIndex) continue;
                            dictionaryItems.add(AppConfig.getInstance().getListTitle(dictionary, this));
                            sectionIndices.add(dictionary.getCurrentIndex());
                            // A word found in this list is searched if there is one; otherwise the
                            // trimmed text is searched.
                            String foundWord = dictionary.findWordInList(searchWord, index);
                            String search = foundWord != null ? foundWord : searchWord;

                            // Only when fullTextSearch returns 0 are the query's word forms
                            // fetched and passed to invokeEngine. A null result is logged instead.
                            int mustBeZeroIfDirectSearchPossible = dictionary.fullTextSearch(search);
                            if (mustBeZeroIfDirectSearchPossible == 0) {
                                Object[] wordForms;
                                // The list index is read before getWordForms, and that index
                                // is the one passed on to invokeEngine.
                                int wordFormIndex = dictionary.getCurrentIndex();
                                if ((wordForms = dictionary.getWordForms(searchWord)) == null) {
                                    String errorMessage = String.format("Word forms can not be null. List index [%d]. Word [%s].", wordFormIndex, searchWord);
                                    Log.wtf("Evrivo", errorMessage, new NullPointerException(errorMessage));
                                } else {
                                    dictionary.invokeEngine(wordFormIndex, searchWord, wordForms);
                                }
                            }
                        }

                        // Second pass over every entry. Titles gathered above are paired with
                        // regular-search lists in order, with listIndex counting only those lists.
                        // Example: lists 0 and 2 are regular with 5 and 0 words, so one section of
                        // 6 rows is made with the first title for list 0, and listIndex ends at 2.
                        int count = dictionary.getEntryCount();
                        int listIndex = 0;
                        for (int i = 0; i < count; i++) {
                            dictionary.setLanguage(i);
                            if (dictionary.getCurrentWordListType() == JNIEngine.eWordListType.eWordListType_RegularSearch) {
                                // The size check stops the title lookup from running past the
                                // collected titles when there are more regular-search lists than
                                // titles.
                                if (dictionary.getWordCount() > 0 && dictionaryItems.size() > listIndex) {
                                    sections.add(new Section((String) dictionaryItems.get(listIndex), dictionary.getWordCount() + 1, i));
                                    searchPerformed = true;
                                }
                                ++listIndex;
                            }
                        }

                        dictionary.setLanguage(dictIndex);
                        // With no hits anywhere, spelling suggestions are tried in the current
                        // list. If there are any they form one section titled with the
                        // did-you-mean string, and didYouMean is set.
                        if (!searchPerformed) {
                            dictionaryManager.resetList();
                            dictionary = currentDictionary();
                            dictionary.clearHistory();
                            dictionary.searchSpelling(searchWord);
                            if (dictionary.getWordCount() > 0) {
                                didYouMean = true;
                                List section = new ArrayList(1);
                                section.add(new Section(getString(R.string.search_did_mean), dictionary.getWordCount() + 1, dictionary.getCurrentIndex()));
                                resultList.setAdapter(createFullTextAdapter(dictionary, section));
                                searchPerformed = true;
                            } else {
                                dictionary.clearHistory();
                                dictionaryManager.resetList();
                            }

                        } else {
                            resultList.setAdapter(createFullTextAdapter(dictionary, (List) sections));
                            // With hits, the full-text task is posted after 200 ms with an empty
                            // query.
                            scheduleTask(fullTextSearchTask, "", 200L);
                        }
                    }
                }
                // Reached both when the full-text search found nothing and when it was skipped for
                // empty text or no lists.
                if (!searchPerformed) {
                    showNoMatch(currentDictionary());
                    break;
                }
                break;
            default:
                // Any other mode returns without touching the list.
                return;
        }
    }

    /**
     * A new card adapter is built when none exists or when forced, as switchWordList and
     * onModeSelected do after a list change. Otherwise the existing adapter only refreshes its
     * rows.
     */
    private void refreshAdapter(boolean forceRefresh) {
        ListAdapter adapter = currentAdapter();
        if (adapter == null || forceRefresh) {
            Dictionary dict = currentDictionary();
            resultList.setAdapter(createListAdapter(dict));
        } else {
            ((WordListAdapter) adapter).notifyDataSetChanged();
        }
    }

    /**
     * Replaces the results with one section of a single row, titled with the no-match string, for
     * the given list.
     */
    private void showNoMatch(Dictionary dict) {
        Section section = new Section(getString(R.string.no_match), 1, dict.getCurrentIndex());
        List sections = new ArrayList(1);
        sections.add(section);
        resultList.setAdapter(createFullTextAdapter(dict, sections));
    }

    /**
     * Opens the typed word only when the field is not blank, the mode is default and the lookup
     * reports a match. Morphology is used in the lookup only when the config says it is supported.
     */
    static void openTypedWord(DictionaryActivity activity) {
        if (!activity.searchInput.getText().toString().trim().equals("")) {
            WordItem item = activity.currentDictionary().lookupWord(activity.searchInput.getText().toString(), -1, AppConfig.getInstance().isMorphologySupported(activity.controller));
            if (activity.viewMode == SearchMode.DEFAULT && AppUtils.hasMatch(item)) {
                activity.openWord(item);
            }
        }
    }

    /**
     * Cancels pending default and suggestion tasks, then runs the list search after 200 ms and the
     * suggestion task after 300 ms. Another call within that time cancels and restarts both.
     */
    final void scheduleSearch(String str) {
        handler.removeCallbacks(defaultSearchTask);
        handler.removeCallbacks(suggestTask);
        scheduleTask(defaultSearchTask, str, 200L);
        scheduleTask(suggestTask, str, 300L);
    }

    /**
     * True when the first form returned for the word equals it exactly, compared case-sensitively
     * with String.equals.
     */
    final boolean isExactMatch(String str) {
        boolean flag = true;
        try {
            ListHeader listheader = controller.getDictionary().getTranslationForWord(str);
            flag = listheader.forms[0].word.equals(str);
        } catch (Exception exception) {
            // a failed lookup counts as a match
        }
        return flag;
    }

    /**
     * Null is ignored. Otherwise it sets the field with the cursor at the end and resets the saved
     * scroll position to the top; only default mode schedules a search here.
     */
    final void setQueryText(String str) {
        if (str != null) {
            savedPosition = new ScrollState(0, 0);
            searchInput.setText(str);
            searchInput.setSelection(str.length());
            if (viewMode == SearchMode.DEFAULT) {
                scheduleSearch(str);
            }
        }
    }

    static ScrollState clearSavedPosition(DictionaryActivity dictionaryactivity) {
        dictionaryactivity.savedPosition = null;
        return null;
    }

    /**
     * The masked screen-size bits are compared, so large and extra-large layouts both take the
     * helper branch.
     */
    static void showKeyboard(DictionaryActivity activity) {
        // large screens use the keyboard helper, smaller ones toggle the soft input
        if ((activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
            activity.keyboardHelper.show(activity.searchInput);
        } else {
            ((InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    private synchronized Dictionary currentDictionary() {
        return dictionaryManager.getDictionary();
    }

    /**
     * Sets the screen title to the configured title of the current list.
     */
    final void refreshResults() {
        String title = AppConfig.getInstance().getListTitle(currentDictionary(), this);
        setTitleText(title);
    }

    /**
     * Empty text starts no search.
     */
    private void searchCurrentText() {
        String currentSearchWord = searchInput.getText().toString();
        if (!TextUtils.isEmpty(currentSearchWord)) {
            performSearch(currentSearchWord);
        }
    }

    final void focusSearchInput() {
        searchInput.requestFocus();
    }

    /**
     * Each call posts another show task; onPause removes any that are still pending.
     */
    private void scheduleShowKeyboard() {
        long time = firstRun ? 1000L : 500L;
        handler.postDelayed(showKeyboardTask, time);
        firstRun = false;
    }

    /**
     * Does nothing unless the pen-reader controller exists and its view is attached.
     */
    final void restoreVoicePanel() {
        if (voicePanel != null && voicePanel.isAttached()) {
            View view = voicePanel.getView();
            // The keyboard is auto-shown only when the panel is hidden
            // and neither mode menu is open. Otherwise the visible panel takes focus.
            if (view.getVisibility() == View.INVISIBLE && !searchModeMenu.isShowing() && !speechModeMenu.isShowing()) {
                // Auto-show also requires a search field and the auto-keyboard preference.
                if (searchInput != null && PreferenceBaseActivity.isAutoKeyboardEnabled(this)) {
                    scheduleShowKeyboard();
                }
            } else {
                view.requestFocus();
            }
        }
    }

    /**
     * Default-mode adapter: one untitled section covering every word of the current list.
     */
    protected ListAdapter createListAdapter(Dictionary dict) {
        Section section = new Section(null, dict.getWordCount(), dict.getCurrentIndex());
        return new DictionaryCardAdapter(this, this, dict, section, AppConfig.getInstance().isMultiLine());
    }

    @Override
    public final Dictionary getDictionary() {
        return currentDictionary();
    }

    /**
     * This only acts on bidirectional dictionaries. An index of -1 switches direction. If
     * selecting a given list fails, it returns without saving settings or refreshing. With searchAgain
     * set, the current text is searched again.
     */
    protected void switchWordList(int listIndex, boolean searchAgain) {
        if (dictionaryManager.isBidirectional()) {
            if (listIndex != -1) {
                if (!dictionaryManager.selectList(listIndex)) {
                    return;
                }
            } else {
                dictionaryManager.switchDirection();
            }
            // Settings are saved only after a successful switch, before the list is redrawn.
            AppSettings.saveSearchWord(AppPrefs.getPreferences(this));
            // In full-text mode the old results are replaced by the no-match section; with
            // searchAgain the new list is searched right after.
            if (viewMode == SearchMode.FULL_TEXT) {
                showNoMatch(currentDictionary());
            } else {
                refreshAdapter(true);
            }
            if (searchAgain) {
                searchCurrentText();
                // After the new search, the pen reader is hidden when the new current dictionary's
                // language is not supported.
                if (!LanguageSupportAction.isLanguageSupported(currentDictionary())) {
                    hidePenReader();
                }
            }
            refreshResults();
        }
    }

    @Override
    public final void dispatchEvent(MotionEvent motionevent) {
        // Forwards touch events to the result list.
        resultList.dispatchTouchEvent(motionevent);
    }

    @Override
    public final void onItemAction(ItemViewHolder itemviewholder, int i) {
        // Posted instead of run inline, so the item action runs after the current event has been
        // handled.
        handler.post(new ItemClickRunnable(this, i, itemviewholder));
    }

    @Override
    public final void onModeSelected(ModeChangeEvent event) {
        switch (event.getType()) {
            case DEFAULT:
            case FULL_TEXT:

                SearchType searchType = event.getType();

                // Within this branch any type other than FULL_TEXT maps to DEFAULT.
                viewMode = searchType == SearchType.FULL_TEXT ? SearchMode.FULL_TEXT : SearchMode.DEFAULT;
                searchModeMenu.setSelectedType(event.getType());
                setSearchIcon(event.getIcon());
                // Resets the list. Default mode then rebuilds its adapter, and the current text is
                // searched in the new mode.
                selectWordList(-1);
                if (viewMode == SearchMode.DEFAULT) {
                    refreshAdapter(true);
                }
                searchCurrentText();
                break;

            case ANAGRAM:
            case SPELLING:
            case WILL_CARD:
            case FUZZY:
                // Other search types use a dialog with its own input field, prefilled from the
                // main search field.
                LayoutInflater layoutinflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
                new KeyboardHelper(this);
                View view = layoutinflater.inflate(R.layout.custom_title_dialog, null);
                ((ImageView) view.findViewById(R.id.icon)).setImageDrawable(event.getIcon());
                builder.setCustomTitle(view);
                View view1 = layoutinflater.inflate(R.layout.search_input, null);
                EditText edittext = (EditText) view1.findViewById(R.id.input_text);
                edittext.addTextChangedListener(new ButtonEnableTextWatcher(this));
                view.findViewById(R.id.info).setOnClickListener(new HelpClickListener(this, edittext, this, event));
                builder.setView(view1);
                builder.setPositiveButton(R.string.search_title, new ConfirmClickListener(this, edittext, event));
                builder.setNegativeButton(R.string.shdd_register_dialog_cancel, new ClearClickListener(this, edittext));
                builder.setOnCancelListener(new FocusSearchCancelListener(this));
                searchDialog = builder.create();
                searchDialog.show();
                resultList.requestFocus();
                scheduleShowKeyboard();
                // The positive button is disabled after show(), because AlertDialog only creates
                // its buttons when shown. It is disabled before the text is copied in, so the
                // watcher added above sees the prefilled text.
                searchDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                String currentText = searchInput.getText().toString();
                edittext.setText(currentText);
                edittext.setSelection(currentText.length());
                break;

            case GOOGLES:
                // GOOGLES only sets the flags; the loader starts in a later onResume.
                googlesPending = true;
                googlesSkipped = false;
                break;
            default:
                break;
        }
    }

    @Override
    public final EditText getInputView() {
        return searchInput;
    }

    @Override
    public final void onTranslateDirectionChanged() {
        switchWordList(-1, true);
    }

    /**
     * Succeeds only when the application returns a session with a catalog. Otherwise onCreate
     * opens the start screen.
     */
    protected final boolean initDictionaryService() {
        boolean started;

        controller = ((LaunchApplication) getApplication()).getSession(this);

        started = controller != null && controller.getCatalog() != null;

        return started;
    }

    /**
     * finish() removes this activity from the back stack, so Back does not return to a screen
     * without a session.
     */
    protected void openStartScreen() {
        startActivity(new Intent(this, Start.class));
        finish();
    }

    /**
     * Must run after initDictionaryService, because it reads the controller's catalog at once.
     * setContentView runs before any findViewById.
     */
    protected void setupViews() {

        dictionaryManager = new DictionaryManager(controller.getCatalog());
        settingsHelper = new AppContextHolder(this.getApplicationContext());
        keyboardHelper = new com.evrivo.core.KeyboardHelper(this.getApplicationContext());
        viewMode = SearchMode.DEFAULT;
        setContentView(getLayoutId());

        resultList = (ListView) findViewById(R.id.list);
        resultList.setOnItemClickListener(this);
        registerForContextMenu(resultList);
        SearchInput searchInputWrapper = new SearchInput(this);
        searchInputWrapper.addTextWatcher(textWatcher);
        searchInputWrapper.setInputFilter(inputFilter);
        searchInputWrapper.setEditorActionListener(new SearchActionCallback(this));
        searchInput = searchInputWrapper.getInput();

        refreshResults();
        applyLogoLayout();
        // With the logo on the left, the search button moves to the front of its row
        if (AppConfig.getInstance().hasLogo() && AppConfig.getInstance().getLogoConfig().position == LogoPosition.left) {
            View selectSearchView = findViewById(R.id.select_search);
            if (selectSearchView != null) {
                ViewParent viewParent = selectSearchView.getParent();
                if (viewParent != null && viewParent instanceof ViewGroup) {
                    ViewGroup viewGroup = (ViewGroup) viewParent;
                    viewGroup.removeView(selectSearchView);
                    viewGroup.addView(selectSearchView, 0);
                }

            }
        }
        resultList.setOnScrollListener(new ScrollStateListener(this));

        voiceButton = (ImageButton) findViewById(R.id.select_list);
        searchButton = (ImageButton) findViewById(R.id.select_search);

        // The pen-reader controller is created once and kept. Its view is added to the list layout
        // only if it is not already a child, and it starts hidden.
        if (voicePanel == null) {
            voicePanel = new PenReaderController(this);
        }

        if (voicePanel.isAttached()) {
            View penreaderview = voicePanel.getView();
            RelativeLayout relativelayout = (RelativeLayout) findViewById(R.id.list_layout);
            if (relativelayout.indexOfChild(penreaderview) == -1) {
                relativelayout.addView(penreaderview);
            }
            penreaderview.setVisibility(View.INVISIBLE);

        }


        // Full-text mode is offered only when the catalog has full-text lists. The first mode,
        // DEFAULT, is preselected.
        boolean useFullText = !controller.getCatalog().getFullTextLists().isEmpty();
        ModeList modeList = new ModeList(useFullText ? new SearchType[]{SearchType.DEFAULT, SearchType.FULL_TEXT, SearchType.WILL_CARD, SearchType.FUZZY, SearchType.ANAGRAM} : new SearchType[]{SearchType.DEFAULT, SearchType.WILL_CARD, SearchType.FUZZY, SearchType.ANAGRAM});

        searchModeMenu = new ModeMenu(this, searchButton, modeList);

        searchModeMenu.setListener(this);
        searchModeMenu.setSpeechMode(false);
        searchModeMenu.setSelectedType((SearchType) modeList.getModes().get(0));

        // The speech menu offers voice, GOOGLES and the pen reader.
        ArrayList modes = new ArrayList(3);
        modes.add(SearchType.VOICE);
        modes.add(SearchType.GOOGLES);
        modes.add(SearchType.PENREADER);
        speechModes = new SpeechModeList(this, (SearchType[]) modes.toArray(new SearchType[modes.size()]));
        speechModeMenu = new ModeMenu(this, voiceButton, speechModes);
        speechModeMenu.setListener(this);
        speechModeMenu.setSpeechMode(true);
        updateSpeechButton();

        changeDirectionButton = (ImageButton) findViewById(R.id.change_direction);
        // The direction button works only for bidirectional dictionaries and is removed from the
        // layout otherwise.
        if (dictionaryManager.isBidirectional()) {
            changeDirectionButton.setOnClickListener(new SearchFieldClickListener(this));
        } else {
            changeDirectionButton.setVisibility(View.GONE);
        }
        setSearchIcon(getResources().getDrawable(R.drawable.button_default_search));
        // An index of -1 only resets the list.
        selectWordList(-1);

        String searchWord = AppSettings.getSearchWord();

        // Restores the saved search word into the field.
        searchInput.setText(searchWord);
    }

    public final WordListAdapter currentAdapter() {
        return (WordListAdapter) resultList.getAdapter();
    }

    /**
     * The logo layout is chosen whenever the config has a logo.
     */
    protected int getLayoutId() {
        return AppConfig.getInstance().hasLogo() ? R.layout.dictionary_activity_logo : R.layout.dictionary_activity;
    }

    final void resetSearch() {
        selectWordList(-1);
        searchInput.setText(AppSettings.getSearchWord());
        refreshResults();
    }

    public final void hideSearchKeyboard() {
        hideKeyboard(searchInput);
    }

    /**
     * Subclasses may override this. performSearch saves the search word to history only while it
     * returns true.
     */
    protected boolean isHistoryEnabled() {
        return true;
    }

    protected boolean isSpeechEnabled() {
        return true;
    }

    @Override
    public final void updateSpeechButton() {
        // Shows the microphone icon if the speech list contains VOICE or GOOGLES, and the
        // pen-reader icon otherwise. The loop stops at the first match.
        ArrayList modes = new ArrayList(3);
        modes.add(SearchType.VOICE);
        modes.add(SearchType.GOOGLES);
        ArrayList searchTypes = speechModes.getModes();
        boolean includesVoiceAndMic = false;
        Iterator iterator = modes.iterator();
        do {
            if (!iterator.hasNext())
                break;
            SearchType searchtype = (SearchType) iterator.next();
            if (searchTypes.contains(searchtype)) {
                includesVoiceAndMic = true;
                break;
            }
        } while (true);
        int iMicResId = includesVoiceAndMic ? R.drawable.ic_btn_speak_white : R.drawable.ic_btn_penreader_white;
        voiceButton.setImageResource(iMicResId);
    }

    @Override
    public final void showPenReader() {
        if (voicePanel != null && voicePanel.isAttached()) {
            View relativelayout = voicePanel.getView();
            hideSearchKeyboard();
            // The keyboard is hidden first so it does not cover the panel.
            relativelayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void hidePenReader() {
        if (voicePanel != null && voicePanel.isAttached()) {
            voicePanel.hide();
        }
    }

    /**
     * Request codes 201 and 300 with result code 3 and an intent select the returned item's list
     * and consume any pending word; then full-text mode searches again and default mode updates
     * the title. Code 205 resets the list and searches again. Code 206 handles speech results.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        WordItem worditem;
        if (requestCode == 201 || requestCode == 300) {
            if (resultCode != RESULT_CANCELED) {
                if (resultCode == 3) {
                    if (intent != null) {
                        worditem = (WordItem) intent.getSerializableExtra("item");
                        if (worditem != null) {
                            selectWordList(worditem.getDictId());
                            AppSettings.consumePendingWord();
                        }
                        if (viewMode == SearchMode.FULL_TEXT) {
                            searchCurrentText();
                        } else {
                            refreshResults();
                        }
                    }
                }
            }
        } else {
            if (requestCode == 205) {
                selectWordList(-1);
                searchCurrentText();
            } else {
                if (requestCode == 206) {
                    switch (resultCode) {
                        case RESULT_OK:
                            // Results are read from the "results" extra first, then from the
                            // standard RecognizerIntent extra. A missing or empty list ends
                            // handling here.
                            ArrayList arraylist = intent.getStringArrayListExtra("results");
                            if (arraylist == null) {
                                arraylist = intent.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                            }
                            if (arraylist == null || arraylist.isEmpty()) {
                                break;
                            }

                            // One result goes straight into the field; several go to a chooser
                            // dialog.
                            if (arraylist.size() <= 1) {
                                String s = (String) arraylist.get(0);
                                setQueryText(s);
                            } else {
                                (new android.app.AlertDialog.Builder(this)).setItems((CharSequence[]) arraylist.toArray(new CharSequence[arraylist.size()]), new ItemSelectClickListener(this, arraylist)).setOnCancelListener(new DialogCancelListener(this)).create().show();
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Sets the field's own text again and moves the cursor to the end after a configuration
        // change.
        searchInput.setText(searchInput.getText());
        searchInput.setSelection(searchInput.getText().length());
    }

    @Override
    public boolean onContextItemSelected(MenuItem menuItem) {

        // The only handled item adds the long-pressed word to flash cards, with the manager
        // created on first use. Every item returns true.
        switch (menuItem.getItemId()) {
            case R.string.shdd_flash_cards_add_to_flash:
                if (flashCardManager == null) {
                    flashCardManager = new FlashCardManager(this);
                }

                ListAdapter listAdapter = resultList.getAdapter();
                AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuItem.getMenuInfo();
                WordItem wordItem = (WordItem) listAdapter.getItem(info.position);
                flashCardManager.perform(wordItem, FlashCardAction.ADD_CARD_TO_FLASH_CARD);
                break;
            default:
                break;
        }

        return true;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        boolean setUpViews = initDictionaryService();

        if (setUpViews) {
            setupViews();
        } else {
            openStartScreen();
            return;
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
        super.onCreateContextMenu(contextMenu, view, contextMenuInfo);
        // The add-to-flash-cards item appears only when the resource flag is on, the product is
        // not one particular dictionary type, and the row's morphology icon is missing or not
        // visible.
        boolean uses_flashcards = getResources().getBoolean(R.bool.use_flashcards);

        if (uses_flashcards) {
            boolean is_merriam_webster = DictionaryType.MERRIAM_WEBSTER == DictionaryType.fromId(AppUtils.getProductId(this));

            if (!is_merriam_webster) {
                ListView listView = (ListView) view;
                ListAdapter listAdapter = listView.getAdapter();
                AdapterView.AdapterContextMenuInfo adapterContextMenuInfo = (AdapterView.AdapterContextMenuInfo) contextMenuInfo;
                // getView is called with no convertView, so a fresh row is built just to inspect
                // its icon.
                View viewAtPos = listAdapter.getView(adapterContextMenuInfo.position, null, null);
                View morphoIcon = viewAtPos.findViewById(R.id.morpho_icon);
                if (null == morphoIcon || morphoIcon.getVisibility() != View.VISIBLE) {
                    contextMenu.add(0, R.string.shdd_flash_cards_add_to_flash, 0, R.string.shdd_flash_cards_add_to_flash);
                }
            }

        }
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // Clicks go through openWord, which branches on the current mode.
        WordItem worditem = (WordItem) adapterView.getAdapter().getItem(position);
        openWord(worditem);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Back closes the pen reader panel while it is shown
        if (keyCode == KeyEvent.KEYCODE_BACK && voicePanel != null) {
            View view = voicePanel.getView();
            if (view != null && view.isShown()) {
                view.setVisibility(View.INVISIBLE);
                return true;
            }
        }

        // Home hides the keyboard but still passes the key on.
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            // Home hides the search keyboard.
            hideSearchKeyboard();
        }

        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels a pending keyboard show so it cannot appear after the screen is left.
        handler.removeCallbacks(showKeyboardTask);
        hideKeyboard(searchInput);
    }

    @Override
    protected void onResume() {
        boolean isWarnDialogNeeded = false;
        super.onResume();
        // searchInput is null when onCreate sent the user to the start screen, so the whole body
        // is skipped then.
        if (searchInput != null) {
            // A pending word that is not yet handled selects its list and refreshes the title,
            // then the field's text is set again.
            WordItem worditem = AppSettings.consumePendingWord();
            if (worditem != null && !worditem.isHandled()) {
                selectWordList(worditem.getDictId());
                refreshResults();
                String s = searchInput.getText().toString();
                searchInput.setText(s);
            }
            // Text size follows the setting but is capped at 20.
            searchInput.setTextSize(Math.min(AppSettings.getTextSize(), 20F));
            // The cursor is placed at the end, then the whole text is selected, so typing replaces
            // it.
            int i = searchInput.getText().length();
            searchInput.setSelection(i);
            searchInput.setSelection(0, i);
            // Focus is requested both before and after restoreVoicePanel, which may move focus to
            // the visible pen-reader panel.
            focusSearchInput();
            restoreVoicePanel();
            focusSearchInput();
            refreshAdapter(false);

            // The first resume after GOOGLES is picked only sets googlesSkipped; the second one
            // launches the loader and clears both flags.
            if (googlesPending) {
                if (googlesSkipped) {
                    googlesSkipped = false;
                    googlesPending = false;
                    DictionaryLoader.launch(this, controller, true, true);
                } else {
                    googlesSkipped = true;
                }
            }

            // Starts true and turns false if any sound part is not installed; with no sound parts
            // it stays true.
            boolean allRecordingsPresent = true;

            // Check if all sound files are loaded
            DownloadPartList downloadPartList = DownloadPartList.getInstance(this);
            List<PartInfo> soundParts = downloadPartList.getPartsOfType(PartType.SOUND);
            for (PartInfo part : soundParts) {
                allRecordingsPresent &= part.isInstalled(this);
            }

            // The warning needs every condition: the preference not switched off, one particular
            // product type, at least one sound part, at least 86,400,000 ms (24 hours) since it
            // was last shown, and a missing sound part. With no stored time the default 0 makes
            // the difference the current time, so the time check passes.
            if (AppPrefs.getPreferences(getApplicationContext()).getBoolean("show_warn_about_sounds_dialog", true) && DictionaryType.fromId(AppUtils.getProductId(getApplicationContext())) == DictionaryType.LANGENSCHEIDT && DownloadPartList.getInstance(getApplicationContext()).getPartsOfType(PartType.SOUND).size() > 0 && System.currentTimeMillis() - AppPrefs.getPreferences(getApplicationContext()).getLong("sounds_dialog_last_shown", 0L) >= 86400000L && !allRecordingsPresent) {
                isWarnDialogNeeded = true;
            }

            if (isWarnDialogNeeded) {
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
                View v = View.inflate(getApplicationContext(), R.layout.langenscheidt_warn_about_sound, null);
                ((CheckBox) v.findViewById(R.id.dont_show_again)).setOnCheckedChangeListener(new SoundsWarnCheckListener(this));
                // Each button and the cancel action have their own listener.
                builder.setView(v).setPositiveButton(R.string.yes, new SoundsDownloadListener(this)).setNegativeButton(R.string.no, new SoundsDialogOkListener(this)).setOnCancelListener(new SoundsDialogCancelListener(this)).create().show();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public final boolean isPenReaderVisible() {
        // False unless the controller exists and its view is attached.
        if (voicePanel != null && voicePanel.isAttached()) {
            return voicePanel.isVisible();
        } else {
            return false;
        }
    }

    public final ListView getResultList() {
        return resultList;
    }
}
