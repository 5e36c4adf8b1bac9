package app.note.listener;

import com.elnoren.mobile.group.branch.GroupManager;
import com.elnoren.mobile.note.widget.NoteListTitleBar;

/**
 * Frees the title bar's resources once a group load finishes.
 */
public class NoteTitleBarGroupListener implements GroupManager.GroupLoadCallback {


    private final NoteListTitleBar titleBar;

    public NoteTitleBarGroupListener(NoteListTitleBar titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onFinished(boolean success, String message) {
        // This runs whether the load succeeded or failed; the message is ignored.
        titleBar.releaseResources();
    }
}
