/*
 * Dispatches the controller's integer-coded messages on the handler's thread: article blocks,
 * page-builder switches, searches, audio chunks, word lookups and list jumps, each mapped to calls
 * on MainController, its dictionaries and its translators. Searches follow an order: 3 stores the
 * request, reopens acceptance and queues a SearchTask; 4 counts acknowledgements; 5 drops queued 4
 * and 5 messages and completes the stored request; 6 closes acceptance, which other threads read
 * through isAccepting. Searching and audio playback are handed to the controller's task runner
 * instead of running here.
 */
package com.evrivo.core;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.evrivo.core.search.SearchRequest;
import com.evrivo.noreg.almawrid.base_019c.arabic_english.TranslateActivity;
import com.evrivo.noreg.almawrid.base_019c.arabic_english.TranslateProgressActivity;
import com.evrivo.translation.SldPageBuilder;
import com.evrivo.translation.blocks.ArticleBlock;
import com.evrivo.translation.demo.BasePageBuilder;

public final class ControllerHandler extends Handler 
{
	/**
	 * Most cases read or replace this controller's translators, dictionaries and activities.
	 */
	final MainController controller;
	/**
	 * Read and written only through synchronized methods, because other threads may read it
	 * through isAccepting while cases 3 and 6 change it here.
	 */
	private boolean accepting = true;
	
	public ControllerHandler(MainController controller) 
	{
		this.controller = controller;
	}
	
	private synchronized void setAccepting(boolean accepting)
	{
		this.accepting = accepting;
	}
	
	/**
	 * Any pending runnable is first posted to this handler's queue and cleared. The chunk is then
	 * wrapped in an AudioChunkTask for the controller's task runner, so playback does not hold up
	 * message handling. The method is synchronized so the pending-runnable handoff happens as one
	 * step.
	 */
	public final synchronized void postAudioChunk(byte[] data, int freq, int channels) 
	{
        String stats = data.length + " - " + freq;
        
        if (pendingRunnable != null) 
        {
            post(pendingRunnable);
            pendingRunnable = null;
        }
        
		// Chunk playback runs on the controller's task runner. Message 11 carries one channel
		// (16-bit PCM), as the engine and the sound parts hand it.
		Runnable playAudio = new AudioChunkTask(controller, data, freq, channels);
        controller.postTask(playAudio);
    }
	
    /**
     * Flag which accepts or rejects current search
     * @return current state (if true, then accepts search, if false, then rejects current search)
     */
    public final synchronized boolean isAccepting()
	{
		return accepting;
	}
    
	/**
	 * The request from the latest case-3 message, completed by case 5. It stays set after
	 * completion until a new case 3 replaces it.
	 */
	private SearchRequest pendingRequest;
	private Runnable pendingRunnable;
	/**
	 * The number of case-4 messages since the last search start; case 3 resets it to zero.
	 */
	private int ackCount;
	
	@Override
	public final void handleMessage(Message msg) 
	{
		// The bundle is read for every message, although only cases 13 and 14 use word and
		// position. Keys that are absent give null and 0.
		Bundle data = msg.getData();
		String word = data.getString("word");
		int position = data.getInt("position");
        switch (msg.what) 
        {
            case 1:
            	// A block reaches a builder only when the active translator is an SldPageBuilder;
            	// while the secondary builder is active, blocks go nowhere.
            	ArticleBlock block = (ArticleBlock) msg.obj;
            	if (controller.activeTranslator instanceof SldPageBuilder)
            		((SldPageBuilder)controller.activeTranslator).processBlock(block);
                break;
                
            case 2:
                // arg1 picks the action. 0 goes back to the primary translator and refreshes it.
                // 0xFFFF reapplies the current dictionary id and builds the page in the
                // background, but only while a progress activity exists and is not finishing.
                // Other values do nothing.
                int direction = msg.arg1;
                switch(direction) {
                    case 0:
                    	controller.activeTranslator = controller.primaryTranslator;
                    	controller.activeTranslator.refresh();
                        break;
                    case 0xFFFF:
                    	controller.setActiveDictId(controller.currentDictId);
                        TranslateProgressActivity progActivity = controller.getProgressActivity();
                        if (progActivity != null && !progActivity.isFinishing())
                        	new PageBuildTask(controller).execute(new BasePageBuilder[] { controller.activeTranslator });
                        break;
                    default:
                        break;
                }
                break;
 
            // start a new search
            case 3:
                
            	// Starting a search replaces the stored request, reopens acceptance and resets the
            	// count before the task is queued, so a stop (6) sent for an earlier search no
            	// longer applies.
            	pendingRequest = (SearchRequest) msg.obj;
                setAccepting(true);
                ackCount = 0;

                Dictionary dic = controller.catalog.getSearchDictionary();
                // The search dictionary is switched to the request's list before the task captures
                // it.
                dic.setLanguage(pendingRequest.listIndex);
                final SearchRequest request = pendingRequest;
				SearchTask task = new SearchTask(this, dic, request); 
                controller.postTask(task);
                
                break;
            case 4:
                ackCount++;
                if (pendingRequest != null) {}
                break;
            // search finished
            case 5:
            	
            	// Queued 5 and 4 messages are removed so that duplicates left for a finished
            	// search neither complete it again nor count. The arg2 value is passed on to the
            	// request's complete.
            	removeMessages(5);
                removeMessages(4);
                
                int arg = msg.arg2;
                if (pendingRequest != null)
                	pendingRequest.complete(arg);
                break;
            case 6:
            	setAccepting(false);
                break;
            case 7:
                break;
            case 10:
            	controller.activeTranslator = controller.secondaryTranslator;
            	break;
            // audio data chunk
            case 11:
                // The chunk and sample rate come from the bundle keys data and freq.
                data = msg.getData();
                byte[] chunk = data.getByteArray("data");
                int freq = data.getInt("freq");
                postAudioChunk(chunk, freq, 1);
                break;
            case 12:
            	// Posted by MainController.postWordItem; the item is resolved and shown on this
            	// handler's thread.
            	WordItem wordToResolve = (WordItem) msg.obj;
            	controller.resolveAndShow(wordToResolve);
            	break;
            // look up a word by its id
            case 13:
            	Dictionary dcur = controller.getDictionary();
                // The dictionary is set to dictId. Ids in the catalog's special list turn simple
                // search off, and without a catalog simple search stays on. wordId falls back to
                // -1 when the message does not carry it.
                int aid = data.getInt("dictId");
                dcur.setLanguage(aid);
                boolean simpleSearch = true;
                DictionaryCatalog catalog = controller.getCatalog();
                if (catalog != null)
                	simpleSearch = !catalog.getSpecialIds().contains(aid);
                WordItem wi = dcur.lookupWord(word, data.getInt("wordId", -1), simpleSearch);
                if (wi != null)
                {
                	// Only postNoTitleMessage sets notitle. When it is absent, getBoolean gives
                	// false and the title is shown.
                	wi.setShowTitle(!data.getBoolean("notitle"));
                	wi.setLabel(data.getString("label"));
                	// A found item whose word index is -1 is handled like a null result: a
                	// TranslateActivity showing progress is told through onWordNotFound.
                	if (wi.getWordIndex() != -1)
                		controller.showWordItem(wi);
                	else
                	{
                		TranslateProgressActivity activity = controller.progressActivity;
                		if (activity != null && activity instanceof TranslateActivity)
                			((TranslateActivity)activity).onWordNotFound();
                	}
                }
                else
                {
                	TranslateProgressActivity activity = controller.progressActivity;
            		if (activity != null && activity instanceof TranslateActivity)
            			((TranslateActivity)activity).onWordNotFound();
                }
                break;
            // jump to a list position
            case 14: 
            	// Built from scrollToWord's dictId and position. The position also serves as the
            	// word index, while sub-index -1, the fromList flag and the cleared path and
            	// search make it a plain list entry. It is stored as the current word before it is
            	// displayed.
            	WordItem wordItem = new WordItem();
            	int dictId = data.getInt("dictId");
            	wordItem.setDictId(dictId);
            	wordItem.setPosition(position);
            	wordItem.setWordIndex(position);
            	wordItem.setSubIndex(-1);
            	wordItem.setFromList(true);
            	wordItem.resetPath();
            	wordItem.resetSearch();
            	if(wordItem != null)
            	{
            		AppSettings.setCurrentWord(wordItem);
            		controller.displayWord(wordItem);
            	}
            	break;
            default:
                // Codes with no case here go to Handler's default handling, which does nothing.
                super.handleMessage(msg);
                break;
        }
    }
}
