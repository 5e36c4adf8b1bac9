/*
 * Sends picked images into a chat room one at a time: the background loop publishes each ImageItem
 * with a 300 ms pause between them.
 */
package app.chat.group2;

import android.os.AsyncTask;
import android.os.SystemClock;

import com.fanzhou.common.ImageItem;

import java.io.File;
import java.util.List;

public class UploadImagesTask extends AsyncTask<Void, ImageItem, Void> {

    public final ChatRoomFragment fragment;

    public final List images;

    public UploadImagesTask(ChatRoomFragment chatRoomFragment, List list) {
        fragment = chatRoomFragment;
        images = list;
    }

    @Override
    public Void doInBackground(Void... params) {
        for (Object image : images) {
            publishProgress((ImageItem) image);
            SystemClock.sleep(300);
        }

        return null;
    }

    @Override
    public void onProgressUpdate(ImageItem... values) {
        ImageItem image = values[0];
        // onProgressUpdate runs on the main thread, so sendImage is called there once per image,
        // in list order, with its upload-original flag.
        fragment.sendImage(new File(image.getImagePath()), image.isUploadOriginal());
    }
}
