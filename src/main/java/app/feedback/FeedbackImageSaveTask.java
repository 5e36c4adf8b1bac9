/*
 * Stores a loaded feedback image, resolves it to a file path and builds a message around it.
 * Saving and the path lookup run on the calling thread, which is a background thread when started
 * from the image-loading listener. The list change, adapter refresh and send then happen together
 * in one task posted to the activity's handler.
 */
package app.feedback;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.elnoren.mobile.feedback.FeedbackActivity;
import com.elnoren.mobile.feedback.FeedbackMessage;

public class FeedbackImageSaveTask implements Runnable {
  public final FeedbackImageLoadingListener listener;
  public final String path;
  public final Bitmap bitmap;

  public FeedbackImageSaveTask(FeedbackImageLoadingListener listener, String path, Bitmap bitmap) {
    this.listener = listener;
    this.path = path;
    this.bitmap = bitmap;
  }

  @Override
  public void run() {
    // 存档并添加到列表显示
    String savePath = FeedbackActivity.saveImage(listener.activity, path, bitmap);
    // A content URI is resolved through the media store's data column, and if the cursor is null
    // or empty the URI itself stays as the path.
    if (savePath.startsWith("content://")) {
      String[] proj = { MediaStore.Images.Media.DATA };
      Cursor actualimagecursor = listener.activity.getContentResolver()
              .query(Uri.parse(savePath), proj, null, null, null);
      if (actualimagecursor != null) {
        if (actualimagecursor.moveToFirst()) {
          int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(proj[0]);
          actualimagecursor.moveToFirst();
          savePath = actualimagecursor.getString(actual_image_column_index);
        }
        actualimagecursor.close();
      }
    } else if (savePath.startsWith("file://")) {
      savePath = savePath.substring(7);
    }

    // The title is the part after the last slash, here "a.jpg", and a path with no slash gives -1
    // + 1 = 0, so the whole path is used.
    String title = savePath.substring(savePath.lastIndexOf("/") + 1);
    final FeedbackMessage message = FeedbackActivity.createMessage(listener.activity, 0,
            null, savePath, title);
    // The list is changed on the UI thread, right before the adapter is told in the same posted
    // task.
    FeedbackActivity.getHandler(listener.activity).post(new Runnable() {
      @Override
      public void run() {
        FeedbackActivity.getMessages(listener.activity).add(message);
        new FeedbackMessageAddTask(FeedbackImageSaveTask.this, message).run();
      }
    });
  }
}
