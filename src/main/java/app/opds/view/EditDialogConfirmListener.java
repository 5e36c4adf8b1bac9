/*
 * On the confirm button of the edit dialog, saves the title and author typed into the two inputs
 * for the item identified by tag and holder, using OpdsSiteActivity.saveEdit, and then closes the
 * dialog.
 */
package app.opds.view;

import android.content.DialogInterface;
import android.widget.EditText;

import com.fanzhou.bookstore.ui.OpdsSiteActivity;

import app.common.dialog.CustomDialog;

public class EditDialogConfirmListener implements DialogInterface.OnClickListener {
    public final OpdsSiteActivity activity;
    public final OpdsSiteActivity.OpdsListHolder holder;
    public final EditText titleInput;
    public final EditText authorInput;
    public final CustomDialog dialog;
    public final Object tag;

    public EditDialogConfirmListener(OpdsSiteActivity activity, Object tag, OpdsSiteActivity.OpdsListHolder holder, EditText titleInput, EditText authorInput, CustomDialog dialog) {
        this.activity = activity;
        this.tag = tag;
        this.holder = holder;
        this.titleInput = titleInput;
        this.authorInput = authorInput;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        OpdsSiteActivity.saveEdit(this.activity, this.tag, this.holder, this.titleInput, this.authorInput);
        // this.dialog is the CustomDialog passed at construction, not the DialogInterface
        // parameter of the same name, and it is dismissed only after the edit is saved.
        this.dialog.dismiss();
    }
}
