/*
 * Dialog button handler that only dismisses the clicked dialog; the SearchFragment it holds is not
 * used.
 */
package app.resource.ui;

import android.content.DialogInterface;

public class DialogDismissListener implements DialogInterface.OnClickListener {

    public final SearchFragment fragment;

    public DialogDismissListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

}
