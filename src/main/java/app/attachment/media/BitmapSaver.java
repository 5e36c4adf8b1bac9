package app.attachment.media;

import com.elnoren.mobile.attachment.Attachment;

import java.util.List;

/**
 * Callbacks of saving pictures for the editor: the saved (or uploaded) paths, or the failure.
 */
public class BitmapSaver {

    public interface EditorCallback {

        /** The pictures are saved; their paths (or addresses once uploaded). */
        default void onResult(List<String> paths) {
        }

        /** One picture is done: its path or address. */
        default void onResult(String path) {
        }

        /** Saving failed, with the reason. */
        default void onError(String message) {
        }
    }

    public interface OnSave1Callback {

        /** The attachments made, and the files that could not be saved. */
        void onSaveCompleted(List<Attachment> attachments, List<String> errorFiles);

        default void onSaveFailed() {
        }
    }
}
