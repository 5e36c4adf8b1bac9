/*
 * A holder for the nested callback interface only. It has no state or logic of its own.
 */
package app.media;

/**
 * Callbacks of a media file being prepared for upload (a video being compressed, for example).
 */
public class UploadCallbacks {

    /** Told when the work starts, waits, advances and succeeds. */
    public interface UploadProgressCallback {
        void onStart();

        void onWaiting();

        void onLoading(float percent);

        void onSuccess();
    }
}
