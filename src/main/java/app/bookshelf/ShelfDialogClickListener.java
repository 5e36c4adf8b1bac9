/*
 * Starts the background delete of the selected books when the dialog button is pressed; the button
 * index is not checked.
 */
package app.bookshelf;

import android.content.DialogInterface;

public class ShelfDialogClickListener implements DialogInterface.OnClickListener {
    public ShelfDialogClickListener(BookShelfFragment2 controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        BookShelfFragment2.deleteInBackgroundOf(controller);
    }

    public final BookShelfFragment2 controller;
}
