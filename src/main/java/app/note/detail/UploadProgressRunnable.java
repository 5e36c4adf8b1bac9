/*
 * Applies one upload progress update to a row. It writes a percentage into the progress text and
 * keeps the action view unclickable, but only when the item belongs to the adapter's note and its
 * image is the one this listener tracks.
 */
package app.note.detail;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.note.NoteImageItem;

public class UploadProgressRunnable implements Runnable {
    public final NoteImageAdapter.NoteImageUploadListener listener;
    public final NoteImageItem item;
    public final View view;
    public final TextView textView;
    public final long current;
    public final long total;

    public UploadProgressRunnable(NoteImageAdapter.NoteImageUploadListener listener, NoteImageItem item, View view, TextView textView, long current, long total) {
        this.listener = listener;
        this.item = item;
        this.view = view;
        this.textView = textView;
        this.current = current;
        this.total = total;
    }

    public void run() {
        // The item's text must equal the adapter note's cid and the local paths must match;
        // otherwise the update is dropped.
        if (this.item.getImage() != null && TextUtils.equals(this.item.getText(), this.listener.adapter.note.getCid())) {
            String image = this.item.getImage().getLocalPath();
            if (TextUtils.equals(image, this.listener.dataInfo.getLocalPath())) {
                this.view.setClickable(false);
                // Multiplying before the integer division gives whole percents. For example,
                // current 512 and total 2048 give 51200 / 2048 = 25, shown as "25%". total must be
                // non-zero.
                this.textView.setText((this.current * 100) / this.total + "%");
            }
        }
    }
}
