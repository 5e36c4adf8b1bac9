/*
 * Runs on a worker thread, in this order: it composes the final location image from the raw map
 * snapshot, builds a location attachment from the listener's chosen place, and passes both to
 * MyLocationMapActivity.handleSnapshot.
 */
package app.chat.group2;

import android.graphics.Bitmap;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.chat.ui.MyLocationMapActivity;

/**
 * 处理地图的截图
 *
 */
public class SnapshotSaveTask implements Runnable {

    public final MapSnapshotListener task;
    public final Bitmap bitmap;

    public SnapshotSaveTask(MapSnapshotListener task, Bitmap bitmap) {
        this.task = task;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        Bitmap locationIconBitmap = MyLocationMapActivity.composeSnapshot(task.activity, bitmap);
        Attachment attachment = MyLocationMapActivity.buildLocationAttachment(task.activity, task.poi);
        MyLocationMapActivity.handleSnapshot(task.activity, locationIconBitmap, attachment);
    }
}
