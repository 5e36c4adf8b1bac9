/*
 * Declares the callback a recording reports through: its length when it ends, and whether it
 * succeeded, was cancelled or failed.
 */
package app.mobile.media.record;

/**
 * Records a video from the camera.
 */
public class RecordController {

    /** The end of a recording (its length in seconds), and how it ended. */
    public interface RecordCallback {
        void onRecordEnd(double length);

        void onRecordSuccess();

        void onRecordCancel();

        void onRecordError(Exception error);
    }
}
