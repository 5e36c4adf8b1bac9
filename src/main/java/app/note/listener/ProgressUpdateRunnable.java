/*
 * Shows upload progress as a percentage on the image view held by an ImageUploadListener. It does
 * so only when the progress belongs to the note and image that view currently shows.
 */
package app.note.listener;

import android.text.TextUtils;

import com.elnoren.mobile.note.widget.ContentImageViewNew;

import app.note.NoteImageItem;

public class ProgressUpdateRunnable implements Runnable {
    public final ImageUploadListener owner;
    public final NoteImageItem task;
    public final long loaded;
    public final long total;

    public ProgressUpdateRunnable(ImageUploadListener owner, NoteImageItem task, long loaded, long total) {
        this.owner = owner;
        this.task = task;
        this.loaded = loaded;
        this.total = total;
    }

    @Override
    public void run() {
        // Items without an image are ignored.
        if(task.getImage() == null){
            return;
        }
        // The item's text must equal the view's note cid and the local paths must match, so
        // progress reported for any other image is discarded.
        if (TextUtils.equals(task.getText(), owner.view.note.getCid()) && TextUtils.equals(task.getImage().getLocalPath(), ContentImageViewNew.getImage(owner.view).getLocalPath())) {
            owner.view.retryButton.setClickable(false);
            // Long division truncates, so 1500 of 4000 bytes gives 150000 / 4000 = 37%.
            owner.view.progressText.setText(loaded * 100 / total + "%");
        }
    }
}
