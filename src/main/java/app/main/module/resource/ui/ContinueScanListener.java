/*
 * Dialog button handler that ignores both the dialog and the button index it is given. Whichever
 * button it is attached to, it asks the fragment to start the scanner through the fragment's
 * static entry point.
 */
package app.main.module.resource.ui;

import android.content.DialogInterface;

import com.elnoren.mobile.resource.ui.MyAndFriendsSubDataFragment;

/**
 * "Continue to scan" in the already-added dialog: starts the scanner again.
 */
public class ContinueScanListener implements DialogInterface.OnClickListener {
    public final MyAndFriendsSubDataFragment fragment;

    public ContinueScanListener(MyAndFriendsSubDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MyAndFriendsSubDataFragment.callStartScan(fragment);
    }
}
