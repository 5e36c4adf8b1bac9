/*
 * Dialog click listener that ignores which button or dialog fired and always calls openBookshelf
 * on the BookOpenHandler it was given.
 */
package app.jsbridge.handler;

import android.content.DialogInterface;

public class DialogCancelListener implements DialogInterface.OnClickListener {
    public final BookOpenHandler action;

    public DialogCancelListener(BookOpenHandler action) {
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        action.openBookshelf();
    }
}
