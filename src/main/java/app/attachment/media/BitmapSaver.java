package app.attachment.media;

import com.elnoren.mobile.attachment.Attachment;

import java.util.List;

/**
 * Callbacks of saving pictures for the editor: the saved (or uploaded) paths, or the failure.
 */
public class BitmapSaver {

    public interface EditorCallback {

        /**
         * The pictures are saved; their paths (or addresses once uploaded).
         * The names are one step of the same callback; implement any one of them.
         */
        default void onSaved(List<String> paths) {
            onUploaded(paths);
        }

        default void onUploaded(List<String> paths) {
        }

        /** One picture is done: its path or address. */
        default void onUploaded(String path) {
            onResult(path);
        }

        default void onResult(String path) {
        }

        /**
         * Saving failed, with the reason.
         * The names are one step of the same callback; implement any one of them.
         */
        default void onError(String message) {
            onFailed(message);
        }

        default void onFailed(String message) {
        }
    }

    public interface OnSave1Callback {

        /** The attachments made, and the files that could not be saved. */
        void onSaveCompleted(List<Attachment> attachments, List<String> errorFiles);

        default void onSaveFailed() {
        }
    }
}
