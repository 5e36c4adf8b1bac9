/*
 * Positive-button handler of the share confirmation dialog; it keeps its fragment and passes it to
 * the fragment's forward routine.
 */
package app.core.main.group.topiclist;

import android.content.DialogInterface;
import app.study.main.group.topic.TopicListFragment2;

/**
 * The user agreed that the shared group may be seen outside it: closes the dialog and forwards the
 * group.
 */
public class ShareConfirmListener implements DialogInterface.OnClickListener {

    public final TopicListFragment2 owner;

    public ShareConfirmListener(TopicListFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissed before forwarding, so the dialog is already closed when the next step starts.
        dialog.dismiss();
        TopicListFragment2.callOnForwardClicked(owner);
    }
}
