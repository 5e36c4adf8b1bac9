package app.resource.folder;

import com.elnoren.mobile.resource.Resource;

/**
 * Callbacks of choosing the folder to move resources to.
 */
public class FolderMoveTask {

    public interface FolderMoveCallback {

        /** The target folder was chosen: its id and its resource. */
        void onChosen(long folderId, Resource resource);
    }

    public interface ConfirmCallback {

        /** The user confirmed the move. */
        void onConfirm();
    }

    public interface ResourceActionCallback {

        /** The resources changed; the list reloads. */
        void onRefresh();
    }

    public interface OnMoveListener extends FolderMoveCallback {
    }
}
