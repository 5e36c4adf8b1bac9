/*
 * Refreshes the topic list footer of the host fragment whenever the dialog is clicked, whichever
 * button was pressed.
 */
package app.group.listener2;

import android.content.DialogInterface;

public class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
    public final TopicListFragment host;

    public ConfirmDialogClickListener(TopicListFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        TopicListFragment.refreshFooter(host);
    }
}
