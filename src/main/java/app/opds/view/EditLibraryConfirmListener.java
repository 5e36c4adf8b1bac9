/*
 * OK-button handler for the edit-library dialog, wired up by showEditDialog. It holds the library
 * being edited together with the input fields, and a click hands all of them to the fragment's
 * static submitEditedLibrary.
 */
package app.opds.view;

import android.content.DialogInterface;
import android.widget.EditText;

import com.fanzhou.bookstore.document.OpdsLibraryInfo;

import app.common.dialog.CustomDialog;

public class EditLibraryConfirmListener implements DialogInterface.OnClickListener {
    public final CustomDialog dialog;
    public final OpdsLibraryFragment fragment;
    public final OpdsLibraryInfo info;
    public final EditText nameInput;
    public final EditText urlInput;

    public EditLibraryConfirmListener(OpdsLibraryFragment libFrag, OpdsLibraryInfo libraryInfo, EditText nameInputView, EditText urlInputView, CustomDialog dialogParam) {
        fragment = libFrag;
        info = libraryInfo;
        nameInput = nameInputView;
        urlInput = urlInputView;
        dialog = dialogParam;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        OpdsLibraryFragment.submitEditedLibrary(fragment, info, nameInput, urlInput, dialog);
        // updateLibrary dismisses the dialog only when the input is valid. This call also closes
        // it when validation fails; after an empty name, the alert's retry button reopens it.
        dialog.dismiss();
    }
}
