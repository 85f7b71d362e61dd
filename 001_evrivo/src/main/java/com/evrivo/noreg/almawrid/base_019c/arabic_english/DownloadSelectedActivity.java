/*
 * Lets the user choose which missing base parts to download and on which storage, then hands the
 * chosen ids to DownloadProgressActivity. loadItems builds a DownloadItem list once, from parts
 * not yet installed, and on later calls only refreshes the bytes each part already has on every
 * storage. Selection flags on the items feed recalculateTotals, which fills sizeTotals with the
 * bytes required and the bytes already on the chosen storage. updateStorageOptions uses those
 * totals to enable storage choices with enough room and the forward button. Forward asks for
 * confirmation; startDownload then assigns storage and launches the progress screen, whose
 * RESULT_OK also closes this screen.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evrivo.core.AppSettings;
import com.evrivo.core.AppUtils;
import com.evrivo.core.DictionaryInfo;
import com.evrivo.core.DictionaryType;
import com.evrivo.core.EngineLoader;
import com.evrivo.core.StoragePaths;
import com.evrivo.core.loadbase.DownloadPartList;
import com.evrivo.core.loadbase.DownloadUtils;
import com.evrivo.core.loadbase.PartInfo;
import com.evrivo.core.loadbase.PartType;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DownloadSelectedActivity extends ThemeActivity
        implements View.OnClickListener {
    /**
     * Сведения о выбранных для загрузки байтах, для печати и дальнейшего использования.
     */
    SizeTotals sizeTotals;
    /**
     * Объект для получения списка частей и объемов баз.
     */
    private DownloadPartList partList;
    /**
     * Чекбокс для словедной базы.
     */
    private CheckBox wordBaseCheck;
    /**
     * Чекбоксы для фонетики.
     */
    private CheckBox[] soundChecks;
    private CheckBox soundFirstCheck;
    private CheckBox soundSecondCheck;
    /**
     * Defaults to EXTERNAL. It picks which per-storage size accumulateSizes counts and which
     * storage id startDownload assigns.
     */
    StorageLocation storageLocation;
    private TextView sizeText;
    private RadioButton externalRadio;
    private RadioButton internalSdRadio;
    private RadioButton internalRadio;
    private Button backButton;
    private Button forwardButton;
    /**
     * DownloadItem objects built once by loadItems. Selection state lives on these items, so it
     * survives each resume.
     */
    List items;

    public DownloadSelectedActivity() {
        storageLocation = StorageLocation.EXTERNAL;
    }

    /**
     * The storage name is added only when more than one storage exists; otherwise the label adds
     * nothing.
     */
    private static String storageLabel(StorageLocation location) {
        return StoragePaths.storageCount > 1 ? "(" + location.getName() + ") " : "";
    }

    /**
     * Keeps the original order, which the sound checkboxes rely on when matched by index.
     */
    private List itemsOfType(PartType partType) {
        List result = new ArrayList();
        for (DownloadItem item : (List<DownloadItem>) items) {
            if (item.type == partType) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * The first call, or any call while the list is empty, creates items for parts not installed.
     * Later calls keep the same objects and their selected flags and only refresh sizes. If every
     * part was installed, the list stays empty and is rebuilt on each call.
     */
    private void loadItems() {
        List parts = partList.getParts();
        if (!(items != null && !items.isEmpty())) {
            items = new ArrayList(parts.size());
            for (PartInfo part : (List<PartInfo>) parts) {
                if (!part.isInstalled(this)) {
                    DownloadItem item = new DownloadItem(this, part);
                    updateItemSizes(item);
                    items.add(item);
                }
            }
        } else {
            for (DownloadItem item : (List<DownloadItem>) items) {
                updateItemSizes(item);
            }
        }
    }

    /**
     * Storage key 2 is always read. Key 1 is read only when EXTERNAL is available, and key 3 only
     * when INTERNAL_SD is. A size of zero at the main path falls back to the second path. When a
     * location is unavailable, its size keeps its previous value.
     */
    private void updateItemSizes(DownloadItem item) {
        item.internalSize = DownloadUtils.getFileSize(item.pathFor(this, 2));
        if (item.internalSize == 0) {
            item.internalSize = DownloadUtils.getFileSize(item.fallbackPathFor(this, 2));
        }
        if (StorageLocation.EXTERNAL.isAvailable()) {
            item.externalSize = DownloadUtils.getFileSize(item.pathFor(this, 1));
            if (item.externalSize == 0) {
                item.externalSize = DownloadUtils.getFileSize(item.fallbackPathFor(this, 1));
            }
        }
        if (StorageLocation.INTERNAL_SD.isAvailable()) {
            item.sdSize = DownloadUtils.getFileSize(item.pathFor(this, 3));
            if (item.sdSize == 0) {
                item.sdSize = DownloadUtils.getFileSize(item.fallbackPathFor(this, 3));
            }
        }
    }

    private void showSizeText(SizeTotals totals) {
        String text = getString(R.string.shdd_not_base_text_ota_bottom, DownloadUtils.formatSize((double) totals.required), DownloadUtils.formatSize((double) totals.onStorage));
        sizeText.setText(text);
    }

    /**
     * Adds to the totals without resetting them, so callers must zero them first. For example,
     * sizes 100 and 50 with 30 already on external, under EXTERNAL, give required 150 and
     * onStorage 30.
     */
    private void accumulateSizes(List list, SizeTotals totals) {
        for (DownloadItem item: (List<DownloadItem>) list) {
            totals.required += item.size;
            switch (storageLocation) {
                case INTERNAL:
                    totals.onStorage += item.internalSize;
                    break;
                case INTERNAL_SD:
                    totals.onStorage += item.sdSize;
                    break;
                case EXTERNAL:
                    totals.onStorage += item.externalSize;
                    break;
            }
        }
    }

    /**
     * Only sets the flags; totals are recalculated later by updateStorageOptions.
     */
    private void selectAllOfType(PartType type) {
        List items = itemsOfType(type);
        Iterator iterator = items.iterator();
        while (iterator.hasNext()) {
            DownloadItem item = (DownloadItem) iterator.next();
            item.selected = true;
        }
    }

    static void onSelectionChanged(DownloadSelectedActivity activity) {
        // The totals must be recalculated before the text is shown and before the link reads the
        // forward button's state.
        activity.recalculateTotals();
        activity.showSizeText(activity.sizeTotals);
        activity.setupPcDownloadLink();
    }

    /**
     * True when every WORDS item is installed now, and also when the list holds no WORDS items.
     * The non-short-circuit & calls isInstalled for each WORDS item.
     */
    final boolean isWordBaseReady() {
        PartType wordType = PartType.WORDS;
        boolean ready = true;
        for (DownloadItem item : (List<DownloadItem>) items) {
            ready = item.type == wordType? ready & item.isInstalled(this): ready;
        }
        return ready;
    }

    /**
     * Resets and then accumulates only the selected items. Forward is enabled only when something
     * still needs downloading.
     */
    final void recalculateTotals() {
        List selected = new ArrayList(5);
        for (DownloadItem item : (List<DownloadItem>) items) {
            if (item.selected) {
                selected.add(item);
            }
        }
        sizeTotals.required = 0;
        sizeTotals.onStorage = 0;
        accumulateSizes(selected, sizeTotals);
        forwardButton.setEnabled(sizeTotals.required > 0);
    }

    /**
     * Запуск загрузки выбранных частей в выбранное хранилище.
     */
    static void startDownload(DownloadSelectedActivity activity) {
        int storageId = activity.storageLocation.getStorageId();
        // The chosen storage is recorded as the base storage only when the word base is not ready
        // yet.
        if (!activity.isWordBaseReady()) {
            AppSettings.setStorageBase(storageId);
        }
        ArrayList<String> ids = new ArrayList<>(6);
        for (DownloadItem item : (List<DownloadItem>) activity.items) {
            if (item.selected) {
                ids.add(item.id);
                // Each selected item is bound to the chosen storage before the directories are
                // created and the progress screen starts.
                item.assignStorage(activity, storageId);
            }
        }
        activity.createStorageDirs();
        Intent intent = new Intent(activity, DownloadProgressActivity.class);
        intent.putStringArrayListExtra("ids", ids);
        intent.putExtra("download", true);
        // Request code 0 must match the check in onActivityResult.
        activity.startActivityForResult(intent, 0);
    }

    final void refreshUi() {
        updateStorageOptions();
        showSizeText(sizeTotals);
    }

    /**
     * Forward is enabled first so that recalculateTotals can disable it when nothing is selected.
     * Radios for unavailable locations are hidden. A location counts as having room when its free
     * space exceeds the bytes still missing: required 150 with 30 present needs more than 120
     * free. A checked radio without room shows the low-memory message and is unchecked.
     */
    private void updateStorageOptions() {
        forwardButton.setEnabled(true);
        StorageLocation[] locations = StorageLocation.values();
        for (StorageLocation location : locations) {
            RadioButton radio = location.radioFor(this);
            int visibility = location.isAvailable()? View.VISIBLE: View.GONE;
            radio.setVisibility(visibility);
        }
        recalculateTotals();
        locations = StorageLocation.values();
        for (StorageLocation location : locations) {
            long spaceLeft = location.getFreeSpace();
            SizeTotals totals = sizeTotals;
            boolean hasSpace = spaceLeft > totals.required - totals.onStorage;
            RadioButton radio = location.radioFor(this);
            radio.setEnabled(hasSpace);
            if (!hasSpace) {
                if (radio.isChecked()) {
                    AppUtils.showMessage(this, getString(R.string.shdd_not_base_toast_memmory_low));
                }
                radio.setChecked(false);
            }
        }
        // Read after the unchecking above, so a radio dropped for lack of space lets a fallback be
        // chosen.
        boolean hasChecked = externalRadio.isChecked() || internalRadio.isChecked() || internalSdRadio.isChecked();
        if (forwardButton.isEnabled()) {
            // Only narrows an already enabled button: forward stays on only if at least one
            // storage can take the data.
            forwardButton.setEnabled(externalRadio.isEnabled() || internalRadio.isEnabled() || internalSdRadio.isEnabled());
        }
        // The fallback order is external, then internal SD, then internal. Only the first enabled
        // choice is checked, and only when none is checked.
        if (StorageLocation.EXTERNAL.isAvailable() && externalRadio.isEnabled() && !hasChecked) {
            externalRadio.setChecked(true);
        } else if (StorageLocation.INTERNAL_SD.isAvailable() && internalSdRadio.isEnabled() && !hasChecked) {
            internalSdRadio.setChecked(true);
        } else if (internalRadio.isEnabled() && !hasChecked) {
            internalRadio.setChecked(true);
        }
        setupPcDownloadLink();
    }

    final void createStorageDirs() {
        // Directories for storage keys 1 and 3 are created only when external storage is mounted,
        // and only if missing.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            int[] keysForReserve = new int[]{1, 3};
            for (int key: keysForReserve) {
                File dir = new File(EngineLoader.getBasePath(this, key));
                if (!dir.exists()) {
                    dir.mkdirs();
                }
            }
        }
    }

    /**
     * The listener and spans are rebuilt on each call. The link's enabled state mirrors the
     * forward button, and it is grayed out when disabled.
     */
    final void setupPcDownloadLink() {
        TextView linkText = (TextView) findViewById(R.id.btn_pc_download);
        linkText.setOnClickListener(new PcDownloadClickListener(this));
        PcLinkSpan span = new PcLinkSpan(this, "");
        SpannableStringBuilder textContainer = new SpannableStringBuilder();
        textContainer.append(getString(R.string.download_base_pc_manual));
        textContainer.setSpan(span, 0, textContainer.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        boolean isEnabled = forwardButton.isEnabled();
        if (!isEnabled) {
            ForegroundColorSpan colorStyle = new ForegroundColorSpan(Color.GRAY);
            textContainer.setSpan(colorStyle, 0, textContainer.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        linkText.setEnabled(isEnabled);
        linkText.setText(textContainer);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // RESULT_OK comes from the progress screen reaching the main screen, so this screen closes
        // too.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_forward:
                DownloadUtils.confirmDownload(this, new StartDownloadListener(this), sizeTotals.required, sizeTotals.onStorage);
                break;
            case R.id.btn_back:
                finish();
                break;
            default:
                return;
        }
    }

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.download_selected_activity );
        setTitle( R.string.app_name );
        // Result 2 stays the answer to the caller unless something later replaces it, for example
        // when the user backs out.
        setResult( 2 );
        partList = DownloadPartList.getInstance(this);
        sizeTotals = new SizeTotals();
        // Items need no views, so they are loaded before the views are looked up.
        loadItems();
        wordBaseCheck = (CheckBox)findViewById( R.id.checkbox_word_base );
        soundFirstCheck = (CheckBox)findViewById( R.id.checkbox_sound_base_first );
        soundSecondCheck = (CheckBox)findViewById( R.id.checkbox_sound_base_second );
        sizeText = (TextView)findViewById( R.id.text_selected_size );
        externalRadio = (RadioButton)findViewById( R.id.radio_btn_external );
        internalSdRadio = (RadioButton)findViewById( R.id.radio_btn_internal_sd );
        internalRadio = (RadioButton)findViewById( R.id.radio_btn_internal );
        backButton = (Button)findViewById( R.id.btn_back );
        forwardButton = (Button)findViewById( R.id.btn_forward );
        backButton.setOnClickListener( this );
        forwardButton.setOnClickListener( this );
        soundChecks = (new CheckBox[] {
            soundFirstCheck, soundSecondCheck
        });
        CheckBox[] allCheckboxes = soundChecks;
        for (CheckBox checkbox : allCheckboxes) {
            checkbox.setOnCheckedChangeListener(new SoundCheckListener(this));
        }
        RadioButton[] allStorageRadios = (new RadioButton[] {
            externalRadio, internalRadio, internalSdRadio
        });
        for (RadioButton radioBtn : allStorageRadios) {
        	radioBtn.setOnCheckedChangeListener(new StorageCheckListener(this));
        }
        // When the word base is missing, its label shows the total WORDS size and every WORDS item
        // is preselected. No change listener is attached to this checkbox here.
        if (!isWordBaseReady()) {
            long baseSize = partList.getTotalSize(PartType.WORDS);
            String checkText = getString(R.string.shdd_not_base_check_dict, (new StringBuilder()).append(" (").append(DownloadUtils.formatSize((double) baseSize)).append(")").toString());
            wordBaseCheck.setText(checkText);
            selectAllOfType(PartType.WORDS);
        } else {
            wordBaseCheck.setVisibility(View.GONE);
        }
        // All sound checkboxes start hidden. Each uninstalled sound item then shows the checkbox
        // at its own index, so index i must stay below two, the length of soundChecks.
        List manageItems = itemsOfType(PartType.SOUND);
        allCheckboxes = soundChecks;
        for (CheckBox checkbox : allCheckboxes) {
            checkbox.setVisibility(View.GONE);
        }
        for (int i = 0; i < manageItems.size(); i++) {
            DownloadItem item = (DownloadItem) manageItems.get(i);
            if (!item.isInstalled(this)) {
                CheckBox checkbox = soundChecks[i];
                // Tagged before it is checked, since its listener reads the item from the tag.
                checkbox.setTag(item);
                checkbox.setVisibility(View.VISIBLE);
                checkbox.setChecked(true);
                // The item is marked selected directly, not only through the checkbox.
                item.selected = true;
                String checkText;
                // One dictionary type gets its own label. Others name the item's language, and
                // unlisted languages fall back to the English label.
                if (DictionaryType.DUDEN == DictionaryType.fromCode(AppUtils.getDictionaryCode(this))) {
                    checkText = getString(R.string.download_base_audio_module_duden, DownloadUtils.formatSize((double) item.size));
                } else {
                    String languageLabel;
                    switch (DictionaryInfo.getLanguage(item.languageId)) {
                        case English:
                            languageLabel = getString(R.string.language_en);
                            break;
                        case French:
                            languageLabel = getString(R.string.language_fr);
                            break;
                        case German:
                            languageLabel = getString(R.string.language_ge);
                            break;
                        case Italian:
                            languageLabel = getString(R.string.language_it);
                            break;
                        case Russian:
                            languageLabel = getString(R.string.language_ru);
                            break;
                        case Spanish:
                            languageLabel = getString(R.string.language_sp);
                            break;
                        case Chinese:
                            languageLabel = getString(R.string.language_ch);
                            break;
                        default:
                            languageLabel = getString(R.string.language_en);
                            break;
                    }
                    checkText = getString(R.string.download_base_audio_module, languageLabel, DownloadUtils.formatSize((double) item.size));
                }
                checkbox.setText(checkText);
            }
        }

        // Called after the preselection so the totals, storage checks and forward state include
        // the preselected items.
        updateStorageOptions();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Sizes are reread on each resume, since files on storage may change while the screen is
        // away.
        loadItems();
        externalRadio.setText(getString(R.string.shdd_not_base_online_external, storageLabel(StorageLocation.EXTERNAL), DownloadUtils.formatSize((double) StorageLocation.EXTERNAL.getFreeSpace()), DownloadUtils.formatSize((double) StorageLocation.EXTERNAL.getTotalSpace())));
        internalSdRadio.setText(getString(R.string.shdd_not_base_online_external, storageLabel(StorageLocation.INTERNAL_SD), DownloadUtils.formatSize((double) StorageLocation.INTERNAL_SD.getFreeSpace()), DownloadUtils.formatSize((double) StorageLocation.INTERNAL_SD.getTotalSpace())));
        internalRadio.setText(getString(R.string.shdd_not_base_online_internal, DownloadUtils.formatSize((double) StorageLocation.INTERNAL.getFreeSpace()), DownloadUtils.formatSize((double) StorageLocation.INTERNAL.getTotalSpace())));
        // Radio labels show free and total space per location before refreshUi rechecks room and
        // redraws the size text.
        refreshUi();
    }
}
