/*
 * Runs the screen shown when dictionary data parts are missing. onCreate asks DownloadPartList for
 * the word and sound parts, puts the ones not installed into the offline instructions and into a
 * missing-files message, shows the offline panel and sets step to 2. The step field records which
 * screen is up: showStorageError and onKeyDown change it, and onKeyDown reads it to decide what
 * the back key does. onCreateDialog builds the error dialogs for ids 2 to 4, and openBase leaves
 * for the main screen once the session loader is idle.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrivo.core.AppUtils;
import com.evrivo.core.EngineLoader;
import com.evrivo.core.loadbase.DownloadPartList;
import com.evrivo.core.loadbase.DownloadUtils;
import com.evrivo.core.loadbase.PartInfo;
import com.evrivo.core.loadbase.PartType;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LoadBase extends ThemeActivity
{
  private boolean loading = false;
  private AlertDialog dialog;
  private TextView messageView;
  private View dialogView;
  private LayoutInflater inflater;
  private String errorMessage;
  private LinearLayout mainLayout;
  private LinearLayout onlineOtaLayout;
  private LinearLayout downloadLayout;
  LinearLayout offlineLayout;
  /**
   * Filled with the two dictionary part ids in onCreate and checked by hasDictionaryParts.
   */
  String[] dictionaryIds;
  private String[] runtimeUrls;
  private String[] mirrorUrls;
  private int[] partSizes;
  private int[] partOffsets;
  private ArrayList pendingItems;
  private String[] dictionaryUrls = new String[4];
  private TextView onlineTextView;
  TextView offlineTextView;
  private Button offlineBackButton;
  private Button offlineForwardButton;
  /**
   * Screen marker read by onKeyDown: onCreate sets 2 for the offline info, showStorageError sets
   * 3, and back from steps 2, 5 and 6 resets it to 1.
   */
  int step;
  private boolean soundEnabled;
  private int state;
  private static LoadBase instance;
  private String baseCode;
  private String wordsMissing;
  private String soundMissing;
  String offlineInfo;
  private String sdcardError;

  public LoadBase()
  {
    dictionaryIds = new String[2];
    runtimeUrls = new String[2];
    mirrorUrls = new String[4];
    partSizes = new int[2];
    partOffsets = new int[2];
    pendingItems = new ArrayList();
    step = 1;
  }

  // Lists the parts that are not installed; their file paths are appended to paths
  private StringBuilder collectMissingParts(StringBuilder paths, List parts)
  {
    StringBuilder titles = new StringBuilder();
    Iterator iterator = parts.iterator();
    while (iterator.hasNext())
    {
      PartInfo part = (PartInfo)iterator.next();
      if (!part.isInstalled(this))
      {
        // Each missing part adds one "title (size)" line plus a blank line, and its path only when
        // paths is non-null. An empty result means every listed part is installed, which onCreate
        // tests with TextUtils.isEmpty.
        titles.append(part.title + " (" + DownloadUtils.formatSize(part.size) + ")").append("\n\n");
        if (paths != null)
          paths.append("\n" + part.getFilePath(this, 1));
      }
    }
    return titles;
  }

  final void ensureDataDir()
  {
    // Only mounted external storage is touched; otherwise nothing is created and nothing reports
    // it. mkdirs also creates missing parent directories.
    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
    {
      File localFile = new File(EngineLoader.getBasePath(getApplicationContext(), 1));
      if (!localFile.exists())
        localFile.mkdirs();
    }
  }

  // Hides and shows the offline panel again
  static void refreshOfflineLayout(LoadBase base)
  {
    base.offlineLayout.setVisibility(View.GONE);
    base.offlineLayout.setVisibility(View.VISIBLE);
  }

  final void showStorageError()
  {
    // MEDIA_SHARED means the storage is currently shared over USB and the app cannot reach it, so
    // a separate message is used; both messages insert baseCode.
    if (Environment.MEDIA_SHARED.equals(Environment.getExternalStorageState()))
      offlineTextView.setText(getString(R.string.shdd_not_base_offline_info2_1, new Object[] { baseCode }));
    else
      offlineTextView.setText(getString(R.string.shdd_not_base_offline_info2, new Object[] { baseCode }));
    // Step 3 makes the next back press restore offlineInfo and step 2.
    step = 3;
  }

  static boolean hasDictionaryParts(LoadBase base)
  {
    // Both ids are looked up under the same base path that ensureDataDir creates; the true flag is
    // passed to EngineLoader as is.
    return EngineLoader.filesExist(base.dictionaryIds, EngineLoader.getBasePath(base, 1), true);
  }

  public final void openBase()
  {
    LaunchApplication application = (LaunchApplication)getApplication();
    // While the session loader is still busy, a cancelable progress dialog is built and handed
    // with a main-thread handler to OpenBaseRunnable, and this call returns without finishing the
    // activity.
    if (application.getCurrentSession().getLoader().isLoading())
    {
      ProgressDialog progressDialog = new ProgressDialog(this);
      progressDialog.setCancelable(true);
      progressDialog.setCanceledOnTouchOutside(true);
      progressDialog.setMessage(getString(R.string.shdd_direction_weit_title));
      Handler handler = new Handler(Looper.getMainLooper());
      handler.post(new OpenBaseRunnable(this, progressDialog, handler));
      return;
    }
    // Once the loader is idle the main intent starts and this activity finishes, so it does not
    // stay on the back stack.
    startActivity(DownloadUtils.getMainIntent(this));
    finish();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Window features must be requested before setContentView.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.load_base_main);
    // Static reference to the most recently created instance.
    instance = this;
    // The result stays RESULT_CANCELED unless something replaces it.
    setResult(RESULT_CANCELED);
    baseCode = AppUtils.getBaseName(this);
    DownloadPartList partList = DownloadPartList.getInstance(this);
    soundEnabled = getIntent().getBooleanExtra("sound", false);
    setTitle(R.string.app_name);
    mainLayout = ((LinearLayout)findViewById(R.id.load_base_main));
    onlineOtaLayout = ((LinearLayout)findViewById(R.id.load_base_online_ota));
    downloadLayout = ((LinearLayout)findViewById(R.id.load_base_download));
    offlineLayout = ((LinearLayout)findViewById(R.id.load_base_offline));
    offlineBackButton = ((Button)findViewById(R.id.load_base_offline_back));
    offlineForwardButton = ((Button)findViewById(R.id.load_base_offline_forward));
    offlineTextView = ((TextView)findViewById(R.id.load_base_text_offline));
    onlineTextView = ((TextView)findViewById(R.id.load_base_online_text_ota_bottom));
    onlineOtaLayout.setVisibility(View.GONE);
    downloadLayout.setVisibility(View.GONE);
    offlineLayout.setVisibility(View.GONE);
    dictionaryUrls[0] = getString(R.string.shdd_url_dictionary1);
    dictionaryUrls[1] = getString(R.string.shdd_url_dictionary2);
    dictionaryIds[0] = getString(R.string.shdd_id_dictionary_part1);
    dictionaryIds[1] = getString(R.string.shdd_id_dictionary_part2);
    // One builder collects the file paths of missing word and sound parts alike, so sdcardError
    // lists both kinds together.
    StringBuilder missingPaths = new StringBuilder();
    soundMissing = "";
    wordsMissing = "";
    wordsMissing = collectMissingParts(missingPaths, partList.getPartsOfType(PartType.WORDS)).toString();
    soundMissing = collectMissingParts(missingPaths, partList.getPartsOfType(PartType.SOUND)).toString();
    StringBuilder offlineText = new StringBuilder();
    // The offline text always starts with the general info and adds the dictionary or sound
    // section only when that kind has missing parts; with nothing missing only the first string is
    // shown.
    offlineText.append(getString(R.string.shdd_not_base_offline_info1));
    if (!TextUtils.isEmpty(wordsMissing))
      offlineText.append(getString(R.string.shdd_not_base_check_dict, new Object[] { "\n" + wordsMissing }));
    if (!TextUtils.isEmpty(soundMissing))
      offlineText.append(getString(R.string.shdd_not_base_check_sound, new Object[] { "\n" + soundMissing }));
    offlineInfo = offlineText.toString();
    sdcardError = getString(R.string.shdd_not_base_file_on_sdcard_not_found, new Object[] { missingPaths });
    offlineBackButton.setOnClickListener(new OfflineBackClickListener(this));
    offlineForwardButton.setOnClickListener(new OfflineForwardClickListener(this));
    state = 1;
    offlineBackButton.requestFocus();
    // The main panel is hidden and the offline panel shown at once, so step 2 matches what is on
    // screen.
    mainLayout.setVisibility(View.GONE);
    offlineLayout.setVisibility(View.VISIBLE);
    offlineTextView.setText(offlineInfo);
    step = 2;
    ensureDataDir();
  }

  @Override
  protected Dialog onCreateDialog(int id)
  {
    AlertDialog localAlertDialog = null;
    inflater = LayoutInflater.from(this);
    // Each case inflates its own view and overwrites the shared dialog, dialogView and messageView
    // fields; any other id returns null. showDialog caches the dialog per id, so each message is
    // read only when that id is first built.
    switch (id)
    {
    case 2:
    {
      // errorMessage is read here, so it must be set before dialog 2 is first shown.
      String str = errorMessage;
      dialogView = inflater.inflate(R.layout.load_base_dialog, null);
      messageView = ((TextView)dialogView.findViewById(R.id.LoadBase_Message));
      messageView.setText(str);
      dialog = new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_alert).setTitle(R.string.shdd_not_base_error_dialog_title).setView(dialogView).setPositiveButton(R.string.shdd_not_base_ok, new ErrorDialogClickListener(this)).create();
      localAlertDialog = dialog;
      break;
    }
    case 3:
      dialogView = inflater.inflate(R.layout.load_base_dialog, null);
      messageView = ((TextView)dialogView.findViewById(R.id.LoadBase_Message));
      messageView.setText(R.string.shdd_not_base_sdcard_not_found);
      dialog = new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_alert).setTitle(R.string.shdd_not_base_error_dialog_title).setView(dialogView).setPositiveButton(R.string.shdd_not_base_ok, new MissingFilesDialogClickListener(this)).create();
      // The missing-storage dialog cannot be closed by back or an outside touch; only its OK
      // button closes it.
      dialog.setCanceledOnTouchOutside(false);
      dialog.setCancelable(false);
      localAlertDialog = dialog;
      break;
    case 4:
      dialogView = inflater.inflate(R.layout.load_base_dialog, null);
      messageView = ((TextView)dialogView.findViewById(R.id.LoadBase_Message));
      messageView.setText(sdcardError);
      // Unlike id 3, this dialog has no icon and stays cancelable.
      dialog = new AlertDialog.Builder(this).setTitle(R.string.shdd_not_base_error_dialog_title).setView(dialogView).setPositiveButton(R.string.shdd_not_base_ok, new MissingFilesDialogClickListener(this)).create();
      localAlertDialog = dialog;
      break;
    default:
      break;
    }
    return localAlertDialog;
  }

  // The back key steps back through the screens of this activity
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    boolean handled = true;
    // For every step the back key is consumed.
    if (keyCode == KeyEvent.KEYCODE_BACK)
    {
      switch (step)
      {
      // Step 1 leaves through openBase, which may first wait for the loader.
      case 1:
        openBase();
        return handled;
      // From the offline info, back finishes the activity, and the step still drops to 1 below.
      case 2:
        finish();
        break;
      // Back from the storage error restores the offline info text.
      case 3:
        offlineTextView.setText(offlineInfo);
        step = 2;
        return handled;
      case 4:
        showStorageError();
        return handled;
      // Back from the online panel returns to the main panel.
      case 5:
        onlineOtaLayout.setVisibility(View.GONE);
        mainLayout.setVisibility(View.VISIBLE);
        break;
      case 6:
        break;
      default:
        return handled;
      }
      // Only steps 2, 5 and 6 reach this reset.
      step = 1;
    }
    else
      handled = super.onKeyDown(keyCode, event);
    return handled;
  }
}
