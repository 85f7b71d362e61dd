package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListAdapter;

import com.evrivo.cards.CardLinks;
import com.evrivo.config.AppConfig;
import com.evrivo.core.Dictionary;
import com.evrivo.core.WordItem;

public class LookupCardActivity extends DictionaryActivity
  implements AdapterView.OnItemClickListener
{
  private boolean multiSelect = false;
  private Button sendButton;
  private Intent launchIntent;

  // Returns the checked words to the caller as a URI
  static void sendSelection(LookupCardActivity activity)
  {
    // Needs at least one checked item; updateSendButton keeps the send button disabled otherwise.
    long[] arrayOfLong = activity.getCheckedIds();
    Uri localUri = CardLinks.buildCardUri(activity, (WordItem)activity.currentAdapter().getItem((int)arrayOfLong[0]), arrayOfLong);
    Intent localIntent = new Intent();
    localIntent.setData(localUri);
    // -1 is RESULT_OK.
    activity.setResult(-1, localIntent);
    activity.finish();
  }

  final void updateSendButton()
  {
    sendButton.setEnabled(getCheckedIds().length > 0);
  }

  // Ids of the checked list items
  final long[] getCheckedIds()
  {
    SparseBooleanArray localSparseBooleanArray = getResultList().getCheckedItemPositions();
    // Checked positions can hold false entries for items unchecked later, so only true entries are
    // kept; 3 entries with one false give 2 ids.
    int i = localSparseBooleanArray.size();
    long[] arrayOfLong1 = new long[i];
    int j = 0;
    int k = 0;
    while (j < i)
    {
      int m = k;
      if (localSparseBooleanArray.valueAt(j))
      {
        m = k + 1;
        arrayOfLong1[k] = currentAdapter().getItemId(localSparseBooleanArray.keyAt(j));
      }
      j++;
      k = m;
    }
    long[] arrayOfLong2;
    // The array is trimmed only when some entries were false.
    if (k == i)
      arrayOfLong2 = arrayOfLong1;
    else
    {
      arrayOfLong2 = new long[k];
      System.arraycopy(arrayOfLong1, 0, arrayOfLong2, 0, k);
    }
    return arrayOfLong2;
  }

  @Override
  protected final ListAdapter createListAdapter(Dictionary paramDictionary)
  {
    Section localSection = new Section(null, paramDictionary.getLanguageCount(), paramDictionary.getCurrentIndex());
    return new DictionaryCardAdapter(this, this, paramDictionary, localSection, AppConfig.getInstance().getListStyle());
  }

  @Override
  protected final void switchWordList(int paramInt, boolean paramBoolean)
  {
    super.switchWordList(paramInt, paramBoolean);
    // Switching lists can change the checked set, so the send button is refreshed in multi mode.
    if (multiSelect)
      updateSendButton();
  }

  @Override
  protected final void openStartScreen()
  {
    Intent localIntent = new Intent(this, Start.class);
    // Request code 100 is what onActivityResult waits for.
    localIntent.putExtra("finish_after_init", getClass());
    startActivityForResult(localIntent, 100);
  }

  @Override
  protected final void setupViews()
  {
    super.setupViews();
    setResult(0);
    if (launchIntent != null)
      multiSelect = launchIntent.getBooleanExtra("multi", false);
    if (!initDictionaryService())
    {
      openStartScreen();
      return;
    }
    // 2 is ListView.CHOICE_MODE_MULTIPLE.
    getResultList().setChoiceMode(2);
    getResultList().setItemsCanFocus(true);
    getResultList().setOnItemClickListener(new CardItemClickListener(this));
    sendButton = ((Button)findViewById(R.id.btn_send_to_flash));
    sendButton.setOnClickListener(new SendCardsClickListener(this));
    updateSendButton();
    if (searchInput != null)
      searchInput.setText("");
    // Outside multi mode the "not supported" dialog is shown.
    if (!multiSelect)
      showDialog(1);
  }

  @Override
  protected final int getLayoutId()
  {
    return AppConfig.getInstance().hasLogo() ? R.layout.lookup_card_logo : R.layout.lookup_card;
  }

  @Override
  protected final boolean isHistoryEnabled()
  {
    return false;
  }

  @Override
  protected final boolean isSpeechEnabled()
  {
    return false;
  }

  @Override
  protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    super.onActivityResult(paramInt1, paramInt2, paramIntent);
    if (paramInt1 == 100)
    {
      // After the start screen returns, setup is retried; if the service still fails the activity
      // closes.
      if (initDictionaryService())
        setupViews();
      else
        finish();
    }
  }

  @Override
  protected void onCreate(Bundle paramBundle)
  {
    // The launch intent is stored before super.onCreate runs; setupViews reads it.
    if (launchIntent == null)
      launchIntent = getIntent();
    super.onCreate(paramBundle);
  }

  @Override
  protected Dialog onCreateDialog(int paramInt)
  {
    switch (paramInt)
    {
    // Only dialog id 1 is built here.
    default:
      return super.onCreateDialog(paramInt);
    case 1:
    }
    AlertDialog localAlertDialog = new AlertDialog.Builder(this).setPositiveButton(R.string.shdd_register_dialog_ok, new NotSupportedDialogClickListener(this, paramInt)).setMessage(R.string.flash_cards_not_supported).create();
    localAlertDialog.setCanceledOnTouchOutside(false);
    localAlertDialog.setOnDismissListener(new NotSupportedDismissListener(this));
    return localAlertDialog;
  }

  @Override
  public void registerForContextMenu(View paramView)
  {
    // The result list never gets a context menu.
    if (paramView != getResultList())
      super.registerForContextMenu(paramView);
  }
}
