/*
 * Relays the outcome of a note image upload for one NoteImageItem to every non-null listener of
 * the owning TopicImageCache. The item is first dropped from the cache's pending images, then the
 * result code picks the listener call. Progress is passed straight through.
 */
package app.chat.group;

import com.fanzhou.to.TData;

import app.common.task.TaskCallback;
import app.common.util.ImageLoader;
import app.note.NoteImageItem;
import app.note.video.CloudNoteManager;
import app.core.mobile.note.video.NoteImageUploader;

public class ItemUploadCallback implements NoteImageUploader.UploadCallback {
    public final TopicImageCache owner;
    public final NoteImageItem item;

    public ItemUploadCallback(TopicImageCache owner, NoteImageItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResult(TData<NoteImageItem> data) {
        // Nothing happens while the screen is finishing, not even removing the item from the
        // pending images.
        if (ImageLoader.isActivityFinishing(TopicImageCache.getContext(owner))) {
            return;
        }

        // The item is removed before any listener runs, whatever the outcome.
        TopicImageCache.getImages().remove(item);
        if (data != null) {
            int result = data.getResult();
            // Code 1 refreshes the cloud note keyed by the item's text and reports finished, 0
            // reports failed and 2 reports start; any other code removes the item and notifies no
            // one.
            if (result == 1) {
                CloudNoteManager.getInstance(TopicImageCache.getContext(owner)).refresh(item.getText(), (TaskCallback) null);
                for (TopicImageCache.ImageCacheListener listener : owner.listeners) {
                    if (listener != null) {
                        listener.onDownloadFinished(item);
                    }
                }
            } else if (result == 0) {
                for (TopicImageCache.ImageCacheListener listener : owner.listeners) {
                    if (listener != null) {
                        listener.onDownloadFailed(item);
                    }
                }
            } else if (result == 2) {
                for (TopicImageCache.ImageCacheListener listener : owner.listeners) {
                    if (listener != null) {
                        listener.onDownloadStart(item);
                    }
                }
            }
        } else {
            // A null reply counts as a failure.
            for (TopicImageCache.ImageCacheListener listener : owner.listeners) {
                if (listener != null) {
                    listener.onDownloadFailed(item);
                }
            }
        }
    }

    @Override
    public void onProgress(int progress, int total) {
        for (TopicImageCache.ImageCacheListener listener : owner.listeners) {
            if (listener != null) {
                listener.onDownloadProgress(item, progress, total);
            }
        }
    }
}
