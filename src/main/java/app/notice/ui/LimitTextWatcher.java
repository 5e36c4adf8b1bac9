/*
 * Caps the FolderEditFragment name field at 16 characters and keeps its save and delete buttons in
 * step with the text. After each edit it refreshes the save button, cuts longer text back to 16
 * characters with a toast, and shows the delete button only while the trimmed text is non-empty.
 */
package app.notice.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.common.util.StringUtils2;
import app.common.util.ToastUtils2;

public class LimitTextWatcher implements TextWatcher {

  public final FolderEditFragment owner;

  public LimitTextWatcher(FolderEditFragment owner) {
    this.owner = owner;
  }

  @Override
  public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
  }

  @Override public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

  }

  @Override
  public void afterTextChanged(Editable editable) {
    FolderEditFragment.refreshSaveButton(owner);
    // Trimmed from the text as it stood before any cut, and used only for the delete-button check
    // below.
    String text = editable.toString().trim();
    if (editable != null) {
      String nstr = editable.toString();
      if (nstr.length() > 16) {
        // For 17 typed characters this keeps the first 16 and puts the caret at the end. setText
        // fires afterTextChanged again, but 16 characters pass the check, so it does not loop.
        FolderEditFragment.getNameEdit(owner).setText(nstr.substring(0, 16));
        FolderEditFragment.getNameEdit(owner).setSelection(16);
        ToastUtils2.showToast(FolderEditFragment.getAttachedActivity(owner), "最多16个字哦");
      }
    }

    if (StringUtils2.isEmpty(text)) {
      FolderEditFragment.getDeleteButton(owner).setVisibility(View.GONE);
    } else {
      if (FolderEditFragment.getDeleteButton(owner).getVisibility() == View.GONE) {
        FolderEditFragment.getDeleteButton(owner).setVisibility(View.VISIBLE);
      }
    }
  }
}
