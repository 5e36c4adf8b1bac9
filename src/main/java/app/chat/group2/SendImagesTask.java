/*
 * Sends picked images one at a time. The background loop publishes each ImageItem and then sleeps
 * 300 ms. onProgressUpdate, on the main thread, sends the image's file and upload-original flag
 * through the activity.
 */
package app.chat.group2;

import android.os.AsyncTask;
import android.os.SystemClock;

import com.elnoren.mobile.chat.ui.ChattingActivity;
import com.fanzhou.common.ImageItem;

import java.io.File;
import java.util.List;

public class SendImagesTask extends AsyncTask<Void, ImageItem, Void> {
    public final ChattingActivity activity;

    public final List images;

    public SendImagesTask(ChattingActivity chattingActivity, List list) {
        this.activity = chattingActivity;
        this.images = list;
    }

    @Override
    public Void doInBackground(Void... voidArr) {
        for (Object image : this.images) {
            publishProgress(new ImageItem[]{(ImageItem) image});
            // The pause spaces the sends, so ten images take about three seconds to queue.
            SystemClock.sleep(300);
        }
        return null;
    }

    @Override
    public void onProgressUpdate(ImageItem... imageItemArr) {
        ImageItem imageItem = imageItemArr[0];
        this.activity.sendImage(new File(imageItem.getImagePath()), imageItem.isUploadOriginal());
    }

}
