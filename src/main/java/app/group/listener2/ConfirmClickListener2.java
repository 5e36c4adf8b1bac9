/*
 * Handles a dialog button by asking its CommentValidateFragment to clear everything through
 * requestClearAll, whichever button was pressed.
 */
package app.group.listener2;

import android.content.DialogInterface;

public class ConfirmClickListener2 implements DialogInterface.OnClickListener {
    public final CommentValidateFragment owner;

    public ConfirmClickListener2(CommentValidateFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CommentValidateFragment.requestClearAll(owner);
    }
}
