/*
 * Writes a decoded image into the file chosen when the listener was built, using the activity's
 * bitmap-saving routine. Only a completed load with a non-null bitmap writes anything. Start,
 * failure and cancel events leave the file as it was.
 */
package app.feedback;

import android.graphics.Bitmap;
import android.view.View;

import com.elnoren.mobile.feedback.FeedbackActivity;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;

public class ImageToFileListener implements ImageLoadingListener {

  public final FeedbackActivity activity;
  public final File file;

  public ImageToFileListener(FeedbackActivity activity, File file) {
    this.activity = activity;
    this.file = file;
  }

  @Override
  public void onLoadingStarted(String imageUri, View view) {
  }

  @Override
  public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
    if (bitmap == null) {
      return;
    }
    activity.saveBitmapToFile(bitmap, file);
  }

  @Override
  public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
  }

  @Override
  public void onLoadingCancelled(String imageUri, View view) {
  }
}
