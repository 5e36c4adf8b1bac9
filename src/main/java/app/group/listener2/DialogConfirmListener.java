/*
 * Forwards any click on a dialog button to the image viewer fragment's confirm handler; neither
 * the dialog nor the which argument is checked.
 */
package app.group.listener2;

import android.content.DialogInterface;

public class DialogConfirmListener implements DialogInterface.OnClickListener {
    public final TopicImageViewerFragment fragment;

    public DialogConfirmListener(TopicImageViewerFragment topicImageViewerFragment) {
        this.fragment = topicImageViewerFragment;
    }

    public void onClick(DialogInterface dialog, int which) {
        TopicImageViewerFragment.onDialogConfirmed(this.fragment);
    }
}
