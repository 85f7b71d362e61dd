/*
 * Shows dictionary articles in two web pages held by a ViewSwitcher, and slides between them as
 * the user moves to the previous or next word. onCreate builds the views, then setupTranslation
 * creates the TranslationController and calls navigateTo(CURRENT), which reads the launching
 * intent and posts a word request to the shared MainController. Results come back through
 * setCurrentItem and showResult, and showWord then refreshes the toolbar for the word. Rendered
 * pages are kept in cachedPages by word index, which holds at most the page being left and the
 * page just shown. Those pages are searched with regular expressions for sound links and links
 * into other dictionaries.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Pair;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.evrivo.config.AppConfig;
import com.evrivo.core.AppSettings;
import com.evrivo.core.AppUtils;
import com.evrivo.core.Dictionary;
import com.evrivo.core.DictionaryBinding;
import com.evrivo.core.DictionaryInfo;
import com.evrivo.core.DictionaryType;
import com.evrivo.core.MainController;
import com.evrivo.core.RegisterDialog;
import com.evrivo.core.RegistrationMode;
import com.evrivo.core.WordItem;
import com.evrivo.core.storage.BookmarkStore;
import com.evrivo.morphology.WordForm;
import com.evrivo.translation.ProgressHandler;
import com.evrivo.translation.TranslationController;
import com.evrivo.widget.SwitcherLayout;
import com.evrivo.wrappers.binding.EngineBinding;
import com.evrivo.wrappers.engine.JNIEngine;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TranslateActivity extends TranslateProgressActivity implements View.OnClickListener, ViewSwitcher.ViewFactory {
  /**
   * Session engine taken from the application in onCreate; every navigation and button action goes
   * through it.
   */
  MainController engine;
  TranslationController translator;
  FindOnPageController findController;

  private BookmarkStore favorites;

  /**
   * Holds the two SwitcherLayout pages made by makeView; navigateTo fills the hidden one and then
   * shows it.
   */
  ViewSwitcher viewSwitcher;
  private TranslateSwitcherListener fillingListener;
  private Handler handler = new Handler();
  /**
   * Gates onSearchRequested: while false, the find bar is neither shown nor hidden, but the search
   * request is still consumed.
   */
  boolean searchToggleAllowed;
  /**
   * Buttons that setButtonsEnabled enables or disables together and that all send their clicks to
   * onClick.
   */
  private ImageButton[] toolbarButtons;

  private View buttonsLayout;
  private RelativeLayout titleLayout;
  private ImageButton soundButton;
  private ImageButton favoriteButton;
  private ImageButton morphoButton;
  private ImageButton arrowLeftButton;
  private ImageButton arrowRightButton;
  private ImageButton collapseButton;
  private ImageButton searchButton;

  private boolean collapsible;
  /**
   * Mirrors AppSettings.getHideBlocks. It is read on construction, in showWord and in onResume,
   * and written back on each toggle and in onPause.
   */
  private boolean collapseAll;

  private GestureDetector gestureDetector;
  private boolean additionalMode = false;
  /**
   * Restore bundle from onCreate; setupTranslation reads the saved item once and then drops it.
   */
  private Bundle savedState;
  private boolean dictMode;

  /**
   * Set by findLinkIds to the first page link whose dictionary id is in the catalog's link list;
   * stays -1 until such a link is found.
   */
  int linkedDictId = -1;
  int linkedWordId = -1;
  /**
   * Dictionary index seen at the last showResult; onResume switches the engine back to it if the
   * index has changed since.
   */
  private int lastDictId = -1;
  /**
   * True only when the word has no sound of its own and its cached page holds exactly one sound
   * link; this picks the branch onClick takes.
   */
  private boolean soundAvailable = false;
  private LogoMode logoMode;

  /**
   * Raw map from word index to the page HTML; showResult prunes it to at most two entries.
   */
  private HashMap cachedPages = new HashMap();
  /**
   * Index of the word that was current when navigateTo began, so that showResult keeps the page
   * being left in the cache.
   */
  private int currentKey = -1;

  /**
   * Zoom-controls timeout plus one second, in milliseconds.
   */
  private static final long zoomControlsHideDelay = ViewConfiguration.getZoomControlsTimeout() + 1000;

  public TranslateActivity() {
    super();
    // The hide-blocks setting is read before any view exists, so the first collapse state comes
    // from the settings.
    collapseAll = AppSettings.getHideBlocks();
  }

  // Sets up the switcher animations for a swipe that has already moved the page by the given distance
  void prepareSwitchAnimation(boolean forward, float distance) {
    // Worked example: a 300 px drag on a 1000 px wide screen gives progress 0.3. Going forward,
    // the new page slides in from 0.7 of its width and the old one from -0.3 to -1, over 350 ms.
    // Drags wider than the screen clamp to 1, which gives a zero duration.
    float progress = Math.abs(distance) / getResources().getDisplayMetrics().widthPixels;
    if (progress > 1.0F) {
      progress = 1.0F;
    }
    float inFromX;
    float outToX;
    float outFromX;
    if (forward) {
      inFromX = 1.0F - progress;
      outToX = -1.0F;
      outFromX = -progress;
    }
    else {
      inFromX = progress - 1.0F;
      outToX = 1.0F;
      outFromX = progress;
    }
    TranslateAnimation inAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, inFromX,
            Animation.RELATIVE_TO_SELF, 0.0F, Animation.ABSOLUTE, 0.0F, Animation.ABSOLUTE, 0.0F);
    TranslateAnimation outAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, outFromX,
            Animation.RELATIVE_TO_SELF, outToX, Animation.ABSOLUTE, 0.0F, Animation.ABSOLUTE, 0.0F);
    long duration = (long) (500.0F * (1.0F - progress));
    inAnimation.setDuration(duration);
    outAnimation.setDuration(duration);
    viewSwitcher.setInAnimation(inAnimation);
    viewSwitcher.setOutAnimation(outAnimation);
  }

  void navigateTo(final NavigationDirection dir) {
    // The page that is not on screen is filled here, and the showNext call at the end slides it
    // in.
    final SwitcherLayout layout = (SwitcherLayout) viewSwitcher.getNextView();
    // The find bar searches the page being left, so it is closed first.
    if (findController.isShowing()) {
      findController.hide();
    }
    final WebView web = (WebView) layout.findViewById(R.id.translate_web);
    // The tag holds the WordItem this page last showed. A null tag means a new page, which gets
    // web setup and full-size layout once.
    WordItem item = (WordItem) web.getTag();
    translator.setWebView(web);
    if (item == null) {
      translator.setupWebView(web);
      final ViewGroup.LayoutParams params = layout.getLayoutParams();
      params.width = ViewGroup.LayoutParams.FILL_PARENT;
      params.height = ViewGroup.LayoutParams.FILL_PARENT;
      layout.setLayoutParams(params);
    }
    // Swipe navigation is off in additional mode.
    layout.setGestureDetector(additionalMode ? null : gestureDetector);
    // Records the index of the page being left before any request changes the current word.
    if (engine.resolveWordItem(AppSettings.getCurrentWord()) != null)
      currentKey = getWordIndex(engine.resolveWordItem(AppSettings.getCurrentWord()));

    // When the hidden page already holds the word that dir leads to, it is shown again with no
    // engine request. Its word also becomes current and goes into history.
    if (item != null && getWordIndex(item) == getAdjacentIndex(dir)) {
      AppSettings.setCurrentWord(item);
      translator.addToHistory(item);
      translator.setRequestedItem(item);
      showWord(item);
    }
    else {
      translator.stopLoading();
      if (dir == NavigationDirection.CURRENT) {
        final Intent intent = getIntent();
        // The type extra defaults to 100. Values other than 100, 101 and 102 post nothing, but
        // showNext still runs.
        int type = intent.getIntExtra("type", 100);
        final int id = intent.getIntExtra("dictId", -1);
        final int wordId = intent.getIntExtra("wordId", -1);
        switch (type) {
          // Type 101 carries a serialized item: its dictionary is made active before the item is
          // posted. Restoring from saved state also takes this path.
          case 101:
            WordItem wordItem = (WordItem) intent.getSerializableExtra("item");
            updateTitle(wordItem);
            int dictId = wordItem.getDictId();
            engine.switchDictionary(dictId);
            engine.postWordItem(wordItem);
            break;
          // Type 102 scrolls the engine's list to the item's label in its dictionary.
          case 102:
            wordItem = (WordItem) intent.getSerializableExtra("item");
            engine.scrollToWord(wordItem.getDictId(), wordItem.getLabel());
            break;
          case 100:
            final String word = intent.getStringExtra("word");
            final String entryId = intent.getStringExtra("label");
            // The result is set before posting, so the caller gets the word even if the screen
            // closes without an article. A back-translation posts the no-title form of the
            // message.
            setResultWithWord(word, translator.getInitialItem());
            if (getIntent().getExtras().getString("word_to_translate_back") == null) {
              engine.postWordMessage(word, id, wordId, entryId);
            }
            else {
              engine.postNoTitleMessage(word, id, wordId, entryId);
            }
            break;
        }
      }
      else {
        // For FORWARD or BACK, the request is posted by index in the requested word's dictionary,
        // with no word text.
        WordItem reference = engine.resolveWordItem(translator.getRequestedItemOrDefault());
        int index = getAdjacentIndex(dir);
        // The adjacent word is in the list the reference was found in, which getWordIndex's index
        // counts in.
        int dictId = reference.getDictId();
        engine.postWordMessage(null, dictId, index, "");
      }
    }
    viewSwitcher.showNext();
  }

  private void setResultWithWord(String word, WordItem item) {
    // Result code 3 returns the word, the item and the notchange flag copied from the launching
    // extras; the launching intent must carry extras.
    setResult(3,
            new Intent().putExtra("word", word).putExtra("item", item)
                    .putExtra("notchange", getIntent().getExtras().getBoolean("notchange")));
  }

  private void setupTranslation(boolean recreate) {
    // The engine is initialised with its first flag true only when restored state holds an item
    // whose saved dictRegMode equals regSuper.
    if (recreate) {
      // Setup the engine
      engine.initEngine(hasSavedItem()
              && savedState.getInt("dictRegMode", RegistrationMode.regDemo.ordinal()) == RegistrationMode.regSuper
              .ordinal(),
              false,
              true);
    }

    // Navigation checks are on only for a plain launch: not a back-translation, no notchange flag
    // and no additional extra.
    boolean checkForNavigation = getIntent().getExtras().getString("word_to_translate_back") == null && !(getIntent().getExtras().getBoolean("notchange")) && !(getIntent().hasExtra("additional"));
    translator = new TranslationController(this, engine, checkForNavigation);
    engine.attachActivity(this);
    // setFactory makes the switcher call makeView at once, so gestureDetector and fillingListener
    // must already exist; onCreate creates them before this runs.
    viewSwitcher.setFactory(this);
    translator.setListener(new TranslateCallback(this));

    // FindOnPageController
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      findController = new WebFindController(this);
    }
    else {
      findController = new PlainFindController(this);
    }


    // A saved item replaces the launching intent with a type 101 intent, so navigateTo restores
    // that word. Later extras lookups read this replacement intent.
    if (hasSavedItem()) {
      WordItem item = (WordItem) savedState.getSerializable("itemState");
      Intent intent = new Intent();
      intent.putExtra("type", 101);
      intent.putExtra("item", item);
      setIntent(intent);
      navigateTo(NavigationDirection.CURRENT);
      savedState = null;
    }
    else {
      navigateTo(NavigationDirection.CURRENT);
    }
  }

  // Whether there is a word before or after the current one in its dictionary
  boolean hasAdjacentWord(boolean forward) {
    // Always false while a page is loading. Otherwise the default dictionary is switched to the
    // word's language before its word count is read. Example: with 10 words, index 9 has no next
    // word and index 0 has no previous one.
    if (!isLoading()) {
      WordItem item = engine.resolveWordItem(translator.getRequestedItemOrDefault());
      int index = getWordIndex(item);
      Dictionary dictionary = engine.getDefaultDictionary();
      dictionary.setLanguage(engine.getCatalog().indexOf(item.getLanguageId()).intValue());
      int count = dictionary.getWordCount();
      if (forward) {
        return index < count - 1;
      }
      return index > 0;
    }
    return false;
  }

  private int getWordIndex(WordItem item) {
    // The item's index in the list it was found in, for search and other lists alike. Cache keys
    // and navigation must use this same index.
    return item.getWordIndex();
  }

  private int getAdjacentIndex(NavigationDirection dir) {
    // Example: if the requested word is at index 5, FORWARD gives 6, while BACK and CURRENT both
    // give 4. A word that cannot be resolved gives -1.
    WordItem item = engine.resolveWordItem(translator.getRequestedItemOrDefault());
    int index;
    if (item != null) {
      index = getWordIndex(item);
      index += (dir == NavigationDirection.FORWARD) ? 1 : -1;
    }
    else {
      index = -1;
    }
    return index;
  }

  private synchronized void setButtonsEnabled(boolean disabled) {
    // The argument is a disable flag: true disables the morpho button and every toolbar button,
    // and false enables them.
    morphoButton.setEnabled(!disabled);
    for (ImageButton button : toolbarButtons) {
      button.setEnabled(!disabled);
    }
  }

  void showWord(WordItem item) {
    // Runs once a page is ready. It turns off the spinner that setSpinnerState started, enables
    // the buttons and brings each button up to date for the requested word.
    collapsible = item.isCollapsible();
    setProgressBarIndeterminateVisibility(false);
    setButtonsEnabled(false);
    updateFavoriteButton();
    updateSoundButton();
    updateArrowButtons();
    morphoButton.setVisibility(hasMorphoForms(translator.getRequestedItemOrDefault()) ? View.VISIBLE : View.GONE);
    // When the catalog has link dictionaries, a link found in the current word's cached page
    // decides the morpho button instead. findLinkIds also stores that link's ids; a
    // back-translation hides the button.
    if (hasLinks())
      morphoButton.setVisibility(findLinkIds((String) cachedPages.get(getWordIndex(AppSettings.getCurrentWord()))) && !isBackTranslation() ? View.VISIBLE : View.GONE);
    // Collapsible pages re-read the hide-blocks setting and apply it to the page through
    // updateCollapseButton.
    if (collapsible) {
      collapseButton.setVisibility(View.VISIBLE);
      collapseAll = AppSettings.getHideBlocks();
      updateCollapseButton();
    }
    else {
      collapseButton.setVisibility(View.GONE);
    }
    AppUtils.prepareWebView(translator.getWebView());
  }

  private boolean hasMorphoForms(WordItem item) {
    // Needs an active binding and a list header on the item before any form names are checked.
    DictionaryBinding dictionary = engine.getDictionaryFor(item).getActiveBinding();
    return dictionary != null && item.getListHeader() != null
            && isSourceLanguageWithMorphologyData((EngineBinding) dictionary.getSource(), item);
  }

  // True when the language is not excluded and at least one form name of the word has matches
  private boolean isSourceLanguageWithMorphologyData(EngineBinding dictionary, WordItem item) {
    // The language comes from the binding's language code, and three languages are ruled out
    // before any lookup.
    DictionaryInfo language = DictionaryInfo.fromId(AppUtils.toLanguageId(dictionary.getDictionaryInfo().getLanguageCode()));
    if (DictionaryInfo.Dutch.equals(language) || DictionaryInfo.German.equals(language) || DictionaryInfo.Italian.equals(language)) {
      return false;
    }
    // A set, so each form name shared by several forms is queried only once, using the ISO code of
    // the first language in the item's pair.
    HashSet<String> forms = new HashSet<String>();
    for (WordForm wordForm : item.getListHeader().forms) {
      for (String form : wordForm.formNames) {
        forms.add(form);
      }
    }
    for (String formName : forms) {
      if (!dictionary.getMatches(item.getLanguagePair().getFirst().getIsoCode(), formName).isEmpty()) {
        return true;
      }
    }
    return false;
  }

  private static boolean isSingleSoundLink(String body) {
    // Counts every match of a sound link in the page. A null page or any count other than one
    // gives false.
    int linkCnt = 0;
    if (body != null) {
      Pattern p = Pattern.compile("sound:/(\\d)\\?id=(\\d+)");
      Matcher m = p.matcher(body);
      while (m.find()) {
        linkCnt++;
      }
    }

    return linkCnt == 1;
  }

  private void updateTitle(WordItem item) {
    boolean displayTitle = false;
    // The default dictionary is switched to the item's dictionary before the button rule below is
    // read.
    Dictionary defaultDictionary = engine.getDefaultDictionary();
    int id = engine.getWordDictId(item);
    defaultDictionary.setLanguage(id);
    JNIEngine.eWordListType wordListType = item.getListType();
    switch (wordListType) {
      case eWordListType_AdditionalInfo:
      case eWordListType_SpecialAdditionalInfoBase:
      case eWordListType_SpecialAdditionalInfoLast:
        displayTitle = AppConfig.getInstance().showAdditionalTitle();
        break;
      case eWordListType_Hidden:
        displayTitle = true;
        break;
      default:
        break;
    }

    // Hidden lists always show the title, and additional-info lists show it when the config
    // allows. Other list types leave the title bar as it was.
    if (displayTitle) {
      titleLayout.setVisibility(View.VISIBLE);
      TextView title = (TextView) titleLayout.findViewById(R.id.titleTab);
      title.setVisibility(View.VISIBLE);
      title.setText(item.getLabel());
    }
    setButtonsEnabled(AppConfig.getInstance().shouldDisableButtons(defaultDictionary, this));
  }

  private boolean findLinkIds(String body) {
    // Returns on the first link into a catalog link dictionary. Example: links to dictionaries 3
    // and 7 with a link list of [7] store 7 and that link's word id. When no link matches, the
    // stored ids are left unchanged. showWord calls this only after hasLinks has found the list
    // non-empty.
    boolean r = false;
    if (body != null) {
      Pattern p = Pattern
              .compile("<a\\sshdd-onclick=\\\"window\\.location=\\'link:\\/(\\d+)\\?id=(\\d+)\\S+\\'\\\"><\\/a>");
      Matcher m = p.matcher(body);
      List<Integer> linkList = engine.getCatalog().getLinkIds();
      while (m.find()) {
        int dictId = Integer.parseInt(m.group(1));
        if (linkList.contains(dictId)) {
          linkedDictId = dictId;
          linkedWordId = Integer.parseInt(m.group(2));
          r = true;
          break;
        }
      }
    }
    return r;
  }

  private void initViews() {
    final Intent intent = getIntent();
    dictMode = intent.getBooleanExtra("dict", false);
    additionalMode = intent.getBooleanExtra("additional", false);
    if (AppConfig.getInstance().hasLogo()) {
      // The logo mode picks both the layout to inflate and whether the extra logo bar is shown.
      logoMode = AppConfig.getInstance().getLogoConfig().extraBar ? LogoMode.logoInExtraBar : LogoMode.logoShow;
    }
    else {
      logoMode = LogoMode.noLogo;
    }
    setContentView(logoMode == LogoMode.logoShow ? R.layout.translate_logo_activity : R.layout.translate);

    if (logoMode == LogoMode.logoInExtraBar) {
      View extraBar = findViewById(R.id.extra_bar_with_logo);
      if (extraBar != null) {
        extraBar.setVisibility(View.VISIBLE);
        applyLogoLayout();
      }
    }
    if (findViewById(R.id.duden_logo) != null) {
      if (AppConfig.getInstance().isMorphoMagics() && isBackTranslation()) {
        findViewById(R.id.duden_logo).setVisibility(View.GONE);
        findViewById(R.id.duden_logo_morphomagics).setVisibility(View.VISIBLE);
      }
    }

    if (DictionaryType.fromCode(AppUtils.getDictionaryCode(getApplicationContext())) == DictionaryType.SLOVARI_XXI_VEKA
            && Integer.valueOf(getString(R.string.product_id)) != 5570) {
      findViewById(R.id.custom_layout_title).setVisibility(View.GONE);
    }

    favoriteButton = (ImageButton) findViewById(R.id.btn_add_to_favorite_id);
    buttonsLayout = findViewById(R.id.buttons_layout);
    titleLayout = (RelativeLayout) findViewById(R.id.title_layout);
    morphoButton = (ImageButton) findViewById(R.id.btn_morphoforms);

    int currentProductId = Integer.valueOf(getString(R.string.product_id));

    if (currentProductId == 9105) {
      morphoButton.setImageDrawable(getResources().getDrawable(R.drawable.duden_morpho_icon));
    }

    morphoButton.setOnClickListener(new TranslateClickListener(this));
    arrowLeftButton = (ImageButton) findViewById(R.id.btn_arrow_left);
    arrowRightButton = (ImageButton) findViewById(R.id.btn_arrow_right);
    soundButton = (ImageButton) findViewById(R.id.btn_sound);
    collapseButton = (ImageButton) findViewById(R.id.btn_collapse);
    searchButton = (ImageButton) findViewById(R.id.select_search);

    if (DictionaryType.DUDEN == DictionaryType.fromCode(AppUtils.getDictionaryCode(this))
            || DictionaryType.VAN_DALE == DictionaryType.fromCode(AppUtils.getDictionaryCode(this))) {
      searchButton.setVisibility(View.GONE);
    }

    // Each of these buttons is enabled and disabled together, and all of them send their clicks to
    // onClick.
    toolbarButtons = new ImageButton[]{
            arrowLeftButton,
            arrowRightButton,
            soundButton,
            favoriteButton,
            collapseButton,
            searchButton
    };
    for (ImageButton button : toolbarButtons) {
      button.setOnClickListener(this);
    }
    // INVISIBLE rather than GONE, so the button bar keeps its space in additional mode.
    buttonsLayout.setVisibility(additionalMode ? View.INVISIBLE : View.VISIBLE);
    // Looked up last; setupTranslation needs it right after this method returns.
    viewSwitcher = (ViewSwitcher) findViewById(R.id.switcher);
  }

  private boolean hasSavedItem() {
    return savedState != null && savedState.containsKey("itemState");
  }

  private void updateFavoriteButton() {
    boolean isFavorite = false;
    WordItem item = engine.resolveWordItem(translator.getRequestedItemOrDefault());
    boolean isSearch = MainController.isSearchType(item.getListType());
    // Words that are already bookmarked, and words not from a search list, get the filled icon and
    // a disabled button. Only other words from search lists can be added.
    if (favorites.isFavorite(item) || !isSearch) {
      isFavorite = true;
    }
    favoriteButton.setImageResource(isFavorite ? R.drawable.button_add_favourite_black
            : R.drawable.button_add_favourite);
    favoriteButton.setEnabled(!isFavorite);
    favoriteButton.setVisibility(isBackTranslation() ? View.GONE : View.VISIBLE);
  }

  private void updateSoundButton() {
    final WordItem item = translator.getRequestedItemOrDefault();
    String soundId = "" + item.getSoundId();
    // The word has its own sound only when its sound id is not -1 and it reports a sound.
    boolean hasItemSound = item.getSoundId() != -1 && item.hasSound();
    // The page's single sound link counts only when the word itself has no sound; it is set for
    // every word, so a tap never looks for a link in a page that has none.
    soundAvailable = !hasItemSound && isSingleSoundLink((String) cachedPages.get(getWordIndex(AppSettings.getCurrentWord())));
    // Shown when either sound source exists, unless this is a back-translation; the config check
    // below can still hide it.
    boolean visible = !((!hasItemSound && !soundAvailable) || isBackTranslation());
    soundButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    if (AppConfig.getInstance().isMorphoMagics()) {
      soundButton.setVisibility(View.GONE);
    }
  }

  private void updateArrowButtons() {
    // The translator decides which arrows are enabled, and each icon is then picked from that
    // state, so this order matters.
    translator.updateNavButtons(arrowLeftButton, arrowRightButton);
    arrowLeftButton.setImageResource(arrowLeftButton.isEnabled() ? R.drawable.btn_arrow_left
            : R.drawable.button_arrow_left_black);
    arrowRightButton.setImageResource(arrowRightButton.isEnabled() ? R.drawable.btn_arrow_right
            : R.drawable.button_arrow_right_black);
    arrowLeftButton.setVisibility(isBackTranslation() ? View.GONE : View.VISIBLE);
    arrowRightButton.setVisibility(isBackTranslation() ? View.GONE : View.VISIBLE);
  }

  private boolean isBackTranslation() {
    // A back-translation is marked by the presence of the word_to_translate_back extra; the intent
    // must carry extras.
    return getIntent().getExtras().getString("word_to_translate_back") != null;
  }

  final boolean hasLinks() {
    // A null or empty link list counts as having no links.
    List<Integer> linkList = engine.getCatalog().getLinkIds();
    return linkList != null && linkList.size() > 0;
  }

  private WebView getCurrentWebView() {
    return translator != null ? translator.getWebView() : null;
  }

  private void updateCollapseButton() {
    // When collapseAll is true, the page's blocks are shown and the button offers collapsing. When
    // it is false, they are hidden and the button offers expanding. The dictionary type can swap
    // in its own icon.
    if (collapseAll) {
      translator.showBlocks();
      int collapseIcon = R.drawable.button_collapse_abc;
      switch (DictionaryType.fromCode(AppUtils.getDictionaryCode(getApplicationContext()))) {
        case LANGENSCHEIDT: {
          collapseIcon = R.drawable.button_collapse_all_l;
          break;
        }
        case HARRAP: {
          collapseIcon = R.drawable.button_collapse_all_harrap;
          break;
        }
      }
      collapseButton.setImageResource(collapseIcon);
    }
    else {
      translator.hideBlocks();
      int expandIcon = R.drawable.button_expand_abc;
      switch (DictionaryType.fromCode(AppUtils.getDictionaryCode(getApplicationContext()))) {
        case LANGENSCHEIDT: {
          expandIcon = R.drawable.button_expand_all_l;
          break;
        }
        case HARRAP: {
          expandIcon = R.drawable.button_expand_all_harrap;
          break;
        }
      }
      collapseButton.setImageResource(expandIcon);
    }
  }

  @Override
  public final Handler getHandler() {
    return translator.getHandler();
  }

  // Callback methods
  @Override
  public final void setCurrentItem(WordItem item) {
    updateTitle(item);
  }

  @Override
  public final void showResult(String body) {
    // Records the dictionary index so that onResume can switch back to it.
    lastDictId = engine.getDictionary().getCurrentIndex();
    if (!isFinishing()) {
      // Caches the page under the current word, then keeps only that entry and the currentKey
      // entry. Example: with currentKey 4 and the new word at 5, the map becomes {4, 5} and older
      // pages are dropped; if both keys are equal, one entry remains.
      cachedPages.put(getWordIndex(AppSettings.getCurrentWord()), body);
      HashMap additionalCache = new HashMap(2);
      if (cachedPages.containsKey(currentKey))
        additionalCache.put(currentKey, cachedPages.get(currentKey));
      if (cachedPages.containsKey(getWordIndex(AppSettings.getCurrentWord())))
        additionalCache.put(getWordIndex(AppSettings.getCurrentWord()), cachedPages.get(getWordIndex(AppSettings.getCurrentWord())));
      cachedPages = additionalCache;
      translator.loadHtml(body);
      // The sound button depends on the page just cached, so it is updated only after caching.
      updateSoundButton();
    }
  }

  public final boolean isAdditional() {
    return additionalMode;
  }

  /**
   * A word asked for is not in the dictionary: it says so, and a screen that has shown no article
   * yet, opened for that word, closes. A tapped word of an article shown leaves the article.
   */
  public final void onWordNotFound() {
    AppUtils.showToast(this, getString(R.string.no_match, getIntent().getStringExtra("word")));
    if (translator.getInitialItem() == null) {
      finish();
    }
  }

  /**
   * Links into lists other than the main ones are open in the full mode only, the mode this screen
   * saves as "dictRegMode".
   */
  public final boolean isActivated() {
    return engine.getCurrentDictId() == RegistrationMode.regSuper.ordinal();
  }

  public final boolean isStartedForResult() {
    return getCallingActivity() != null;
  }

  /**
   * A page is on its way: the title bar spinner turns on until showWord turns it off.
   */
  final void setSpinnerState() {
    setProgressBarIndeterminateVisibility(true);
  }

  public final void resetState() {
    // Passing false enables the buttons again, and the translator's touch listener is removed.
    setButtonsEnabled(false);
    translator.removeTouchListener();
    updateArrowButtons();
  }

  @Override
  public final boolean isDialogShowing() {
    // The translator's handler is assumed to be a ProgressHandler.
    return ((ProgressHandler) translator.getHandler()).isDialogShowing();
  }

  @Override
  public View makeView() {
    // Called by the switcher for each of its pages, so every page gets the same gesture detector
    // and filling listener.
    final SwitcherLayout view = (SwitcherLayout) getLayoutInflater().inflate(R.layout.theme_web_view, null);
    view.setGestureDetector(gestureDetector);
    view.setFillingListener(fillingListener);
    int currentProductId = Integer.valueOf(getString(R.string.product_id));
    // One product id shows back-translations on a plain white page; all other cases use the theme
    // background.
    if (currentProductId == 9105 && isBackTranslation()) {
      if (view != null) {
        if (view.findViewById(R.id.translate_web) != null) {
          view.findViewById(R.id.translate_web).setBackgroundColor(Color.WHITE);
        }
      }
    }
    else {
      applyBackgroundColor(view, this);
    }
    return view;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);
    switch (requestCode) {
      // Request 10 with result 2 closes the screen unless both the word-base setting and the
      // hint-shown flag are set; otherwise it continues without recreating the engine. Any other
      // result recreates the engine, and an engine that is not ready is always recreated.
      case 10: {
        boolean recreateEngine = true;
        switch (resultCode) {
          case 2:
            if (!AppSettings.getWordBase() || !AppSettings.getHintShown()) {
              finish();
              return;
            }
            recreateEngine = false;
            break;
        }
        setupTranslation(recreateEngine || !engine.isReady());
        break;
      }
      case 100:
        AppUtils.handleRegisterResult(this, resultCode, intent);
        break;
      // Request 201 reattaches the engine and hands any returned URL to the translator.
      case 201:
        if (engine != null) {
          engine.attachActivity(this);
        }
        if (intent != null) {
          final String url = intent.getStringExtra("url");
          if (url != null && translator != null) {
            translator.handleUrl(this, url);
          }
        }
        break;
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.select_search:
        onSearchRequested();
        break;
      case R.id.btn_arrow_right:
        translator.goForward();
        break;
      case R.id.btn_arrow_left:
        translator.goBack();
        break;
      case R.id.btn_add_to_favorite_id:
        WordItem item = engine.resolveWordItem(translator.getRequestedItemOrDefault());
        favorites.toggleFavorite(item);
        AppUtils.showToast(this, getString(R.string.toast_info_favorites));
        updateFavoriteButton();
        break;
      case R.id.btn_sound: {
        // soundAvailable was set only when the cached page had exactly one sound link, so the
        // first match is that link. Its digit and id are passed on as integers.
        if (soundAvailable) {
          String body = (String) cachedPages.get(getWordIndex(AppSettings.getCurrentWord()));
          Pair<String, String> links = null;
          Pattern p = Pattern.compile("sound:/(\\d)\\?id=(\\d+)");
          Matcher m = p.matcher(body);
          m.find();
          // The first group is a single digit and the second the id; both are passed to
          // playSound.
          links = new Pair<String, String>(m.group(1), m.group(2));
          engine.playSound(Integer.valueOf(links.first).intValue(), Integer.valueOf(links.second).intValue());
        }
        else {
          // Without a page link, the word's own sound is played through the engine.
          engine.selectWordItem(translator.getRequestedItemOrDefault());
        }
        break;
      }
      case R.id.btn_collapse:
        // The new state is saved, applied to the page, and the find search is run again so that
        // its matches follow the blocks.
        collapseAll = !collapseAll;
        AppSettings.setHideBlocks(collapseAll);
        updateCollapseButton();
        if (findController.isShowing()) {
          findController.performSearch();
        }
        break;
    }
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    RegisterDialog dialog = RegisterDialog.getInstance();
    if (dialog != null && dialog.isShowing()) {
      dialog.restartDialog();
    }
    // Refreshes the find bar before the platform handles the new configuration.
    findController.refreshIfShowing();
    super.onConfigurationChanged(newConfig);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // A window feature must be requested before any content is set, and setContentView runs in
    // initViews.
    requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
    super.onCreate(savedInstanceState);
    // The engine, gesture objects and bookmark store must exist before initViews and
    // setupTranslation, which use them.
    engine = ((LaunchApplication) getApplication()).getSession(this);
    savedState = savedInstanceState;
    setVolumeControlStream(AudioManager.STREAM_MUSIC);
    gestureDetector = new GestureDetector(this, new TranslateGestureListener(this));
    fillingListener = new TranslateSwitcherListener(this);
    favorites = new BookmarkStore(this);
    favorites.open();
    initViews();
    setupTranslation(!engine.isReady());
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    favorites.close();
    // Each page's web view is stopped, cleared and removed from its layout before it is destroyed.
    for (int i = 0; i < viewSwitcher.getChildCount(); i++) {
      View switcherChild = viewSwitcher.getChildAt(i);
      if (switcherChild instanceof SwitcherLayout) {
        SwitcherLayout layout = (SwitcherLayout) switcherChild;
        View webView = layout.findViewById(R.id.translate_web);
        if (webView instanceof WebView) {
          WebView view = (WebView) webView;
          view.stopLoading();
          view.clearView();
          layout.removeView(view);
          view.destroy();
        }
      }
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      if (findController.isShowing()) {
        findController.hide();
      }

      // Back is swallowed while the active translator has a request pending.
      if (engine.getActiveTranslator() != null && engine.getActiveTranslator().isPending()) {
        return true;
      }
      final String wordToTranslateBack = getIntent().getExtras().getString("word_to_translate_back");
      final int dictToTranslateFrom = getIntent().getExtras().getInt("dict_to_translate_from");
      final int idToTranslate = getIntent().getExtras().getInt("id_to_translate", -1);
      // A back-translation with an id starts a new translation of the original word, with
      // notchange set to true, and consumes the key.
      if (wordToTranslateBack != null && idToTranslate != -1) {
        engine.getDictionary().setLanguage(dictToTranslateFrom);
        final Bundle extras = new Bundle();
        extras.putBoolean("notchange", true);
        AppUtils.startTranslation(this, wordToTranslateBack, dictToTranslateFrom, idToTranslate, extras);
        return true;
      }
      else {
        // Otherwise the result is set and default back handling runs.
        setResultWithWord(null, translator.getInitialItem());
      }
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  protected void onPause() {
    super.onPause();
    WebView webView = getCurrentWebView();
    if (webView != null) {
      try {
        // Calls WebView.onPause by reflection; any exception is ignored so that pausing carries
        // on.
        WebView.class.getMethod("onPause", (Class<?>[]) null).invoke(webView, (Object[]) null);
      }
      catch (Exception e) {
      }
    }
    // Persists the collapse state so that another screen or a later resume reads the same value.
    AppSettings.setHideBlocks(collapseAll);
  }

  @Override
  protected void onResume() {
    super.onResume();

    if (lastDictId != -1 && lastDictId != engine.getDictionary().getCurrentIndex()) {
      engine.getDictionary().setLanguage(lastDictId);
    }
    engine.attachActivity(this);
    // The spinner turns on here; in the shown code, showWord is what turns it off.
    setProgressBarIndeterminateVisibility(true);

    final WebView webView = getCurrentWebView();
    if (webView != null) {
      try {
        WebView.class.getMethod("onResume", (Class<?>[]) null).invoke(webView, (Object[]) null);
      }
      catch (Exception e) {
      }
    }
    collapseAll = AppSettings.getHideBlocks();
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // The item and the dictRegMode saved here are what setupTranslation reads back on restore.
    outState.putSerializable("itemState", translator.getRequestedItemOrDefault());
    outState.putInt("dictRegMode", engine.getCurrentDictId());
  }

  @Override
  public boolean onSearchRequested() {
    if (searchToggleAllowed) {
      if (!findController.isShowing()) {
        findController.show();
      }
      else {
        findController.hide();
      }
    }
    // Always reports the search request as handled, even when searchToggleAllowed blocks the
    // toggle.
    return true;
  }
}
