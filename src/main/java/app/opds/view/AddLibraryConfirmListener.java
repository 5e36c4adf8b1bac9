/*
 * OK-button handler for the add-library dialog, wired up by showAddDialog. A click passes the name
 * and URL fields and the dialog to the fragment's static submitNewLibrary, which validates the
 * text and starts the fetch. The fields are read at click time, so they hold whatever the user has
 * typed.
 */
package app.opds.view;

import android.content.DialogInterface;
import android.widget.EditText;

import app.common.dialog.CustomDialog;

public class AddLibraryConfirmListener implements DialogInterface.OnClickListener {
    public final CustomDialog dialog;
    public final OpdsLibraryFragment fragment;
    public final EditText nameInput;
    public final EditText urlInput;

    public AddLibraryConfirmListener(OpdsLibraryFragment libFrag, EditText nameInputView, EditText urlInputView, CustomDialog dialogParam) {
        fragment = libFrag;
        nameInput = nameInputView;
        urlInput = urlInputView;
        dialog = dialogParam;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        OpdsLibraryFragment.submitNewLibrary(fragment, nameInput, urlInput, dialog);
    }
}
