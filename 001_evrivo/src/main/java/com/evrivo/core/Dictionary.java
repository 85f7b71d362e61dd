/*
 * Wraps a shared JNIEngine word-list engine for one dictionary and turns its lookups into WordItem
 * records. Most engine calls run inside synchronized(engine), because the engine keeps mutable
 * state, above all the current list and the list stack, which setLanguage, pushIndex and
 * getHeadword change and later reads depend on. buildWordItem is the main path: it resolves a
 * phrase to an index, reads the entry's properties, works out the language pair, then switches
 * lists to find a sound id and restores the earlier list and selection. The sound player is
 * guarded by this object's own monitor, and the active DictionaryBinding or its partner supplies
 * translations and morphology.
 */
package com.evrivo.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Log;

import com.libsvg.SvgRaster;
import com.evrivo.engine.IDictionaryInfo;
import com.evrivo.engine.sldExceptionInternal;
import com.evrivo.engine.sldExceptionResource;
import com.evrivo.engine.sldRegistration;
import com.evrivo.morphology.jni.Native;
import com.evrivo.noreg.almawrid.base_019c.arabic_english.R;
import com.evrivo.sound.SoundItem;
import com.evrivo.sound.SoundPlayer;
import com.evrivo.wrappers.binding.BindingSource;
import com.evrivo.wrappers.binding.EngineBinding;
import com.evrivo.wrappers.engine.EngineLanguagePair;
import com.evrivo.wrappers.engine.EngineWordEntry;
import com.evrivo.wrappers.engine.JNIEngine;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.http.util.EncodingUtils;

public class Dictionary {
	Context context;
	/**
	 * Shared engine whose monitor every wrapper below locks on, so that a change of current list
	 * and the reads that follow it cannot interleave with another thread's.
	 */
	private JNIEngine engine;
	/**
	 * Primary binding; getActiveBinding and getOtherBinding choose between it and its partner, and
	 * both return null while it is missing or not ready.
	 */
	private DictionaryBinding binding;
	private DictionaryCatalog catalog;
	/**
	 * Guarded by this object's monitor (setSoundPlayer, getSoundItem and getCurrentSound are
	 * synchronized), not by the engine lock.
	 */
	private SoundPlayer soundPlayer;
	/**
	 * Created lazily by getAdapter on first use and reused after that.
	 */
	private DictionaryAdapter adapter;

	private Pattern tabPattern = Pattern.compile("\t");

	public Dictionary(Context context, JNIEngine engine, DictionaryBinding binding, DictionaryCatalog catalog)
	{
		this.context = context;
		this.engine = engine;
		this.binding = binding;
		this.catalog = catalog;
	}

	/**
	 * Looks up a sound only when the current list's source language equals the first language of
	 * the item's pair; in every other case, or with no sound for the current language, it returns
	 * -1.
	 */
	private int findSoundIndex(WordItem wordItem, String word) {
		int soundIndex = -1;
		if (getCurrentLanguage() == wordItem.getLanguagePair().getFirst().getId()) {
			SoundItem sound = getCurrentSound();
			if (sound != null) {
				soundIndex = sound.findSoundIndex(wordItem, word);
			}
		}
		return soundIndex;
	}

	/**
	 * The morphology argument comes from getNativeEngine and may be null when the active binding
	 * has no engine source.
	 */
	private String queryEngineString(String word, int mode, Object morphology) {
		String str;
		synchronized (this.engine) {
			str = this.engine.convertWord(word, mode, morphology);
		}
		return str;
	}

	// The serial prefix (before '-') must match "A1" plus the prefix of one of the configured languages.
	public static boolean checkSerialNumber(Context paramContext, String paramString)
	{
		boolean bool = false;
		if (paramString == null)
			return bool;
		String str1 = paramContext.getString(R.string.prcId2language1);
		String str2 = paramContext.getString(R.string.prcId2language2);
		if ((str1.length() == 0) && (str2.length() == 0))
			return bool;
		// The serial must contain '-': without one, indexOf gives -1 and substring throws
		// StringIndexOutOfBoundsException.
		String str3 = paramString.substring(0, paramString.indexOf('-'));
		boolean matchesFirst = false;
		if (str1.length() > 0)
		{
			String str6 = "A1" + AppUtils.toLanguagePrefix(str1);
			matchesFirst = str3.equalsIgnoreCase(str6);
		}
		boolean matches = matchesFirst;
		// The second language is tried only when the first did not match, so a match on either
		// prefix is enough.
		if (str2.length() > 0 && !matchesFirst)
		{
			String str5 = "A1" + AppUtils.toLanguagePrefix(str2);
			matches = str3.equalsIgnoreCase(str5);
		}
		// A matching prefix is only a precondition; the result is true only if sldRegistration
		// also accepts the full serial under the "A1" key.
		if (matches)
		{
			sldRegistration localsldRegistration = new sldRegistration();
			String str4 = "A1";
			if (localsldRegistration.registerSerialNumber(paramString, str4))
				bool = true;
		}
		return bool;
	}

	// Renders SVG data to a PNG scaled by the screen density; the input is returned unchanged if it cannot be rendered.
	static byte[] rasterizeSvg(Dictionary dictionary, byte[] data, int width, int height) {
		if (width > 0 && height > 0) {
			float density = dictionary.context.getResources().getDisplayMetrics().density;
			// Sizes are scaled to physical pixels, for example width 48 at density 2.0 gives a
			// 96-pixel-wide bitmap; the cast truncates, so density 1.5 and width 25 gives 37.
			int scaledWidth = (int) (width * density);
			int scaledHeight = (int) (density * height);
			String svg = EncodingUtils.getString(data, "utf-8");
			long svgHandle = SvgRaster.svgAndroidCreate();
			// A nonzero parse result counts as failure, and the original bytes fall through to the
			// return unchanged.
			if (SvgRaster.svgAndroidParseBuffer(svgHandle, svg) != 0) {
				Log.w("EvriVo", "SvgImage cannot decode");
			} else {
				SvgRaster.svgAndroidSetAntialiasing(svgHandle, true);
				Canvas canvas = new Canvas();
				Bitmap bitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
				canvas.setBitmap(bitmap);
				SvgRaster.svgAndroidRenderToArea(svgHandle, canvas, 0, 0, canvas.getWidth(), canvas.getHeight());
				if (bitmap != null) {
					ByteArrayOutputStream stream = new ByteArrayOutputStream();
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
					data = stream.toByteArray();
				}
			}
		}
		return data;
	}

	/**
	 * Returns null when no headword can be found; index -1 means "resolve from the phrase",
	 * otherwise the given index is kept.
	 */
	private WordItem buildWordItem(String phrase, int index, boolean isTranslationEnabled) {
		WordItem wordItem = new WordItem();
		wordItem.setDictId(getCurrentIndex());
		wordItem.setIndex(index);
		if (phrase != null) {
			wordItem.setWord(phrase);
			// With index -1 the position comes from the prefix search and the index from
			// findExactIndex, which may itself fall back to the prefix match.
			if (-1 == index) {
				wordItem.setPosition(getPrefixIndex(phrase));
				wordItem.setIndex(findExactIndex(phrase));
			}
		}
		// When a position is known, the engine's headword replaces the phrase, so the item carries
		// the dictionary's own spelling.
		if (wordItem.getPosition() != -1) {
			wordItem.setWord(getHeadword(wordItem.getPosition()));
		}
		if (wordItem.getWord() != null) {
			if (isTranslationEnabled) {
				try {
					wordItem.setTranslation(getTranslationForWord(wordItem.getWord()));
					if (wordItem.getPosition() == -1
							&& wordItem.getListHeader() != null
							&& wordItem.getListHeader().wordIndex != -1) {
						wordItem.setIndex(wordItem.getListHeader().wordIndex);
						wordItem.setWord(getHeadword(wordItem.getPosition()));
					}
				} catch (sldExceptionResource e) {
					e.printStackTrace();
				} catch (sldExceptionInternal e) {
					e.printStackTrace();
				}
			}
			// Each of these reads goes through getEntryString, which maps the numeric field code
			// to a property index and yields null when the list lacks that property.
			wordItem.setCurrentForm(getEntryString(wordItem.getPosition(), 3));
			wordItem.setAlternateForm(getEntryString(wordItem.getPosition(), 4));
			wordItem.setShortBody(getEntryString(wordItem.getPosition(), 5));
			wordItem.setBody(getEntryString(wordItem.getPosition(), 1));
			wordItem.setWordClass(getEntryString(wordItem.getPosition(), 9));
			wordItem.setTitle(getEntryString(wordItem.getPosition(), 6));
			wordItem.setEntryId(selectEntry(wordItem.getPosition()));
			wordItem.setAvailable(isEntryAvailable(wordItem.getPosition()));
			wordItem.setPath(getSelectionList());

			JNIEngine.eWordListType listType = getCurrentWordListType();
			// Four list types mark the item as additional; every other type, including regular
			// search, leaves the flag false.
			wordItem.setAdditional(listType == JNIEngine.eWordListType.eWordListType_AdditionalInfo
					|| listType == JNIEngine.eWordListType.eWordListType_Hidden
					|| listType == JNIEngine.eWordListType.eWordListType_SpecialAdditionalInfoBase
					|| listType == JNIEngine.eWordListType.eWordListType_SpecialAdditionalInfoLast);
			wordItem.setListType(listType);
			wordItem.setSourceListType(listType);

			// For a regular-search list the result position is mapped back to the list and word it
			// came from; for other lists the current list and its word count are used instead.
			if (listType == JNIEngine.eWordListType.eWordListType_RegularSearch) {
				int wordIndex = wordItem.getPosition();
				wordItem.setRealListIndex(getRealListIndex(wordIndex));
				wordItem.setRealWordIndex(getRealWordIndex(wordIndex));
			} else {
				wordItem.setRealWordIndex(getCountOfEntries());
				wordItem.setRealListIndex(getCurrentIndex());
			}
			int entryIndex = wordItem.getRealListIndex();
			LanguagePair pair = null;
			// For a linked list, property 6 of the real word names the destination dictionary; the
			// pair then puts that dictionary first and the other language of the list's own pair
			// second.
			if (isLinkedEntry(entryIndex)) {
				String destCode = getEntryText(entryIndex, wordItem.getRealWordIndex());
				String currentCode = getLanguagePairCode(entryIndex);
				if (destCode != null && currentCode != null) {
					LanguagePair currentPair = new LanguagePair(
							getLanguagePairCode(entryIndex));
					DictionaryInfo destDictionaryInfo = DictionaryInfo
							.fromCode(destCode);
					DictionaryInfo currentDictionaryInfo = currentPair
							.getFirst() == destDictionaryInfo ? currentPair
							.getSecond() : currentPair.getFirst();

					pair = new LanguagePair(destDictionaryInfo,
							currentDictionaryInfo);
				}
			}
			// Without a linked pair, the pair is the real list's source and target languages.
			wordItem.setLanguagePair(pair == null ? new LanguagePair(
					getLanguageId(entryIndex), getDisplayLanguageId(entryIndex))
					: pair);
			int currentIndex = getCurrentIndex();
			// The selection is captured before setLanguage changes the engine's current list, so
			// it can be replayed afterwards.
			ArrayList selectionList = getSelectionList();
			setLanguage(wordItem.getRealListIndex());
			// The sound lookup must run with the item's real list current, and the caller's list
			// is restored right after.
			resolveItemIndex(wordItem);
			setLanguage(currentIndex);
			// pushIndex(-1) is the same call resetIndex makes; each saved selection index is then
			// pushed back, leaving the list stack as it was.
			pushIndex(-1);
			applyIndexList(selectionList);
			return wordItem;
		}
		return null;
	}

	private static IDictionaryInfo getDictionaryInfo(DictionaryBinding binding) {
		return binding.getSource().getDictionaryInfo();
	}

	/**
	 * Field code 0 gives the headword (see getHeadword); a code the list does not support yields
	 * null without touching the engine.
	 */
	private String getEntryString(int index, int fieldCode) {
		int i = findEntryIndex(fieldCode);
		if (i == -1) {
			return null;
		}

		synchronized (this.engine) {
			return this.engine.getWordProperty(index, i);
		}
	}

	private String queryEngineText(String queryWord, int control, Object options) {
		synchronized (this.engine) {
			return this.engine.convertText(queryWord, control, options);
		}
	}

	private String getEntryText(int listIndex, int wordIndex) {
		int i = findEntryIndex(6);
		if (i == -1)
			return null;
		synchronized (this.engine) {
			return this.engine.getListWordProperty(listIndex, wordIndex, i);
		}
	}

	private int getIndexByName(String word) {
		synchronized (this.engine) {
			return this.engine.findExactWord(word);
		}
	}

	private int getLanguageId(int listIndex) {
		synchronized (this.engine) {
			return AppUtils.toLanguageId(this.engine.getWordListInfo(listIndex).getLanguageFrom());
		}
	}

	private JNIEngine.eWordListType getWordListType(int listIndex) {
		synchronized (this.engine) {
			return this.engine.getWordListInfo(listIndex).getType();
		}
	}

	/**
	 * The headword read for i and the current-entry id read happen under one lock, so no other
	 * thread can move the engine between the two calls.
	 */
	private int selectEntry(int i) {
		synchronized (this.engine) {
			getHeadword(i);
			return this.engine.getCurrentEntryId();
		}
	}

	private BitmapDrawable getIconDrawable(int index) {
		if (index == -1) {
			return null;
		}
		synchronized (this.engine) {
			// Icon size is the platform launcher-icon dimension in pixels; the density is passed
			// as well for the engine's own scaling.
			return this.engine.getPicture(index,
					(int) context.getResources().getDimension(android.R.dimen.app_icon_size),
					context.getResources().getDisplayMetrics().density);
		}
	}

	private int getCountOfEntries() {
		synchronized (this.engine) {
			return this.engine.getListWordCount();
		}
	}

	private int findEntryIndex(int fieldCode) {
		synchronized (this.engine) {
			return this.engine.getPropertyIndex(fieldCode);
		}
	}

	private int getLookupIndex() {
		synchronized (this.engine) {
			return this.engine.getLookupResult();
		}
	}

	private String getLanguagePairCode(int i) {
		synchronized (this.engine) {
			return this.engine.getLanguagePairCode(i);
		}
	}

	/**
	 * Yields morphology only when the active binding's source is an EngineBinding; a missing
	 * binding, missing source or any other source type gives null.
	 */
	private Native getNativeEngine() {
		DictionaryBinding wordBinding = getActiveBinding();
		if (wordBinding == null) {
			return null;
		}

		BindingSource bindingSource = wordBinding.getSource();
		if (bindingSource == null) {
			return null;
		}

		if (bindingSource instanceof EngineBinding) {
			return ((EngineBinding) bindingSource).getMorphology();
		}
		return null;
	}

	/**
	 * Returns the first catalog list id that differs from listIndex, or listIndex itself when
	 * there is none; for example ids [0, 1] and listIndex 0 give 1.
	 */
	public final int findOtherLanguage(int listIndex) {
		Iterator iterator = this.catalog.getListIds().iterator();

		while(true)
		{
			if (!iterator.hasNext())
				return listIndex;
			int i = ((Integer) iterator.next()).intValue();
			if (i != listIndex)
			{
				return i;
			}
		}
	}

	public final int getMatchCount(int index1, int index2)
	{
		synchronized (this.engine) {
			return this.engine.getMatchCount(index1, index2);
		}
	}

	public final int compareEntries(int index1, int index2, int mode) {
		synchronized (this.engine) {
			return this.engine.compareEntries(index1, index2, mode);
		}
	}

	public final int invokeEngine(int listIndex, String query, Object[] args) {
		synchronized (this.engine) {
			return this.engine.invoke(listIndex, query, args);
		}
	}

	public final int getPrefixIndex(String word) {
		synchronized (this.engine)
		{
			return this.engine.getPrefixIndex(word);
		}
	}

	public final int getIndexFor(String word, int maxResults, int mode) {
		synchronized (this.engine)
		{
			return this.engine.getIndexFor(word, maxResults, mode);
		}
	}

	public final int findWordPosition(String word1, String word2)
	{
		synchronized (this.engine)
		{
			return this.engine.findWordPosition(word1, word2);
		}
	}

	/**
	 * The index comes from exactIndex for an exact translation and from wordIndex otherwise, and
	 * the translation header is copied rather than shared.
	 */
	public final WordItem createTranslationItem(int i, ListHeader translation) {
		WordItem wordItem = buildWordItem(null, i, false);
		wordItem.setPosition(i);
		wordItem.setWord(translation.text);
		wordItem.setIndex(translation.exact ? translation.exactIndex
				: translation.wordIndex);
		wordItem.setDictId(getCurrentIndex());

		wordItem.setTranslation(new ListHeader(translation));
		resolveItemIndex(wordItem);
		// An exact translation links straight to the current list id without any word lookup.
		if (translation.exact) {
			wordItem.getListHeader().linkIndex = wordItem.getDictId();
			return wordItem;
		}
		if (translation.wordIndex != -1) {
			// Only the first word flagged for translation is used: it is cleaned, prefix-searched,
			// and its lookup result, or failing that a sound index, becomes the link; a wordIndex
			// of -1 skips this and leaves the link unchanged.
			for (int j = 0; j < translation.words.length; j++) {
				if (translation.words[j].translate) {
					ListHeader translationHeader = wordItem.getListHeader();
					int k = -1;
					String str = AppUtils.cleanWord(
							translation.words[j].word,
							false);
					// The prefix search is run for its effect on the engine, whose lookup result
					// is read on the next line.
					getPrefixIndex(str);
					k = getLookupIndex();
					if (k == -1) {
						k = findSoundIndex(wordItem, str);
					}
					translationHeader.linkIndex = k;

					return wordItem;
				}
			}
		}

		return wordItem;
	}

	public final WordItem lookupWord(String word, int index, boolean isTranslationEnabled) {
		return buildWordItem(word, index, isTranslationEnabled);
	}

	public final WordItem searchWord(String word, boolean isTranslationEnabled) {

		if (TextUtils.isEmpty(word)) {
			return null;
		}
		// Loading the word first prepares the engine before buildWordItem resolves the phrase with
		// index -1.
		loadWord(word);
		return buildWordItem(word, -1, isTranslationEnabled);
	}

	/**
	 * If the argument is this object's binding, the partner is returned when it exists and is
	 * ready; for any other argument this object's binding itself is returned.
	 */
	public final DictionaryBinding getOtherBinding(DictionaryBinding dictionaryBinding)
	{
		if (this.binding == null) {
			return null;
			}
			if (!this.binding.isReady())
				return null;
		if (dictionaryBinding == this.binding) {
			if (this.binding.getPartner() == null)
				return null;
			if (!this.binding.getPartner().isReady())
				return null;
			return this.binding.getPartner();
		}

		return this.binding;
	}
	public final String getEntryWord(String word, int mode)
	{
		return queryEngineString(word, mode, getNativeEngine());
	}

	/**
	 * Tries, in order, the engine lookup for the item's position, a sound index for the word, a
	 * sound index for the base form, and finally the catalog's default dictionary; the first
	 * result other than -1 is stored as the sound id.
	 */
	public final void resolveItemIndex(WordItem wordItem) {
		int lookupIndex;
		getHeadword(wordItem.getPosition());
		lookupIndex = getLookupIndex();
		if (lookupIndex == -1) {
			lookupIndex = findSoundIndex(wordItem, wordItem.getWord());
		}
		if (lookupIndex == -1 && wordItem.getBaseForm() == null) {
			lookupIndex = -1;
		} else if (lookupIndex == -1 && wordItem.getLanguagePair() == null) {
			lookupIndex = -1;
		} else if (lookupIndex == -1) {
			lookupIndex = findSoundIndex(wordItem, wordItem.getBaseForm());
		}
		// Fall back to looking the base form up in the catalog's dictionary for the item's language pair.
		if (lookupIndex == -1 && wordItem.getBaseForm() != null && wordItem.getLanguagePair() != null) {
			// This lookup switches the default dictionary's current list to the one for the item's
			// pair and does not switch it back.
			Dictionary defaultDictionary = this.catalog.getDefaultDictionary();
			defaultDictionary.setLanguage(this.catalog.getListIndex(
					wordItem.getLanguagePair()).intValue());
			defaultDictionary.getHeadword(defaultDictionary
					.findExactIndex(wordItem.getBaseForm()));
			lookupIndex = defaultDictionary.getLookupIndex();
		}
		wordItem.setSoundId(lookupIndex);
	}

	public final synchronized void setSoundPlayer(SoundPlayer soundPlayer) {
		this.soundPlayer = soundPlayer;
	}

	/**
	 * Indices are pushed in iteration order, so replaying a list from getSelectionList rebuilds
	 * the stack in that order.
	 */
	public final void applyIndexList(List selection) {
		Iterator iterator = selection.iterator();
		while (iterator.hasNext()) {
			pushIndex(((Integer) iterator.next()).intValue());
		}
	}

	public final void loadEngineData(byte[] data, int length) {
		synchronized (this.engine) {
			this.engine.loadData(data, length);
		}
	}

	/**
	 * True only with at least two list ids in the catalog.
	 */
	public final boolean hasMultipleLanguages() {
		if (this.catalog.getListIds().size() <= 1)
			return false;
		return true;
	}

	public final int getEntryCount() {
		return this.engine.getEntryCount();
	}

	public final int getDisplayLanguageId(int index) {
		synchronized (this.engine) {
			return AppUtils.toLanguageId(this.engine.getWordListInfo(index).getLanguageTo());
		}
	}

	public final int compareStrings(String str1, String str2) {
		synchronized (this.engine) {
			return this.engine.compareStrings(str1, str2);
		}
	}

	/**
	 * Returns null when no binding matches the current language; otherwise text longer than 64
	 * characters is cut to its first 64, so a 70-character phrase is sent as 64.
	 */
	public final ListHeader getTranslationForWord(String text) {
		DictionaryBinding activeBinding = getActiveBinding();
		if (activeBinding != null) {
			if (text.length() > 64) {
				text = text.substring(0, 64);
			}
			return activeBinding.translate(text, this);
		}
		return null;
	}

	public final String getWordText(String word, int mode)
	{
		return queryEngineText(word, mode, getNativeEngine());
	}

	// Steps forward from the prefix match through equal-comparing headwords looking for an exact match;
	// without one the prefix match index is returned.
	public final int findExactIndex(String pharse)
	{
		synchronized (this.engine) {
			// An exact name lookup is tried first; only when it fails does the code fall back to
			// the prefix search and the equality scan.
			int index = this.getIndexByName(pharse);
			if (index >= 0) {
				return index;
			}
			index = getPrefixIndex(pharse);
			if (index == -1) {
				return -1;
			}
			String headword = getHeadword(index);
			// A prefix hit that does not compare equal to the phrase counts as no match, so -1 is
			// returned instead of a neighbouring word.
			if (compareStrings(pharse, headword) != 0) {
				return -1;
			}
			int i1 = index;
			boolean found = false;
			while (true) {
				if (headword != null && headword.equals(pharse)) {
					found = true;
					break;
				}
				i1++;
				// The forward scan is bounded by getWordCount and stops at the first headword
				// that does not compare equal. For example, "Apple" starting at "apple" steps
				// forward once if the next headword is "Apple".
				if (i1 < getWordCount()) {
					headword = getHeadword(i1);
					if (compareStrings(headword, pharse) == 0) {
						continue;
					}
				}
				break;
			}
			// Without an exact spelling, the first equal-comparing prefix position is returned,
			// not the position where the scan stopped.
			if (found) {
				index = i1;
			}
			return index;
		}
	}

	/**
	 * Both languages are read from the same current list under one lock, so a concurrent
	 * setLanguage cannot mix two lists' languages.
	 */
	public final LanguagePair getCurrentLanguagePair() {
		synchronized (this.engine) {
			int currentIndex = getCurrentIndex();
			return new LanguagePair(AppUtils.toLanguageId(
					this.engine.getWordListInfo(currentIndex).getLanguageFrom()),
					AppUtils.toLanguageId(
							this.engine.getWordListInfo(currentIndex).getLanguageTo()));
		}
	}

	public final String getHeadword(int i) {
		synchronized (this.engine) {
			return getEntryString(i, 0);
		}
	}

	/**
	 * Empty word gives false, empty prefix gives true, equal strings give true; otherwise the
	 * result depends on getCommonPrefixLength being positive.
	 */
	public final boolean matchesWordPrefix(String word, String prefix) {
		if (TextUtils.isEmpty(word)) {
			return false;
		}
		if (TextUtils.isEmpty(prefix)) {
			return true;
		}
		if (word.equals(prefix)) {
			return true;
		}
		if (getCommonPrefixLength(word, prefix) > 0) {
			return true;
		}
		return false;
	}

	public final int getCurrentLanguage() {
		return getLanguageId(getCurrentIndex());
	}

	public final int getIndexOfWord(String word) {
		synchronized (this.engine) {
			return this.engine.getIndexOfWord(getCurrentIndex(), word);
		}
	}

	/**
	 * Returns the smallest i from 1 below str1's length at which str1's first i characters compare
	 * equal to str2 under the engine comparison, or 0 when none does; for example "apple" and
	 * "app" give 3 if the engine compares them as ordinary strings.
	 */
	public final int getCommonPrefixLength(String str1, String str2) {
		if (TextUtils.isEmpty(str1)) {
			return 0;
		}
		if ((str2 == null) || (TextUtils.isEmpty(str2))) {
			return 0;
		}
		int length = str1.length();
		int i = 1;
		while ((i < length)
				&& (compareStrings(str1.substring(0, i),
						str2) != 0)) {
			i++;
		}
		// Reaching the full length means no shorter prefix matched; that gives 0, even if the
		// whole of str1 would compare equal.
		if (i == length) {
			return 0;
		}
		return i;
	}

	/**
	 * Changes the shared current list and returns this so that calls can be chained; later reads
	 * with no list argument use the new list.
	 */
	public final Dictionary setLanguage(int listIndex) {
		synchronized (this.engine) {
			this.engine.setCurrentList(listIndex);
			return this;
		}
	}

	public final int getCurrentIndex() {
		synchronized (this.engine) {
			return this.engine.getCurrentList();
		}
	}

	public final int getWordIndex(String word) {
		synchronized (this.engine) {
			return this.engine.getWordIndex(word);
		}
	}

	public final EngineWordEntry getWordListEntry(int entryIndex) {
		synchronized (this.engine) {
			return this.engine.getWordListInfo(entryIndex);
		}
	}

	public final EngineWordEntry getCurrentEntry() {
		synchronized (this.engine) {
			return this.engine.getWordListInfo(this.getCurrentIndex());
		}
	}

	public final int getIndexByWord(String word) {
		synchronized (this.engine) {
			return this.engine.findWordIndex(word);
		}
	}

	/**
	 * The search is reset first, so the selection does not depend on any earlier pending search.
	 */
	public final void selectIndex(int index)
	{
		synchronized (this.engine) {
			this.engine.resetSearch();
			this.engine.selectWord(index);
		}
	}

	public final int findIndexOfPrefix(String word) {
		synchronized (this.engine) {
			return this.engine.findPrefix(word);
		}
	}

	/**
	 * Returns null while no sound player is set.
	 */
	public final synchronized SoundItem getSoundItem(int index) {
		if (this.soundPlayer != null) {
			return this.soundPlayer.getSoundItem(index);
		} else {
			return null;
		}
	}

	public final EngineLanguagePair getLanguagePair() {
		synchronized (this.engine) {
			return this.engine.getLanguagePair();
		}
	}

	public final String getLanguagePairName() {
		synchronized (this.engine) {
			// The name is the engine's prefix and suffix joined by a dot.
			return this.engine.getNamePrefix() + "." + this.engine.getNameSuffix();
		}
	}

	public final void pushIndex(int index) {
		synchronized (this.engine) {
			this.engine.pushList(index);
		}
	}

	public final Object[] getWordForms(String query) {
		synchronized (this.engine) {
			return this.engine.getWordForms(query, getNativeEngine());
		}
	}

	public final int getIndexOfPhrase(String partialWord) {
		synchronized (this.engine) {
			return this.engine.findPhrase(partialWord);
		}
	}

	public final ArrayList getStyleList() {
		synchronized (this.engine) {
			return this.engine.getHistory();
		}
	}

	public final boolean isIndexValid(int listIndex) {
		synchronized (this.engine) {
			return this.engine.isValidIndex(listIndex);
		}
	}

	public final JNIEngine.eWordListType getCurrentWordListType() {
		return getWordListType(getCurrentIndex());
	}

	public final boolean isEntryAvailable(int index) {
		synchronized (this.engine) {
			return this.engine.hasEntry(index);
		}
	}

	public final boolean isWordFound(String partialWord) {
		synchronized (this.engine) {
			return this.engine.containsWord(partialWord);
		}
	}

	/**
	 * The sound is chosen by the current list's source language, so it follows any setLanguage
	 * call.
	 */
	public final synchronized SoundItem getCurrentSound() {
		if (this.soundPlayer != null) {
			return this.soundPlayer.getSoundForLanguage(getCurrentLanguage());
		} else {
			return null;
		}
	}

	public final boolean isSerialValid(String paramString) {
		synchronized (this.engine) {
			return com.evrivo.jni.engine.Native.isSerialCorrect(paramString);
		}
	}

	public final void setEntryIndex(int mode) {
		synchronized (this.engine) {
			this.engine.setEntryIndex(mode);
		}
	}

	public final int getWordCount() {
		synchronized (this.engine) {
			return this.engine.getWordCount();
		}
	}

	public final boolean loadWord(String searchString) {
		synchronized (this.engine) {
			return this.engine.loadWord(searchString);
		}
	}

	/**
	 * @return the key the addresses of this base's pictures carry (ImageUrlFormatter): its id
	 */
	public final String getResourceKey() {
		return this.context.getString(R.string.shdd_id_dictionary_part1);
	}

	/**
	 * Takes this object's monitor and then the engine's, in that order.
	 */
	public final synchronized byte[] getImageData(int id) {
		synchronized (this.engine) {
			return this.engine.getImageData(id);
		}
	}

	public final synchronized BitmapDrawable getIcon(int id) {
		return getIconDrawable(id);
	}

	/**
	 * fullTextSearch relies on this returning a list rather than null.
	 */
	public final LinkedList getWordList(String fieldTitle) {
		synchronized (this.engine) {
			return this.engine.getWordList(fieldTitle);
		}
	}

	public final void resetIndex() {
		synchronized (this.engine) {
			this.engine.pushList(-1);
		}
	}

	public final int getSelectedIndex() {
		synchronized (this.engine) {
			return this.engine.getSelectedIndex();
		}
	}

	public final int getRealWordIndex(int i) {
		synchronized (this.engine) {
			return this.engine.getRealWordIndex(i);
		}
	}

	public final int getRealListIndex(int index) {
		synchronized (this.engine) {
			return this.engine.getRealListIndex(index);
		}
	}

	public final void clearHistory() {
		synchronized (this.engine) {
			this.engine.clearHistory();
		}
	}

	/**
	 * The searches below (like getIndexFor and invokeEngine) search the current list. The engine
	 * puts the words found into a new regular-search list, which becomes current; clearHistory
	 * drops these lists again.
	 * @return 0 when the result list was made
	 */
	public final int searchWildcard(String pattern) {
		synchronized (this.engine) {
			return this.engine.searchWildcard(pattern);
		}
	}

	public final int searchAnagram(String query) {
		synchronized (this.engine) {
			return this.engine.searchAnagram(query);
		}
	}

	/**
	 * Finds the words of the list spelt most like the query, the nearest first (getIndexFor's
	 * second mode, with no limit on their number).
	 */
	public final int searchSpelling(String query) {
		synchronized (this.engine) {
			return getIndexFor(query, getWordCount(), 1);
		}
	}

	/**
	 * @return the list's own wildcard pattern for the query, or null when the list takes the
	 * generic one
	 */
	public final String getWildcardPattern(String query, int listIndex) {
		synchronized (this.engine) {
			return this.engine.getWildcardPattern(query, listIndex);
		}
	}

	/**
	 * The engine hands the sound with this index to its handler as PCM (message 11).
	 */
	public final void playSound(int soundIndex) {
		synchronized (this.engine) {
			this.engine.playSound(soundIndex);
		}
	}
	public final ArrayList getSelectionList() {
		synchronized (this.engine) {
			return engine.getSelection();
		}
	}

	public final boolean isSelected(int entryIndex) {
		synchronized (this.engine) {
			return this.engine.isSelected(entryIndex);
		}
	}

	public final boolean hasPendingSearch() {
		synchronized (this.engine) {
			return this.engine.hasPendingSearch();
		}
	}

	public final boolean isLinkedEntry(int index) {
		synchronized (this.engine) {
			return this.engine.isLinkedList(index);
		}
	}

	public final int getLastIndex()	{
		synchronized (this.engine) {
			return this.engine.getLastIndex();
		}
	}

	/**
	 * Lists of one dictionary share this number whatever their direction: the sum of the ids of
	 * the current list's two languages.
	 */
	public final int getProgramIndex() {
		int index = getCurrentIndex();
		return getLanguageId(index) + getDisplayLanguageId(index);
	}

	/**
	 * Makes the list current and returns its own spelling of the word, or null when it has no
	 * word equal to it.
	 */
	public final String findWordInList(String word, int listIndex) {
		synchronized (this.engine) {
			setLanguage(listIndex);
			int index = findExactIndex(word);
			return index == -1 ? null : getHeadword(index);
		}
	}

	/**
	 * Whether the current full-text list can be searched for the query straight away, which
	 * invokeEngine then does with the query's other forms.
	 * @return 0 when it can, -1 when the query holds no word
	 */
	public final int fullTextSearch(String query) {
		return getWordList(query).isEmpty() ? -1 : 0;
	}

	public final DictionaryAdapter getAdapter() {
		if (adapter == null) {
			adapter = new ProxyAdapter(this);
		}
		return adapter;
	}

	/**
	 * Compares case-insensitively by lower-casing both strings with the default locale, so "Apple"
	 * and "apple" give 0; a null argument throws NullPointerException.
	 */
	public int strWCMP(String paramString1, String paramString2) {
		return paramString1.toLowerCase().compareTo(paramString2.toLowerCase());
	}

	public final IDictionaryInfo getInfo() {
		DictionaryBinding binding = getActiveBinding();
		if (binding != null) {
			return getDictionaryInfo(binding);
		}
		return null;
	}

	// Returns the binding (or its partner) whose dictionary language matches the current word list.
	public final DictionaryBinding getActiveBinding() {
		if (this.binding == null) {
			return null;
		}
		if (!this.binding.isReady()) {
			return null;
		}
		// The partner is checked only when the primary binding's language differs from the current
		// list's source language.
		if (AppUtils.toLanguageId(getDictionaryInfo(this.binding)
				.getLanguageCode()) == getCurrentLanguage()) {
			return this.binding;
		}
		if ((this.binding.getPartner() != null)
				&& (this.binding.getPartner()
						.isReady())) {
			if (AppUtils.toLanguageId(getDictionaryInfo(this.binding
					.getPartner()).getLanguageCode()) == getCurrentLanguage()) {
				return this.binding.getPartner();
			}
		}
		return null;
	}
}
