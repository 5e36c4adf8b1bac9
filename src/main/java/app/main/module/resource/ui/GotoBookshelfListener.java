/*
 * Dialog button handler that ignores the dialog and button index. It asks the fragment, through
 * its static entry point, to open the bookshelf.
 */
package app.main.module.resource.ui;

import android.content.DialogInterface;

import com.elnoren.mobile.resource.ui.MyAndFriendsSubDataFragment;

/**
 * "Go to bookshelf" in the already-added dialog: opens the bookshelf.
 */
public class GotoBookshelfListener implements DialogInterface.OnClickListener {
    public final MyAndFriendsSubDataFragment fragment;

    public GotoBookshelfListener(MyAndFriendsSubDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MyAndFriendsSubDataFragment.callOpenBookshelf(fragment);
    }
}
