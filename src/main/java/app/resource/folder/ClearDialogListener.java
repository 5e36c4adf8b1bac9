/*
 * Dialog button listener that tells the fragment to open its home view through its static helper,
 * whichever button is pressed.
 */
package app.resource.folder;

import android.content.DialogInterface;

import com.elnoren.mobile.resource.ui.MyAndFriendsSubDataFragment;

public class ClearDialogListener implements DialogInterface.OnClickListener {
    public final MyAndFriendsSubDataFragment fragment;

    public ClearDialogListener(MyAndFriendsSubDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored, so every button of the dialog leads here.
        MyAndFriendsSubDataFragment.callOpenHome(fragment);
    }
}
