/*
 * Dialog click listener that, on any click, calls openBookshelf on its BookOpenHandler, the same
 * action that DialogCancelListener takes.
 */
package app.jsbridge.handler;

import android.content.DialogInterface;

public class DialogOkListener implements DialogInterface.OnClickListener {
    public final BookOpenHandler action;

    public DialogOkListener(BookOpenHandler action) {
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        action.openBookshelf();
    }
}
