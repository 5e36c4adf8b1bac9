package app.resource.folder;

import com.elnoren.mobile.resource.Resource;

/**
 * Callbacks of choosing the folder to move resources to.
 */
public class FolderMoveTask {

    public interface FolderMoveCallback {

        /**
         * The target folder was chosen (its id and its resource).
         * The names are one step of the same callback; implement any one of them.
         */
        default void onChosen(long folderId, Resource resource) {
            onMoved(folderId, resource);
        }

        default void onMoved(long folderId, Resource resource) {
            onFolderSelected(folderId, resource);
        }

        default void onFolderSelected(long folderId, Resource resource) {
            onTargetChosen(folderId, resource);
        }

        default void onTargetChosen(long folderId, Resource resource) {
            onResourceSelected(folderId, resource);
        }

        default void onResourceSelected(long folderId, Resource resource) {
            onResourceSaved(folderId, resource);
        }

        default void onResourceSaved(long folderId, Resource resource) {
            onSubscribed(folderId, resource);
        }

        default void onSubscribed(long folderId, Resource resource) {
            onSelected(folderId, resource);
        }

        default void onSelected(long folderId, Resource resource) {
            onFolderMoved(folderId, resource);
        }

        default void onFolderMoved(long folderId, Resource resource) {
        }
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
