/*
 * Button handler for topic discussion dialogs that only dismisses the clicked dialog, so pressing
 * it leaves the topics unchanged.
 */
package app.misavio.listener;

import android.content.DialogInterface;

import com.elnoren.mobile.misavio.ui.ClassTopicDiscussionActivity;

public class DismissTopicDialogListener implements DialogInterface.OnClickListener {
    public final ClassTopicDiscussionActivity activity;
    public DismissTopicDialogListener(ClassTopicDiscussionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
