package app.attachment.media;

import java.io.File;

/**
 * Callbacks of downloading (and unpacking) a file.
 */
public class FileDownloader {

    public interface DownloadCallback {

        default void onStart() {
        }

        default void onProgress(int progress) {
        }

        /**
         * Done: the files written (unpacked).
         * The names are one step of the same callback; implement any one of them.
         */
        default void onComplete(File[] files) {
            onFinish(files);
        }

        default void onFinish(File[] files) {
        }

        default void onError() {
        }
    }
}
