/*
 * Lets the user pick dictionary words and return them to the caller as a card URI. setupViews
 * reads the "multi" extra and opens Start for a result when the dictionary service is not ready.
 * Otherwise it puts the result list in multiple-choice mode and wires the send button, whose
 * enabled state follows the checked count. sendSelection turns the checked ids into an RESULT_OK
 * URI result, and outside multi mode dialog 1 reports that the feature is not supported.
 */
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
import android.widget.ListView;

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
    // The send button is enabled only when at least one id is checked, so checkedIds[0] exists
    // when this runs from that button; that value, narrowed to int, picks the item passed to
    // buildCardUri together with all ids.
    long[] checkedIds = activity.getCheckedIds();
    Uri uri = CardLinks.buildCardUri(activity, (WordItem)activity.currentAdapter().getItem((int)checkedIds[0]), checkedIds);
    Intent result = new Intent();
    result.setData(uri);
    activity.setResult(RESULT_OK, result);
    activity.finish();
  }

  final void updateSendButton()
  {
    sendButton.setEnabled(getCheckedIds().length > 0);
  }

  // Ids of the checked list items
  final long[] getCheckedIds()
  {
    // The array can also hold positions whose value is false, so only true entries are copied.
    // Example: {2:true, 5:false, 7:true} has size 3, count ends at 2, and the ids of positions 2
    // and 7 go into a trimmed array of length 2.
    SparseBooleanArray checkedPositions = getResultList().getCheckedItemPositions();
    int size = checkedPositions.size();
    long[] ids = new long[size];
    int index = 0;
    int count = 0;
    while (index < size)
    {
      int nextCount = count;
      if (checkedPositions.valueAt(index))
      {
        nextCount = count + 1;
        ids[count] = currentAdapter().getItemId(checkedPositions.keyAt(index));
      }
      index++;
      count = nextCount;
    }
    long[] checkedIds;
    // When every entry is checked, the array is returned untrimmed.
    if (count == size)
      checkedIds = ids;
    else
    {
      checkedIds = new long[count];
      System.arraycopy(ids, 0, checkedIds, 0, count);
    }
    return checkedIds;
  }

  @Override
  protected final ListAdapter createListAdapter(Dictionary dictionary)
  {
    Section section = new Section(null, dictionary.getWordCount(), dictionary.getCurrentIndex());
    return new DictionaryCardAdapter(this, this, dictionary, section, AppConfig.getInstance().isMultiLine());
  }

  @Override
  protected final void switchWordList(int listIndex, boolean searchAgain)
  {
    super.switchWordList(listIndex, searchAgain);
    // Switching lists can change the checked set, so in multi mode the button is checked again.
    if (multiSelect)
      updateSendButton();
  }

  @Override
  protected final void openStartScreen()
  {
    Intent intent = new Intent(this, Start.class);
    // Request code 100 is matched in onActivityResult, which sets up the views again or finishes
    // if the service still cannot start.
    intent.putExtra("finish_after_init", getClass());
    startActivityForResult(intent, 100);
  }

  @Override
  protected final void setupViews()
  {
    super.setupViews();
    // The result stays canceled until sendSelection replaces it.
    setResult(RESULT_CANCELED);
    if (launchIntent != null)
      multiSelect = launchIntent.getBooleanExtra("multi", false);
    // Without the dictionary service the views below stay unwired until onActivityResult calls
    // this method again.
    if (!initDictionaryService())
    {
      openStartScreen();
      return;
    }
    getResultList().setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
    getResultList().setItemsCanFocus(true);
    getResultList().setOnItemClickListener(new CardItemClickListener(this));
    sendButton = ((Button)findViewById(R.id.btn_send_to_flash));
    sendButton.setOnClickListener(new SendCardsClickListener(this));
    updateSendButton();
    if (searchInput != null)
      searchInput.setText("");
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
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 100)
    {
      if (initDictionaryService())
        setupViews();
      else
        finish();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    // setupViews reads launchIntent, so it is filled before super.onCreate runs and kept if it is
    // already set.
    if (launchIntent == null)
      launchIntent = getIntent();
    super.onCreate(savedInstanceState);
  }

  @Override
  protected Dialog onCreateDialog(int id)
  {
    switch (id)
    {
    // Only id 1 leaves the switch and gets the not-supported dialog; other ids go to the
    // superclass.
    default:
      return super.onCreateDialog(id);
    case 1:
    }
    AlertDialog dialog = new AlertDialog.Builder(this).setPositiveButton(R.string.shdd_register_dialog_ok, new NotSupportedDialogClickListener(this, id)).setMessage(R.string.flash_cards_not_supported).create();
    dialog.setCanceledOnTouchOutside(false);
    dialog.setOnDismissListener(new NotSupportedDismissListener(this));
    return dialog;
  }

  @Override
  public void registerForContextMenu(View view)
  {
    // The result list is kept out of context-menu registration; other views are registered as
    // usual.
    if (view != getResultList())
      super.registerForContextMenu(view);
  }
}
