package com.evrivo.config;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.evrivo.core.AppUtils;
import com.evrivo.core.Dictionary;
import com.evrivo.core.MainController;
import com.evrivo.noreg.almawrid.base_019c.arabic_english.R;

/**
 * The product's configuration, read from the config_* resources by init. Until init runs every
 * feature is off.
 */
public final class AppConfig {

    private static AppConfig instance = new AppConfig();

    private boolean queryLookup;
    private boolean branding;
    private boolean logo;
    private boolean multiLine;
    private boolean keyboardDefault;
    private boolean customMorphoIcon;
    private boolean extended;
    private boolean externalApps;
    private boolean longClickDisabled;
    private boolean morphoMagics;
    private boolean additionalTitle;
    private BrandingConfig brandingConfig = new BrandingConfig(LogoPosition.right, false, false);
    private LogoConfig logoConfig = new LogoConfig(LogoPosition.right, false);

    private AppConfig() {
    }

    public static AppConfig getInstance() {
        return instance;
    }

    public static void init(Context context) {
        Resources res = context.getResources();
        AppConfig config = new AppConfig();
        config.queryLookup = res.getBoolean(R.bool.config_query_lookup);
        config.branding = res.getBoolean(R.bool.config_branding);
        config.logo = res.getBoolean(R.bool.config_logo);
        config.multiLine = res.getBoolean(R.bool.config_list_two_lines);
        config.keyboardDefault = res.getBoolean(R.bool.config_keyboard_default);
        config.customMorphoIcon = res.getBoolean(R.bool.config_custom_morpho_icon);
        config.extended = res.getBoolean(R.bool.config_extended_list);
        config.externalApps = res.getBoolean(R.bool.config_external_apps);
        config.longClickDisabled = res.getBoolean(R.bool.config_long_click_disabled);
        config.morphoMagics = res.getBoolean(R.bool.config_morpho_magics);
        config.additionalTitle = res.getBoolean(R.bool.config_additional_title);
        LogoPosition position = res.getBoolean(R.bool.config_logo_left) ? LogoPosition.left : LogoPosition.right;
        config.brandingConfig = new BrandingConfig(position, res.getBoolean(R.bool.config_title_near_logo), res.getBoolean(R.bool.config_custom_title));
        config.logoConfig = new LogoConfig(position, res.getBoolean(R.bool.config_logo_extra_bar));
        instance = config;
    }

    /**
     * @return whether an entry found by a search opens by the search query rather than by its
     *         headword
     */
    public boolean isQueryLookupEnabled() {
        return queryLookup;
    }

    public boolean isBrandingEnabled() {
        return branding;
    }

    public BrandingConfig getBrandingConfig() {
        return brandingConfig;
    }

    public boolean hasLogo() {
        return logo;
    }

    public LogoConfig getLogoConfig() {
        return logoConfig;
    }

    /**
     * @return whether list rows put the part of speech on a line of its own
     */
    public boolean isMultiLine() {
        return multiLine;
    }

    /**
     * @return the address the support mail goes to
     */
    public String getSupportEmail(Context context) {
        return context.getString(R.string.config_support_email);
    }

    public String getDictionaryTabTitle(Context context) {
        return context.getString(R.string.shdd_menu_dictionary);
    }

    /**
     * @return whether the keyboard shows by itself on the dictionary screen while the user has not
     *         set it in the settings
     */
    public boolean isKeyboardDefault() {
        return keyboardDefault;
    }

    /**
     * @return the headword of the font settings' sample article
     */
    public String getExampleTitle(Context context) {
        return context.getString(R.string.settings_example_title);
    }

    /**
     * @return the text of the font settings' sample article
     */
    public String getExampleText(Context context) {
        return context.getString(R.string.settings_example_text);
    }

    /**
     * @return the full name of the dictionary's current list, in the interface language
     */
    public String getListTitle(Dictionary dictionary, Context context) {
        return dictionary.getCurrentEntry().getText(AppUtils.getLanguage(), 1);
    }

    /**
     * @return whether typed words are resolved through morphology: the current list of the
     *         controller's dictionary has it
     */
    public boolean isMorphologySupported(MainController controller) {
        return controller.getDictionary().getActiveBinding() != null;
    }

    /**
     * @return whether list rows mark words with morphology by the product's own icon
     */
    public boolean hasCustomMorphoIcon() {
        return customMorphoIcon;
    }

    /**
     * @return whether sectioned list rows show an entry's marker text with its headword
     */
    public boolean isExtended() {
        return extended;
    }

    /**
     * @return whether the input menu may hand over to other apps (voice and image search)
     */
    public boolean isExternalAppsAllowed() {
        return externalApps;
    }

    /**
     * @return the icon of the sound button of list rows
     */
    public Drawable getSoundIcon(Context context) {
        return context.getResources().getDrawable(android.R.drawable.ic_lock_silent_mode_off);
    }

    /**
     * @return whether a long press on an article is left to the WebView (no picture zoom)
     */
    public boolean isLongClickDisabled() {
        return longClickDisabled;
    }

    /**
     * @return whether the product is the word-forms edition: its articles have no sound button
     *         and show its own logo on back-translations
     */
    public boolean isMorphoMagics() {
        return morphoMagics;
    }

    /**
     * @return whether articles of additional-information lists show their label as a title
     */
    public boolean showAdditionalTitle() {
        return additionalTitle;
    }

    /**
     * @return whether the article's toolbar is off for the dictionary's current list: pages of
     *         lists other than word lists and the catalog have no neighbours, favourites or sounds
     */
    public boolean shouldDisableButtons(Dictionary dictionary, Activity activity) {
        return !MainController.isSearchType(dictionary.getCurrentWordListType());
    }
}
