/*
 * Holds app-wide settings and runtime flags as static fields behind mostly synchronized accessors,
 * so every caller shares one copy. loadSettings fills the persistent fields from
 * AppPrefs.getPreferences, moves an old search word over to the current key, and reads hideBlocks
 * from the global store. saveSettings and saveSearchWord write the values back under the same
 * keys. Font and text sizes come instead from the default shared preferences through loadFontSize
 * and loadTextSize. The other fields, such as the current and pending words, live only in memory
 * and start at their defaults each time the class loads.
 */
package com.evrivo.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.evrivo.noreg.almawrid.base_019c.arabic_english.LaunchApplication;
import com.evrivo.settings.AppPrefs;
import com.evrivo.settings.PreferenceFontActivity;

public final class AppSettings
{
	/**
	 * Only markReady changes this flag, and only to true, so once set it stays set while the class
	 * is loaded.
	 */
	private static boolean ready = false;
	public static synchronized void markReady() { ready = true; }
	public static synchronized boolean getReady() { return ready; }

	/**
	 * Loaded from "StorageBase" with default 1 by loadSettings and written back under the same key
	 * by saveSettings.
	 */
	private static int storageBase;
	public static synchronized void setStorageBase(int value) { storageBase = value; }
	public static synchronized int getStorageBase() { return storageBase; }

	/**
	 * Like wordBase and morphBase below, this defaults to false both here and when loadSettings
	 * finds no stored key.
	 */
	private static boolean soundBase = false;
	public static synchronized void setSoundBase(boolean value) { soundBase = value; }
	public static synchronized boolean getSoundBase() { return soundBase; }

	private static boolean wordBase = false;
	public static synchronized void setWordBase(boolean value) { wordBase = value; }
	public static synchronized boolean getWordBase() { return wordBase; }

	private static boolean morphBase = false;
	public static synchronized void setMorphBase(boolean value) { morphBase = value; }
	public static synchronized boolean getMorphBase() { return morphBase; }

	/**
	 * Private because only saveSettings reads it; the field itself is declared at the end of the
	 * class with default true.
	 */
	private static synchronized boolean getShowLoadKeyboard() { return showLoadKeyboard; }

	/**
	 * Package-private, so code in this package can also read or assign it without taking the lock.
	 * Neither loadSettings nor saveSettings persists it, so it starts as English each time the
	 * class loads.
	 */
	static DictionaryInfo language = DictionaryInfo.English;
	public static synchronized void setLanguage(DictionaryInfo value) { language = value; }
	public static synchronized DictionaryInfo getLanguage() { return language; }

	private static int fontSize;
	public static synchronized void setFontSize(int value) { fontSize = value; }
	public static synchronized int getFontSize() { return fontSize; }

	/**
	 * Reads "font_size" from the default shared preferences, not from the AppPrefs store.
	 * PreferenceFontActivity.defaultFontSize is used until the key has been written.
	 */
	public static synchronized void loadFontSize(Context context)
	{
		setFontSize(PreferenceManager.getDefaultSharedPreferences(context).getInt("font_size", PreferenceFontActivity.defaultFontSize));
	}

	private static int textSize;
	public static synchronized void setTextSize(int value) { textSize = value; }
	public static synchronized int getTextSize() { return textSize; }

	/**
	 * Same pattern as loadFontSize, with key "text_size" and
	 * PreferenceFontActivity.defaultTextSize as the fallback.
	 */
	public static synchronized void loadTextSize(Context context)
	{
		setTextSize(PreferenceManager.getDefaultSharedPreferences(context).getInt("text_size", PreferenceFontActivity.defaultTextSize));
	}

	private static boolean morphoLibLoaded = false;
	public static synchronized void setMorphoLibLoaded(boolean value) { morphoLibLoaded = value; }
	public static synchronized boolean getMorphoLibLoaded() { return morphoLibLoaded; }

	private static boolean morphoAvailable = false;
	public static synchronized void setMorphoAvailable(boolean value) { morphoAvailable = value; }
	public static synchronized boolean getMorphoAvailable() { return morphoAvailable; }

	private static int storageSound;
	public static synchronized void setStorageSound(int value) { storageSound = value; }
	public static synchronized int getStorageSound() { return storageSound; }

	private static String searchWord;
	public static synchronized void setSearchWord(String value) { searchWord = value; }
	public static synchronized String getSearchWord() { return searchWord; }

	/**
	 * Memory only: it is never loaded or saved here, and it stays 0 until a caller sets it.
	 */
	private static int screenWidth = 0;
	public static void setScreenWidth(int value) { screenWidth = value; }
	public static int getScreenWidth() { return screenWidth; }

	private static boolean loaded = false;

	private static boolean hintShown = false;
	public static synchronized boolean getHintShown() { return hintShown; }

	private static int dictionaryIndex;
	public static synchronized void setDictionaryIndex(int value) { dictionaryIndex = value; }

	private static boolean soundFilesPresent = false;
	public static synchronized void setSoundFilesPresent(boolean value) { soundFilesPresent = value; }
	public static synchronized boolean getSoundFilesPresent() { return soundFilesPresent; }

	private static boolean soundLibLoaded = false;
	public static synchronized void setSoundLibLoaded(boolean value) { soundLibLoaded = value; }
	public static synchronized boolean getSoundLibLoaded() { return soundLibLoaded; }

	private static WordItem pendingWord = null;
	public static void setPendingWord(WordItem value) { pendingWord = value; }
	/**
	 * Hands the stored word over once: the value is returned and the field cleared, so a second
	 * call returns null until setPendingWord runs again.
	 */
	public static WordItem consumePendingWord() { WordItem tmp = pendingWord; pendingWord = null; return tmp; }

	/**
	 * Backed by the registered field below. loadSettings fills it from two stores; saveRegistered
	 * writes it to the main store, and saveSettings writes it to the store it is given.
	 */
	public static boolean getRegistered() { return registered; }
	public static void setRegistered(boolean value) { registered = value; }

	public static void setCurrentWord(WordItem value) { currentWord = value; }
	public static WordItem getCurrentWord() { return currentWord; }
	private static WordItem currentWord = null;

	private static boolean registered = false;

	/**
	 * Persisted as "activeListIndex"; loadSettings yields -1 when the key was never saved.
	 */
	private static int activeListIndex;
	public static void setActiveListIndex(int value) { activeListIndex = value; }
	public static int getActiveListIndex() { return activeListIndex; }

	public static synchronized boolean getHideBlocks() { return hideBlocks; }
	/**
	 * Writes through at once with commit, so the value is on disk before the method returns. It
	 * uses the application instance from LaunchApplication rather than a caller's context, so that
	 * instance must already exist.
	 */
	public static synchronized void setHideBlocks(boolean value) {
		hideBlocks = value;
		AppPrefs.getGlobalPreferences(LaunchApplication.getInstance()).edit().putBoolean("hide_blocks", hideBlocks).commit();
	}
	/**
	 * Defaults to true, the same default loadSettings uses when "hide_blocks" is absent from the
	 * global store.
	 */
	private static boolean hideBlocks = true;

	private AppSettings()
	{
	}

	/**
	 * Загрузка настроек из памяти телефона.
	 * @param a_Context
	 */
	public synchronized static void loadSettings(Context a_Context)
	{
		// 0. Получаем ссылку на хранилище настроек
		final SharedPreferences al_Settings = AppPrefs.getPreferences(a_Context);

		// Registration counts if "r" is true in either store: the main one is checked first, then
		// the application's "Start" preferences. For example, main false and Start true gives
		// true; only a false in both keeps it false.
		registered = al_Settings.getBoolean("r", false);
		if (!registered)
			registered = a_Context.getApplicationContext().getSharedPreferences("Start", 0).getBoolean("r", false);

		// Missing keys fall back to 1 for both storage values.
		storageBase = al_Settings.getInt("StorageBase", 1);
		storageSound = al_Settings.getInt("StorageSound", 1);

		soundBase = al_Settings.getBoolean("SoundBase", false);
		wordBase = al_Settings.getBoolean("WordBase", false);
		morphBase = al_Settings.getBoolean("MorphBase", false);

		// Defaults to true here, as the field does, so a missing key leaves the flag on.
		showLoadKeyboard = al_Settings.getBoolean("ShowLoadKeyboard", true);

		// Прочие данные
		searchWord = al_Settings.getString("SearchWord", "");

		// перенос слова из старого хранилища состояния
		if (searchWord.length() == 0 && a_Context.getSharedPreferences("PREFS_STATE", Context.MODE_PRIVATE).contains("TranslationWord"))
		{
			// Migration runs only when SearchWord is empty and the PREFS_STATE store still holds
			// TranslationWord. The old key is removed and the value copied under SearchWord. The
			// next load therefore skips this block even if the migrated word was itself empty,
			// because the contains check then fails.
			searchWord = a_Context.getSharedPreferences("PREFS_STATE", Context.MODE_PRIVATE).getString("TranslationWord", "");
			a_Context.getSharedPreferences("PREFS_STATE", Context.MODE_PRIVATE).edit().remove("TranslationWord").commit();
			al_Settings.edit().putString("SearchWord", searchWord).commit();
		}

		activeListIndex = al_Settings.getInt("activeListIndex", -1);

		loaded = true;

		PreferenceFontActivity.applyThemeDefaults(a_Context);

		// Assigned directly rather than through setHideBlocks, so loading does not write the value
		// straight back to the global store.
		AppSettings.hideBlocks = AppPrefs.getGlobalPreferences(LaunchApplication.getInstance()).getBoolean("hide_blocks", true);
	}

	/**
	 * Writes only the "r" key of the main store; the "Start" store that loadSettings falls back to
	 * is not changed.
	 */
	public synchronized static void saveRegistered(Context a_Context)
	{
		// Получаем ссылку на хранилище настроек
		SharedPreferences al_Settings = AppPrefs.getPreferences(a_Context);
		// Получаем ссылку на инструмент редактирования
		SharedPreferences.Editor al_Editor = al_Settings.edit();

		al_Editor.putBoolean("r", registered);
		al_Editor.commit();
	}

	/**
	 * Процедура сохранения настроечных параметров
	 */
	public synchronized static void saveSettings(SharedPreferences a_Settings)
	{
		// Получаем ссылку на инструмент редактирования
		SharedPreferences.Editor al_Editor = a_Settings.edit();

		// Uses the same keys loadSettings reads, so values round-trip only when the caller passes
		// the store from AppPrefs.getPreferences. hideBlocks is not written here because
		// setHideBlocks already persists it.
		al_Editor.putString("SearchWord", getSearchWord());
		al_Editor.putInt("StorageBase", getStorageBase());
		al_Editor.putInt("StorageSound", getStorageSound());
		al_Editor.putBoolean("SoundBase", getSoundBase());
		al_Editor.putBoolean("WordBase", getWordBase());
		al_Editor.putBoolean("MorphBase", getMorphBase());
		al_Editor.putBoolean("ShowLoadKeyboard", getShowLoadKeyboard());
		al_Editor.putBoolean("r", AppSettings.registered);

		al_Editor.putInt("activeListIndex", activeListIndex);

		// All the puts above are applied together by one synchronous commit.
		al_Editor.commit();
	}

	/**
	 * Сохранение только слова поиска и индекса активного списка
	 */
	public synchronized static void saveSearchWord(SharedPreferences a_Settings)
	{
		// Writes just these two values, leaving the other keys in the store untouched.
		SharedPreferences.Editor al_Editor = a_Settings.edit();

		al_Editor.putString("SearchWord", getSearchWord());
		al_Editor.putInt("activeListIndex", activeListIndex);

		al_Editor.commit();
	}

	/**
	 * Static field initializers run when the class loads, before any loadSettings call can replace
	 * this true default.
	 */
	private static boolean showLoadKeyboard = true;
}
