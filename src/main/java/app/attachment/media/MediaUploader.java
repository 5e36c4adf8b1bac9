/*
 * Holds only the callback interface through which an upload reports its progress text and its
 * final result text.
 */
package app.attachment.media;

/**
 * Uploads a picked media file; what it tells while uploading.
 */
public class MediaUploader {

    /** Progress and the end of one upload, each with the uploaded file's text (its progress, its answer). */
    public interface UploadCallback {
        void onUploadProgress(String progress);

        void onUploadFinished(String result);
    }
}
