/*
 * Opens the dictionary engine and holds its catalog, dictionaries, page builders and current
 * activities, routing user actions to them. Much of the work is not done in place: it becomes
 * Messages on messageHandler (a ControllerHandler) or Runnables on the task runner and the sound
 * executor, so UI-thread callers post work and results come back through the handler. initEngine
 * has to succeed before most methods are used, since they read the catalog, taskRunner and
 * translators it creates; readyLatch marks that point and shutdown resets it. Many methods set a
 * shared dictionary's language and then query it, so the dictionary objects carry that state from
 * one call to the next.
 */
package com.evrivo.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.evrivo.config.AppConfig;
import com.evrivo.core.loadbase.DownloadPartList;
import com.evrivo.core.loadbase.LaunchHelper;
import com.evrivo.core.loadbase.PartInfo;
import com.evrivo.core.loadbase.PartType;
import com.evrivo.core.loadbase.SoundFormat;
import com.evrivo.core.search.SearchRequest;
import com.evrivo.core.storage.BookmarkStore;
import com.evrivo.core.storage.HistoryStore;
import com.evrivo.core.storage.StateHolder;
import com.evrivo.core.adapter.ItemViewHolder;
import com.evrivo.engine.sldExceptionInternal;
import com.evrivo.engine.sldExceptionResource;
import com.evrivo.guard.ActivationStore;
import com.evrivo.jni.engine.Native;
import com.evrivo.noreg.almawrid.base_019c.arabic_english.DownloadSelectedActivity;
import com.evrivo.noreg.almawrid.base_019c.arabic_english.R;
import com.evrivo.noreg.almawrid.base_019c.arabic_english.TranslateActivity;
import com.evrivo.noreg.almawrid.base_019c.arabic_english.TranslateProgressActivity;
import com.evrivo.settings.AppPrefs;
import com.evrivo.sound.PrcSoundItem;
import com.evrivo.sound.SoundItem;
import com.evrivo.sound.SoundPlayer;
import com.evrivo.translation.LinkType;
import com.evrivo.translation.SldPageBuilder;
import com.evrivo.translation.demo.BasePageBuilder;
import com.evrivo.translation.demo.DemoPanel;
import com.evrivo.wrappers.engine.JNIEngine;
import com.evrivo.wrappers.engine.JNIEngine.eWordListType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class MainController {
    ExecutorService executor = Executors.newSingleThreadExecutor();
    
    /** 
     * Загрузчик ядра
     */
    EngineLoader baseLoader;
    
    /**
     * Каталог словарей
     */
    DictionaryCatalog catalog;
    
    /**
     * Словарь по умолчанию
     */
    private Dictionary cachedDictionary;
    
    /**
     * История просмотренных слов
     */
    private HistoryStore historyStore;
    
    private StateHolder stateHolder = new StateHolder();
    
    /**
     * Загружены ли звуковые базы
     */
    private boolean soundLoaded = false;
    
    /**
     * Готовность движка
     */
    private CountDownLatch readyLatch = new CountDownLatch(1);
    
    /**
     * Текущий построитель страницы перевода
     */
    BasePageBuilder activeTranslator;
    
    /**
     * Первичный Translator
     */
    BasePageBuilder primaryTranslator;
    
    /**
     * Вторичный Translator
     */
    BasePageBuilder secondaryTranslator;
    
    /**
     * The entry index that setActiveDictId applies to the dictionaries. displayWord overwrites it
     * with the dictionary's last index for items that need full mode.
     */
    int currentDictId;
    
    /**
     * Контекст приложения 
     */
    Context context;
    
    /**
     * Текущая активити
     */
    Activity activity;
    
    /**
     * Активити для показа прогресса
     */
    TranslateProgressActivity progressActivity;
    
    /**
     * Исполнитель задач
     */
    private TaskRunner taskRunner;
    
    /**
     * Обработчик сообщений
     */
    Handler messageHandler = new ControllerHandler(this);
    
    public final synchronized StateHolder getStateHolder() {
        return stateHolder;
    }
    
    /**
     * Attaches the activity unless a live one is already attached
     * @param activity The Activity to attach controller to
     * @return this controller
     */
    public final MainController attachActivity(Activity activity) {
        // A new activity replaces the attached one only when none is attached or the attached one
        // is finishing, so a second live activity does not take over. The progress activity is
        // still updated either way.
        if (this.activity == null || this.activity.isFinishing())
            this.activity = activity;
        // A translation screen that attaches is the one the articles are shown in.
        if (activity instanceof TranslateProgressActivity)
            setProgressActivity((TranslateProgressActivity) activity);
        return this;
    }
    
    final Object lock = new Object();
    
    public final int getCurrentDictId() {
        return currentDictId;
    }
    
    /**
	 * Sets the value and applies it to the open dictionaries
	 * @param dictId value to be set
	 */
	public final void setActiveDictId(int dictId) {
		// The id is stored even before any dictionary is open, and it reaches the main and default
		// dictionaries only once getDictionary returns one. When the needRegistration preference
		// is set, the stored serial is passed through isWordFound on both dictionaries and the
		// flag is cleared, so this happens once.
		currentDictId = dictId;
		if (getDictionary() != null)
		{
			getDictionary().setEntryIndex(currentDictId);
			catalog.getDefaultDictionary().setEntryIndex(currentDictId);
			if(AppPrefs.getPreferences(context).getBoolean("needRegistration", false))
			{
				String code = ActivationStore.getSerialNumber(context);
				getDictionary().isWordFound(code);
				catalog.getDefaultDictionary().isWordFound(code);
				ActivationStore.setNeedRegistration(context, false);
			}
		}
	}
	
	public final void playSound(int dictId, int soundId)
	{
		// selectDictionary also sets the main dictionary's language to dictId, and later
		// getDictionary callers see that language.
		final Dictionary dic = selectDictionary(dictId);
		// A language whose sound part is on the device has its sounds there, not in the base.
		if (dic.getCurrentSound() != null)
			playAudio(dic.getCurrentSound(), null, soundId, null);
		else
			postTask(new EngineSoundTask(this, dic, soundId));
	}
	
	public final void handleItemClick(int dictId, ItemViewHolder holder)
	{
		// A holder with sound id -1 does nothing. PRC items are prepared with the id first, and
		// the holder travels in the completion callback. Holders without audio, or a language with
		// no sound part, fall back to playSound by id.
		if (holder != null && holder.soundId != -1)
		{
			String word = holder.textView.getText().toString();
			SoundItem soundItem = selectDictionary(dictId).getCurrentSound();
			if (holder.hasAudio && soundItem != null)
			{
				if (soundItem.getFormat() == SoundFormat.PRC)
					((PrcSoundItem)soundItem).prepare(holder.soundId);
				
				playWordAudio(dictId, word, holder.soundId, 
						new ItemSoundCallback(this, holder));
			}
			else
				playSound(dictId, holder.soundId);
		}
	}

    public final void scrollToWord(int activeDic, String word) {
        // A prefix index of -1 means no match, and nothing is posted. Otherwise message 14 carries
        // dictId and position, and the handler builds a list item from them and shows it.
        int position = selectDefaultDictionary(activeDic).getPrefixIndex(word);
        if (position == -1)
            return;
        Message msg = Message.obtain(messageHandler, 14);
        Bundle data = msg.getData();
        data.putInt("dictId", activeDic);
        data.putInt("position", position);
        messageHandler.sendMessage(msg);
    }
    
    /**
     * Привязка контекста приложения
     * @param context текущий контекст
     */
    public final void attachContext(Context context) {
        // Has to run before initEngine, which uses the baseLoader created here.
        this.context = context;
        AppSettings.loadSettings(context);
        this.baseLoader = new EngineLoader(context);
    }
	
	public final void loadInBackground(Handler continuation, boolean validate)
	{
		EngineLoadTask task = new EngineLoadTask(this, validate);
		task.execute(new Handler[] { continuation });
	}
	
	public final void postWordItem(WordItem wordItem)
	{
		Message.obtain(messageHandler, 12, wordItem).sendToTarget();
	}
	
	public final void initWhenReady(RegistrationMode reg)
	{
		// Blocks the calling thread until a successful initEngine counts the latch down. If
		// interrupted, it goes on and still sets the mode.
		try { readyLatch.await(); }
		catch (InterruptedException e) { e.printStackTrace(); }
		setRegistrationMode(reg);
	}

	public final void postSearchRequest(SearchRequest request)
	{
		// The main dictionary's history is cleared before the request is queued as message 3.
		getDictionary().clearHistory();
		Message.obtain(messageHandler, 3, request).sendToTarget();
	}
	
	public final void setProgressActivity(TranslateProgressActivity progressActivity)
	{
		this.progressActivity = progressActivity;
	}
	
	public final void postTask(Runnable runnable)
	{
		// initEngine must have succeeded first, since it creates taskRunner.
		taskRunner.post(runnable);
	}
	
	private Message buildWordMessage(String searchWord, int dictId) {
        // Message 13 carries word and dictId. Callers add wordId, label or notitle as needed.
        Message msg = Message.obtain(messageHandler, 13);
        Bundle data = msg.getData();
        data.putString("word", searchWord);
        data.putInt("dictId", dictId);
        return msg;
    }
    
    private Message buildWordIdMessage(String searchWord, int dictId, int wordId) {
        Message msg = buildWordMessage(searchWord, dictId);
        msg.getData().putInt("wordId", wordId);
        return msg;
    }
    
    private void playWordAudio(int dictId, String word, int wordId, Runnable onComplete) {
        Dictionary d = selectDictionary(dictId);
        playAudio(d.getCurrentSound(), word, wordId, onComplete);
    }
    
    public final void addWord(String word)
	{
		Dictionary dic = getDictionary();
		// The word is searched on the main dictionary, then search, path, sub-index, list-header
		// sub-index and state are all reset so the item shows as a plain top-level entry.
		WordItem wordItem = dic.searchWord(word, true);
		wordItem.setShowTitle(false);
		wordItem.resetSearch();
		wordItem.resetPath();
		wordItem.setSubIndex(-1);
		ListHeader wordList = wordItem.getListHeader();
		if (wordList != null)
			wordList.subIndex = -1;
		wordItem.resetState();
		displayWord(wordItem);
	}
	
	public final void postWordMessage(String searchWord, int dictId, int wordId, String label)
	{
		Message msg = buildWordIdMessage(searchWord, dictId, wordId);
		
		if (label != null)
			msg.getData().putString("label", label);

		messageHandler.sendMessage(msg);
	}
	
	public final boolean openTranslation(int srcDictId, int srcId, LinkType lnkType, String label, Activity activity)
	{
		// Negative ids reject the link at once. compareEntries maps the source entry through the
		// link type. A found id is opened as message 13, unless the list is outside the catalog's
		// list ids and the activity is not activated, in which case activation is requested and
		// false is returned. In that branch the activity must be a TranslateActivity. When the
		// result is -1, the list id and selection path go back to the activity with result code 4
		// and it finishes.
		if (srcDictId < 0 || srcId < 0)
			return false;
		
		final Dictionary dic = getDictionary();
		
		int wordId = dic.compareEntries(srcDictId, srcId, lnkType.ordinal());
		if (wordId != -1)
		{
			boolean needSpecial = ((TranslateActivity)activity).isActivated();
			if (catalog.getListIds().contains(srcDictId) == false && needSpecial == false)
			{
				AppUtils.requestActivation(progressActivity, label, srcDictId, wordId, label);
				return false;
			}
	
			Message msg = buildWordIdMessage(null, srcDictId, wordId);
			msg.getData().putString("label", label);
			messageHandler.sendMessage(msg);
		}
		else
		{
			ArrayList<Integer> path = dic.getSelectionList();
			Intent i = new Intent();
			i.putExtra("listId", srcDictId);
			i.putIntegerArrayListExtra("path", path);
			activity.setResult(4, i);
			activity.finish();
		}
		
		return true;
	}
	 
	 public final boolean openWordInDictionary(String word, String catalogId)
	 {
		 // Null or blank words and null ids return false, as does a catalogId that does not parse
		 // as an integer. The catalog maps the id to a dictionary id, where -1 means unknown. The
		 // word is then queued with wordId -1 so the handler looks it up by text.
		 if (word == null || word.trim().equals("") || catalogId == null)
			 return false;
		 
		 final Dictionary dic = getDictionary();
		 int srcDictId;
		 int dictionaryId;
		 
		 try
		 {
			 srcDictId = Integer.parseInt(catalogId);
			 dictionaryId = catalog.findDictId(srcDictId).intValue();
			 if (dictionaryId == -1)
				 return false;

			 dic.setLanguage(dictionaryId);
			 Message msg = buildWordIdMessage(word, dictionaryId, -1);
			 messageHandler.sendMessage(msg);
		 }
		 catch (NumberFormatException e) 
		 {
			 e.printStackTrace();
			 return false;
		 }		 
		 return true;		 
	 }
	
	public final boolean isReady()
	{
		// True after a successful initEngine counts the latch down, until shutdown installs a
		// fresh latch.
		return readyLatch.getCount() == 0;
	}
	
	public final boolean initEngine(boolean makeCurrent, boolean restart, boolean doReturn)
	{
		boolean success = true;
		
		// An engine that is already open is reused unless restart is set, and only the
		// registration mode, saved state and (if still missing) sounds are reapplied. makeCurrent
		// picks regSuper over regDemo. Otherwise the engine is opened, and only ERROR_NO leaves
		// success true.
		if (isReady() && !restart)
		{
			initWhenReady(makeCurrent ? RegistrationMode.regSuper : RegistrationMode.regDemo);
			restoreState();
			if (!soundLoaded)
				loadSounds();
		}
		else
		{
			switch (baseLoader.openEngineWithMorph()) 
			{
				case ERROR_NO:
					DictionaryCatalog catalog = baseLoader.getCatalog();
					this.catalog = catalog;
					// The latch is released before initWhenReady because that call waits on it and
					// would otherwise block this thread for good.
					readyLatch.countDown();
					initWhenReady(makeCurrent ? RegistrationMode.regSuper : RegistrationMode.regDemo);
					soundLoaded = loadSounds() > 0;
					// Dropping the cached dictionary makes later getDictionary calls take the main
					// dictionary of the catalog just opened.
					cachedDictionary = null;
					restoreState();
					EngineResources.init(context);
					// Both channels report to messageHandler, so engine callbacks arrive as
					// ControllerHandler messages.
					catalog.getPrimaryChannel().setHandler(messageHandler);
					catalog.getSecondaryChannel().setHandler(messageHandler);
					// History and bookmarks are each opened, attached and synced with the new
					// catalog. Bookmarks are saved straight away, while history is saved by
					// pauseSession.
					historyStore = new HistoryStore(context);
					historyStore.open();
					historyStore.attach(catalog);
					historyStore.sync(catalog);
					BookmarkStore store = new BookmarkStore(context);
					store.open();
					store.attach(catalog);
					store.sync(catalog);
					store.save();
					
					HistoryStore.cleanUp(context);
					BookmarkStore.cleanUp(context);
					
					// Index 0 becomes the primary builder and index 1 the secondary. Handler
					// messages 2 and 10 switch the active translator between them.
					BasePageBuilder basePageBuilders[] = new BasePageBuilder[] 
					{
						new SldPageBuilder(context),
						new DemoPanel(context)
					};
					
					this.primaryTranslator = basePageBuilders[0];
					this.secondaryTranslator = basePageBuilders[1];
					
					String foreignTextColor = context.getString(R.string.shdd_fallback);
					String senseTextColor = context.getString(R.string.shdd_fallback_sens);
					
					for(BasePageBuilder builder : basePageBuilders) 
						if (builder instanceof BasePageBuilder)
							builder.setFallbackColors(foreignTextColor, senseTextColor);
					
					refreshTranslator();
					
					this.activeTranslator = primaryTranslator;
					// A runner left from an earlier engine is restarted rather than replaced.
					if (taskRunner == null)					
						taskRunner = new TaskRunner(this);
					else
						taskRunner.restart();
					break;
				case ERROR_JNI:
					// The message and the finishing of the current activity have to run on the UI
					// thread.
					activity.runOnUiThread(new WrongRegistrationRunnable(this));
					success = false;
					break;
				case ERROR_COMMON:
					// ERROR_COMMON may relaunch the dictionary first and then falls through to the
					// default case, so it also returns false.
					if (doReturn)
						restartDictionary();
				default:
					success = false;
					break;
			}
		}
		
		return success;
	}
	
	public final EngineLoader getLoader()
	{
		return baseLoader;
	}
	
	public final void switchDictionary(int dictionaryId)
	{
		getDictionary().setLanguage(dictionaryId);
	}
	
	public final void setRegistrationMode(RegistrationMode mode)
	{
		// The enum's ordinal serves as the entry index, so reordering RegistrationMode changes
		// which entry each mode uses.
		setActiveDictId(mode.ordinal());
	}
	
	public final void shutdown()
	{
		// The catalog is closed and cleared, the runner stopped, both executors interrupted and a
		// fresh latch installed. After that isReady is false and the next initEngine opens the
		// engine again.
		if (catalog != null)
		{
			catalog.close();
			catalog = null;
		}
		if (taskRunner != null)
			taskRunner.stop();
		executor.shutdownNow();
		wordExecutor.shutdownNow();
		readyLatch = new CountDownLatch(1);
		Native.clearIndex();
	}
	
	final synchronized void displayWord(WordItem item)
	{
		// Does nothing once the progress activity has stopped. progressActivity must be set and
		// primaryTranslator must be an SldPageBuilder.
		if (!progressActivity.isStopped())
		{
			progressActivity.setCurrentItem(item);
			
			boolean showTitle = false;
			// The title is shown only for items that do not need full mode, and only when the
			// app's dictionary code maps to that one DictionaryType.
			if (!item.requiresFullMode() && DictionaryType.DUDEN == DictionaryType.fromCode(AppUtils.getDictionaryCode(activity)))
				showTitle = true;
			
			item.setShowTitle(showTitle);
			((SldPageBuilder)primaryTranslator).setWordItem(item);
			
			Dictionary dic = catalog.getDefaultDictionary();
			dic.setLanguage(item.getDictId());
			dic.resetIndex();
			
			// For full-mode items, the dictionary's last index is saved in currentDictId and the
			// entry index is switched to regSuper.
			if (item.requiresFullMode()) 
			{
				currentDictId = dic.getLastIndex();
				dic.setEntryIndex(RegistrationMode.regSuper.ordinal());
			}
			
			// Without a usable list header (none, index -1 or ignored), the item's position is
			// loaded. A non-empty path is applied first and the word index replaces the position.
			// For example, position 12 with word index 7 loads 7 when a path exists and 12 when it
			// does not.
			if (item.getListHeader() == null || item.getListHeader().index == -1 || item.getListHeader().ignored)
			{
				int position = item.getPosition();
				List<Integer> path = item.getPath();
				if (path != null && !path.isEmpty())
				{
					dic.applyIndexList(path);
                    position = item.getWordIndex();
				}
				loadDictionaryItem(dic, position);
			}
			else
			{
				// The header was found on the item's level, below the top for a catalog entry.
				if (item.getPath() != null)
					dic.applyIndexList(item.getPath());
				loadDictionaryItem(dic, item.getListHeader().index);
			}	
		}
	}
	
	private void loadDictionaryItem(Dictionary dictionary, int index)
	{
		// While a translation is loading, new requests are dropped, so repeated selections start
		// at most one TranslateTask. Progress is shown before the task is queued.
		if (progressActivity.isLoading() == false)
		{
			progressActivity.showProgress();
			postTask(new TranslateTask(this, dictionary, index));
		}
	}
	
	/**
	 * Play Audio with given word ID
	 * @param sound sound item
	 * @param word word to be played
	 * @param soundId sound ID to be played
	 * @param onComplete job to be run on complete
	 */
	private void playAudio(SoundItem sound, String word, int soundId, Runnable onComplete) 
	{
		// A null sound does nothing. The format picks the task: SDC plays by id alone, while PRC
		// also takes the word, the main dictionary captured here and the completion job. Other
		// formats play nothing. Tasks run one at a time on wordExecutor.
		Dictionary dic = getDictionary();
		if (sound != null)
		{
			Runnable playAudio = null;
            switch (sound.getFormat()) 
            {
	            case SDC:
	                playAudio = new SdcPlayTask(this, sound, soundId);
	                break;            
	            case PRC:
	                playAudio = new PrcPlayTask(this, word, dic, soundId, onComplete);
	                break;
	            default:
	                break;
	        }
	        if (playAudio != null)
	        	wordExecutor.execute(playAudio);
		}
	}
	
	private final ExecutorService wordExecutor = Executors.newSingleThreadExecutor();
	
	public final Dictionary getDictionaryFor(WordItem item)
	{
		// Returns the shared default dictionary after switching it to the item's language, which
		// changes it for every other user too.
		return item == null ? null : selectDefaultDictionary(item.getDictId());
	}
	
	public final int getWordDictId(WordItem wordItem)
	{
		// Only regular-search items that have a query or a filter are mapped through the catalog;
		// every other item keeps its own dictionary id.
		int activeDictionaryId = wordItem.getDictId();
		if (wordItem.getListType() == JNIEngine.eWordListType.eWordListType_RegularSearch)
			if (wordItem.getQuery() != null || wordItem.getFilter() != null)
				activeDictionaryId = catalog.findDictId(wordItem.getDictId()).intValue();

		return activeDictionaryId;
	}
	
	public final void refreshTranslator()
	{
		// Does nothing until initEngine has created the primary translator.
		if (primaryTranslator != null && primaryTranslator instanceof SldPageBuilder)
			((SldPageBuilder) primaryTranslator).loadDictionary();
	}
	
	final void restartDictionary()
	{
		// If the dictionary is installed it is relaunched and the current activity finishes;
		// otherwise the download screen opens.
		launchDictionary(activity, true);
	}
	
	private void restoreState()
	{
		// restore active dictionary
		int activeListIndex = AppSettings.getActiveListIndex();
		// A saved list index that is still in the catalog is switched to, and a stale one falls
		// back to the main dictionary. With no saved index, an ActiveDirection preference is
		// matched against each forward list's language pair. The match, or else the current index,
		// becomes the active list, and the preference is removed so this runs only once.
		if (activeListIndex != -1)
		{
			List<Integer> forwardIds = catalog.getListIds();
			if (forwardIds.contains(activeListIndex))
				switchDictionary(activeListIndex);
			else
			{
				cachedDictionary = catalog.getMainDictionary();
			}
		}
		else if (context.getSharedPreferences("PREFS_STATE", Context.MODE_PRIVATE).contains("ActiveDirection")) 
		{
			LanguagePair activePair = new LanguagePair(context.getSharedPreferences("PREFS_STATE", Context.MODE_PRIVATE).getString("ActiveDirection", null));
			int entryIndex = getDictionary().getCurrentIndex();
			for (Integer forwardListIndex: catalog.getListIds()) {
				Dictionary dictionary = selectDictionary(forwardListIndex.intValue());
				if (dictionary.getCurrentLanguagePair().equals(activePair)) {
					entryIndex = forwardListIndex.intValue();
					break;
				}
			}
			switchDictionary(entryIndex);
			AppSettings.setActiveListIndex(entryIndex);
			context.getSharedPreferences("PREFS_STATE", Context.MODE_PRIVATE).edit().remove("ActiveDirection").commit();
		}
		// restore settings
		String string = context.getString(R.string.locale);
		// These settings are restored on every path: the interface language from the locale
		// resource, the screen width from the default display, and the font and text sizes.
		AppSettings.setLanguage(DictionaryInfo.fromLocale(string));
		AppSettings.markReady();
		AppSettings.setScreenWidth(((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth());
		AppSettings.loadFontSize(context);
		AppSettings.loadTextSize(context);
	}

	private synchronized HistoryStore getHistoryStore()
	{
		return historyStore;
	}
	
	public final void pauseSession()
	{
		// Only history is saved here; bookmarks were already saved when initEngine opened them.
		if (historyStore != null)
			historyStore.save();
	}

	public static boolean isSearchType(eWordListType type) {
        // showWordItem records only items of these three types in history.
        return type == eWordListType.eWordListType_Catalog
                || type == eWordListType.eWordListType_Dictionary
                || type == eWordListType.eWordListType_RegularSearch;
    }
	
	/**
	 * @return the catalog's default dictionary
	 */
	public final Dictionary getDefaultDictionary()
	{
		return catalog.getDefaultDictionary();
	}

	// wraps a query without wildcards or spaces in '*'; a blank query becomes "*"
	private static String toWildcardQuery(String query) {
		// For example, "cat" becomes "*cat*", while "c?t", "a|b" and "big cat" stay as typed. A
		// blank query becomes "*" and is not wrapped again because it already holds '*'.
		if (query.trim().equals(""))
			query = "*";
		if (query.length() > 0 && query.indexOf('*') == -1
				&& query.indexOf('?') == -1 && query.indexOf('|') == -1 && query.indexOf(' ') == -1)
			query = "*" + query + "*";
		return query;
	}

	/**
	 * Runs the search described by the request
	 * @return result of the engine's search, or -1 for an unsupported search type
	 */
	static int performSearch(Dictionary dictionary, SearchRequest request)
	{
		// prepare runs before query is read, so its changes take effect. WILL_CARD prefers the
		// dictionary's own pattern for the list and falls back to toWildcardQuery. FUZZY calls
		// getIndexFor with 400 and 0, the other types call their matching engine search, and
		// unsupported types give -1.
		request.prepare();
		String query = request.query;
		int result;
		switch (request.type)
		{
			case WILL_CARD:
			{
				int listIndex = request.listIndex;
				String pattern;
				if (dictionary != null)
				{
					pattern = dictionary.getWildcardPattern(query, listIndex);
					if (pattern == null)
						pattern = toWildcardQuery(query);
				}
				else
					pattern = toWildcardQuery(query);
				result = dictionary.searchWildcard(pattern);
				break;
			}
			case FUZZY:
				result = dictionary.getIndexFor(query, 400, 0);
				break;
			case ANAGRAM:
				result = dictionary.searchAnagram(query);
				break;
			case SPELLING:
				result = dictionary.searchSpelling(query);
				break;
			case FULL_TEXT:
				result = dictionary.invokeEngine(request.listIndex, query, null);
				break;
			default:
				result = -1;
				break;
		}
		return result;
	}
	
	public final void playSoundForWord(int dictId, String word)
	{
		// The sound index is found from the word text, since no id is given. When dictId has no
		// sound item, nothing plays.
		SoundItem soundItem = getDictionary().getSoundItem(dictId);
		if (soundItem != null)
			playAudio(soundItem, word, soundItem.getSoundIndex(null, word), null);
	}
	
	public final void postNoTitleMessage(String text, int dictId, int curEntryId, String label) 
	{
		// Works like postWordMessage but also sets notitle, so the handler hides the item's title.
		Message msg = buildWordMessage(text, dictId);			
		// set curEntryId
		msg.getData().putInt("wordId", curEntryId);
		msg.getData().putBoolean("notitle", true);
		if (label != null)
			msg.getData().putString("label", label);
		messageHandler.sendMessage(msg);
	}

	public final BasePageBuilder getActiveTranslator()
	{
		return activeTranslator;
	}

    /**
     * Resolves WordItem and shows its translation on default PageBuilder
     *
     * @param workingItem WordItem
     */
    public final void resolveAndShow(WordItem workingItem)
    {
    	// A locked item is copied so the original is left untouched. An item with no list header
    	// that is not yet resolved gets its translation from the default dictionary set to its
    	// language. Engine resource or internal errors are logged, and the item is shown without a
    	// translation.
    	if (workingItem != null)
    	{
    		if (workingItem.isLocked())
    			workingItem = new WordItem(workingItem);
    		if (workingItem.getListHeader() == null && workingItem.isResolved() == false)
    		{
    			try
    			{
    				String searchWord = workingItem.getWord();
    				Dictionary dic = getDictionaryFor(workingItem);
    				workingItem.setTranslation(dic.getTranslationForWord(searchWord));
    			}
    			catch (sldExceptionResource e) {e.printStackTrace();}
    			catch (sldExceptionInternal e) {e.printStackTrace();}
    		}
    		showWordItem(workingItem);
    	}
    }
    
    public final void selectWordItem(WordItem item)
    {
    	// Sound id -1 means no sound, and nothing happens. A mapped dictionary id of 0 or more
    	// switches the main dictionary first. Items with sound play by word when a sound part
    	// exists; otherwise they play by id through playSound.
    	int dictId = catalog.findDictId(item.getDictId()).intValue();
    	int index = item.getSoundId();
    	boolean playSound = item.hasSound();
    	String word = item.getWord();
    	if (index != -1)
    	{
    		if (dictId >= 0)
    			switchDictionary(dictId);
    		if (playSound && getDictionary().getCurrentSound() != null)
    			playWordAudio(dictId, word, index, null);
    		else
    			playSound(dictId, index);
    	}
    }
    
    public final int loadSounds()
    {
    	return loadSounds(context, catalog, messageHandler);
    }

    /**
     * Adds the sound parts installed on the device to the catalog's sound player.
     * @return the number of sound parts added
     */
    public static int loadSounds(Context context, DictionaryCatalog catalog, Handler handler)
    {
    	int presentParts = 0;
    	// Every SOUND part in the download list is checked. For example, three listed parts with
    	// two installed add two and return 2. The player is set on the catalog even when none are
    	// installed.
    	List<PartInfo> parts = DownloadPartList.getInstance(context).getPartsOfType(PartType.SOUND);
    	SoundPlayer player = catalog.getSoundPlayer();
    	// An existing player is reused; otherwise a new one reports to the given handler.
    	if (player == null)
    		player = new SoundPlayer(context, handler);
    	for (PartInfo aPart: parts) 
    	{
    		if (aPart.isInstalled(context))
    		{
    			presentParts++;
    			player.addPart(aPart);
    		}
    	}
    	catalog.setSoundPlayer(player);
    	return presentParts;
    }
    
    /**
     * Метод показа WordItem
     * @param item WordItem 
     */
    final void showWordItem(WordItem item)
	{
		// An item can be shown if it has a word index or a list header. It becomes the current
		// word, and search-type items are resolved and added to history (opened first) before
		// display. Otherwise the progress activity receives result code 2 with the word and list
		// id and finishes.
		if (item != null && (item.getWordIndex() != -1 || item.getListHeader() != null))
		{
			AppSettings.setCurrentWord(item);
			AppSettings.setDictionaryIndex(item.getDictId());
			if (isSearchType(item.getListType()))
			{
				getHistoryStore().open();
				getHistoryStore().add(resolveWordItem(item));
			}
			displayWord(item);
		}
		else
		{
			TranslateProgressActivity progressActivity = this.progressActivity;
			if (progressActivity != null && item != null)
			{
				progressActivity.setResult(2, new Intent().putExtra("word", item.getWord()).putExtra("listId", item.getDictId()));
				progressActivity.finish();
			}
		}
	}

	public final TranslateProgressActivity getProgressActivity()
	{
		return progressActivity;
	}

	public final Handler getMessageHandler()
	{
		return messageHandler;
	}

	public final DictionaryCatalog getCatalog()
	{
		return catalog;
	}
	
	public final Dictionary getDictionary()
	{
		// A synchronized lazy cache of the catalog's main dictionary. It returns null while no
		// catalog is open and retries on later calls. Once set, it is kept until initEngine clears
		// it or restoreState replaces it.
		synchronized (this) 
		{
			if (cachedDictionary == null)
			{
				if (catalog == null)
				{
					cachedDictionary = null;
				}
				else
				{
					cachedDictionary = catalog.getMainDictionary();
				}
			}
			return cachedDictionary;
		}
	}
	
	private Dictionary selectDefaultDictionary(int dictionaryId)
	{
		// Uses the catalog's default dictionary, whereas selectDictionary uses the main one, and
		// leaves it switched to the given language.
		Dictionary dic = catalog.getDefaultDictionary();
		dic.setLanguage(dictionaryId);
		return dic;
	}
	
	private synchronized Dictionary selectDictionary(int dictionaryId)
	{
		// Returns null while no catalog is open.
		Dictionary dictionary = getDictionary();
		if (dictionary != null)
		{
			dictionary.setLanguage(dictionaryId);
		}
		return dictionary;
	}
	
	public final WordItem resolveWordItem(WordItem wordItem)
	{
		if (wordItem == null)
			return null;
		final eWordListType oldType = wordItem.getListType();
		// Regular-search items are looked up again as exact matches in the default dictionary. The
		// query is used when it is set, is not "*" or empty, and query lookup is enabled in
		// AppConfig; otherwise the item's own word is used. Other list types come back unchanged.
		if (oldType == eWordListType.eWordListType_RegularSearch && wordItem.getQuery() != null 
				&& (!wordItem.getQuery().equals("*") && !wordItem.getQuery().equals("")))
		{
			if (AppConfig.getInstance().isQueryLookupEnabled())
			{
				Dictionary dictionary = selectDefaultDictionary(catalog.findDictId(wordItem.getDictId()).intValue());
				String word = wordItem.getQuery();
				int exactMatch = dictionary.findExactIndex(word);
				return dictionary.lookupWord(word, exactMatch, false);
			}
			 
		}
		if (oldType == eWordListType.eWordListType_RegularSearch)
		{
			Dictionary dictionary = selectDefaultDictionary(catalog.findDictId(wordItem.getDictId()).intValue());
			String searchWord = wordItem.getWord();
			int exactMatch = dictionary.findExactIndex(searchWord);
			return dictionary.lookupWord(searchWord, exactMatch, false);
		}
		return wordItem;
	}
	
	public static void launchDictionary(Activity aActivity, boolean consistent) 
	{
        // When LaunchHelper reports an install, the launch intent starts and, if consistent, the
        // caller finishes. Otherwise the download screen opens with request code 10.
        boolean hasDictionary = LaunchHelper.isInstalled();
        if (hasDictionary)
        {
        	aActivity.startActivity(LaunchHelper.getLaunchIntent(aActivity));
        	if (consistent)
        		aActivity.finish();
        }
        else
        {
        	Intent intent = new Intent(aActivity, DownloadSelectedActivity.class);
        	aActivity.startActivityForResult(intent, 10);
        }
    }
}
