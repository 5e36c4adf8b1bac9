package app.group.topic.ui;

import android.content.DialogInterface;

/**
 * The dialog click listener if the user clicks save.
 */

public class ConfirmClickListener implements DialogInterface.OnClickListener {
    // The activity
    private final TopicEditActivity activity;
    // The save state
    private final boolean save;

    /**
     * Constructs an instance of the listener.
     *
     * @param activity the activity
     */
    public ConfirmClickListener(TopicEditActivity activity, boolean save) {
        this.activity = activity;
        this.save = save;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The save flag chooses the action: true refreshes attachments and keeps editing, false
        // ends editing.
        if (save) {
            activity.refreshAttachments();
        } else {
            activity.finishEditing();
        }
    }
}
