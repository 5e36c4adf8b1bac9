package app.dalnetia;

import com.fanzhou.loader.Result;

/**
 * Callbacks of uploading a file to the cloud disk.
 */
public class UploadTask2 {

    public interface UploadListener {

        void onUploadResult(Result result);
    }

    public interface RecognizeListener {

        /** The upload starts. */
        default void onStart() {
        }

        /**
         * Bytes sent so far of the total.
         * The names are one step of the same callback; implement any one of them.
         */
        default void onProgress(int current, int total) {
            setProgress(current, total);
        }

        default void setProgress(int current, int total) {
        }

        /**
         * The upload ended: result 1 with the uploaded file as data, else the error.
         * The names are one step of the same callback; implement any one of them.
         */
        default void onResult(Result result) {
            onComplete(result);
        }

        default void onComplete(Result result) {
            onUploadResult(result);
        }

        default void onUploadResult(Result result) {
        }
    }
}
