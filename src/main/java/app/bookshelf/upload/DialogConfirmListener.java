/*
 * Dialog button handler that ignores which button was pressed and always asks its BookBridge owner
 * to open the bookshelf.
 */
package app.bookshelf.upload;

import android.content.DialogInterface;

public class DialogConfirmListener implements DialogInterface.OnClickListener {
    public final BookBridge owner;

    public DialogConfirmListener(BookBridge owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        owner.openBookshelf();
    }
}
