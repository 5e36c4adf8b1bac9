/*
 * Keeps the address of an uploaded video cover in the shared MediaHelper.coverUrl, where
 * buildVideoAttachment reads it.
 */
package app.attachment.media;

/**
 * The cover picture of a video being uploaded is up: its address is kept (MediaHelper.coverUrl)
 * for the video attachment made when the video itself is up. A failed cover leaves it empty.
 */
public class VideoCoverSaveCallback implements BitmapSaver.EditorCallback {

    public VideoCoverSaveCallback() {
        // Creating the callback clears any earlier cover, so a new video never takes the previous
        // video's cover.
        MediaHelper.coverUrl = "";
    }

    @Override
    public void onResult(java.util.List<String> urls) {
        // Only the first address is kept; a null or empty list leaves the cover empty.
        MediaHelper.coverUrl = urls == null || urls.isEmpty() ? "" : urls.get(0);
    }

    @Override
    public void onError(String message) {
        MediaHelper.coverUrl = "";
    }
}
