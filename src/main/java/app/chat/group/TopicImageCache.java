package app.chat.group;

import app.note.NoteImageItem;

/**
 * Callbacks of the downloads of topic pictures.
 */
public class TopicImageCache {

    public interface ImageCacheListener {

        default void onDownloadQueued(NoteImageItem item) {
        }

        default void onDownloadStart(NoteImageItem item) {
        }

        default void onDownloadFinished(NoteImageItem item) {
        }

        default void onDownloadFailed(NoteImageItem item) {
        }

        default void onFileMissing(NoteImageItem item) {
        }

        default void onDownloadProgress(NoteImageItem item, long progress, long max) {
        }
    }
}
