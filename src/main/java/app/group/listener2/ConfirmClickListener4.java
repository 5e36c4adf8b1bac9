/*
 * Dialog confirm handler. When the comment adapter already has a listener, it replaces it with the
 * validate listener's callback and calls validate on the bean with 1.
 */
package app.group.listener2;

import android.content.DialogInterface;

public class ConfirmClickListener4 implements DialogInterface.OnClickListener {

    public final CommentValidateClickListener5 owner;

    public ConfirmClickListener4(CommentValidateClickListener5 commentValidateClickListener) {
        owner = commentValidateClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (CommentAdapter.getListener(owner.owner) != null) {
            CommentAdapter.setListener(owner.owner, owner.callback);
            CommentAdapter.getListener(owner.owner).validate(owner.bean, 1);
        }
    }
}
