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

  // Lists the parts that are not installed; their file paths are appended to paramStringBuilder
  private StringBuilder collectMissingParts(StringBuilder paramStringBuilder, List paramList)
  {
    // Returns the "title (size)" list for display; the file paths go into the caller's builder, so
    // calls for several part types share one path list.
    StringBuilder localStringBuilder = new StringBuilder();
    Iterator localIterator = paramList.iterator();
    while (localIterator.hasNext())
    {
      PartInfo localPartInfo = (PartInfo)localIterator.next();
      if (!localPartInfo.isInstalled(this))
      {
        localStringBuilder.append(localPartInfo.title + " (" + DownloadUtils.formatSize((double) localPartInfo.size) + ")").append("\n\n");
        // With a null builder only the display list is built.
        if (paramStringBuilder != null)
          paramStringBuilder.append("\n" + localPartInfo.getFilePath(this, 1));
      }
    }
    return localStringBuilder;
  }

  /**
   * Creates the base directory only when external storage reports "mounted"; in any other state
   * nothing is created and no error is raised.
   */
  final void ensureDataDir()
  {
    String str = Environment.getExternalStorageState();
    if (str.equals("mounted"))
    {
      File localFile = new File(EngineLoader.getBasePath(getApplicationContext(), 1));
      if (!localFile.exists())
        localFile.mkdirs();
    }
  }

  // Hides and shows the offline panel again
  static void refreshOfflineLayout(LoadBase base)
  {
    // 8 is View.GONE and 0 is View.VISIBLE.
    base.offlineLayout.setVisibility(8);
    base.offlineLayout.setVisibility(0);
  }

  final void showStorageError()
  {
    // "shared" means the storage is exported over USB, which gets its own message.
    if ("shared".equals(Environment.getExternalStorageState()))
      offlineTextView.setText(getString(R.string.shdd_not_base_offline_info2_1, new Object[] { baseCode }));
    else
      offlineTextView.setText(getString(R.string.shdd_not_base_offline_info2, new Object[] { baseCode }));
    // Step 3 makes the back key restore the offline info text.
    step = 3;
  }

  static boolean hasDictionaryParts(LoadBase base)
  {
    return EngineLoader.filesExist(base.dictionaryIds, EngineLoader.getBasePath(base, 1), true);
  }

  public final void openBase()
  {
    LaunchApplication localLaunchApplication = (LaunchApplication)getApplication();
    // While the loader is busy, opening is deferred to a runnable on the main thread, with a
    // cancelable progress dialog.
    if (localLaunchApplication.getCurrentSession().getLoader().isLoading())
    {
      ProgressDialog localProgressDialog = new ProgressDialog(this);
      localProgressDialog.setCancelable(true);
      localProgressDialog.setCanceledOnTouchOutside(true);
      localProgressDialog.setMessage(getString(R.string.shdd_direction_weit_title));
      Handler localHandler = new Handler(Looper.getMainLooper());
      localHandler.post(new OpenBaseRunnable(this, localProgressDialog, localHandler));
      return;
    }
    // Finishing here keeps the back key from returning to this screen.
    startActivity(DownloadUtils.getMainIntent(this));
    finish();
  }

  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    // 1 is Window.FEATURE_NO_TITLE; window features must be requested before setContentView.
    requestWindowFeature(1);
    setContentView(R.layout.load_base_main);
    instance = this;
    // 0 is RESULT_CANCELED, the result unless something replaces it.
    setResult(0);
    baseCode = AppUtils.getBaseName(this);
    DownloadPartList localDownloadPartList = DownloadPartList.getInstance(this);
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
    onlineOtaLayout.setVisibility(8);
    downloadLayout.setVisibility(8);
    offlineLayout.setVisibility(8);
    dictionaryUrls[0] = getString(R.string.shdd_url_dictionary1);
    dictionaryUrls[1] = getString(R.string.shdd_url_dictionary2);
    dictionaryIds[0] = getString(R.string.shdd_id_dictionary_part1);
    dictionaryIds[1] = getString(R.string.shdd_id_dictionary_part2);
    // Gathers the file paths of every missing part, words and sound, for the sdcard error message.
    StringBuilder localStringBuilder = new StringBuilder();
    soundMissing = "";
    wordsMissing = "";
    wordsMissing = collectMissingParts(localStringBuilder, localDownloadPartList.getPartsOfType(PartType.WORDS)).toString();
    soundMissing = collectMissingParts(localStringBuilder, localDownloadPartList.getPartsOfType(PartType.SOUND)).toString();
    StringBuilder localStringBuilder1 = new StringBuilder();
    localStringBuilder1.append(getString(R.string.shdd_not_base_offline_info1));
    // Each section is added only when parts of that type are missing; otherwise offlineInfo is
    // just the intro text.
    if (!TextUtils.isEmpty(wordsMissing))
      localStringBuilder1.append(getString(R.string.shdd_not_base_check_dict, new Object[] { "\n" + wordsMissing }));
    if (!TextUtils.isEmpty(soundMissing))
      localStringBuilder1.append(getString(R.string.shdd_not_base_check_sound, new Object[] { "\n" + soundMissing }));
    offlineInfo = localStringBuilder1.toString();
    // The builder is a format argument, so the paths in it now are the ones in the message.
    sdcardError = getString(R.string.shdd_not_base_file_on_sdcard_not_found, new Object[] { localStringBuilder });
    offlineBackButton.setOnClickListener(new OfflineBackClickListener(this));
    offlineForwardButton.setOnClickListener(new OfflineForwardClickListener(this));
    // The screen opens straight on the offline panel at step 2, so back finishes the activity.
    state = 1;
    offlineBackButton.requestFocus();
    mainLayout.setVisibility(8);
    offlineLayout.setVisibility(0);
    offlineTextView.setText(offlineInfo);
    step = 2;
    ensureDataDir();
  }

  @Override
  protected Dialog onCreateDialog(int paramInt)
  {
    AlertDialog localAlertDialog = null;
    inflater = LayoutInflater.from(this);
    switch (paramInt)
    {
    case 2:
    {
      // Read when the dialog is first built; Android reuses created dialogs, so a later
      // errorMessage is not shown unless the dialog is rebuilt.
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
      // The sdcard dialog can only be closed with its OK button.
      dialog.setCanceledOnTouchOutside(false);
      dialog.setCancelable(false);
      localAlertDialog = dialog;
      break;
    case 4:
      dialogView = inflater.inflate(R.layout.load_base_dialog, null);
      messageView = ((TextView)dialogView.findViewById(R.id.LoadBase_Message));
      messageView.setText(sdcardError);
      dialog = new AlertDialog.Builder(this).setTitle(R.string.shdd_not_base_error_dialog_title).setView(dialogView).setPositiveButton(R.string.shdd_not_base_ok, new MissingFilesDialogClickListener(this)).create();
      localAlertDialog = dialog;
      break;
    default:
      break;
    }
    // Unknown ids return null, so no dialog is shown.
    return localAlertDialog;
  }

  // The back key steps back through the screens of this activity
  @Override
  public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    boolean bool = true;
    // 4 is KeyEvent.KEYCODE_BACK; for every step the key is consumed.
    if (paramInt == 4)
    {
      switch (step)
      {
      // Step 1 leaves step unchanged and opens the base.
      case 1:
        openBase();
        return bool;
      case 2:
        finish();
        break;
      case 3:
        offlineTextView.setText(offlineInfo);
        step = 2;
        return bool;
      case 4:
        showStorageError();
        return bool;
      case 5:
        onlineOtaLayout.setVisibility(8);
        mainLayout.setVisibility(0);
        break;
      case 6:
        break;
      default:
        return bool;
      }
      // Reached only from steps 2, 5 and 6.
      step = 1;
    }
    else
      bool = super.onKeyDown(paramInt, paramKeyEvent);
    return bool;
  }
}
