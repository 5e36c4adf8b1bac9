/*
 * Dialog button handler that only dismisses the dialog that fired it; the button index does not
 * change what happens.
 */
package app.group.listener2;

import android.content.DialogInterface;

import com.elnoren.mobile.group.ui.TopicReplyEditorActivity;

public class DialogCancelListener implements DialogInterface.OnClickListener {

    public final TopicReplyEditorActivity activity;

    public DialogCancelListener(TopicReplyEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
