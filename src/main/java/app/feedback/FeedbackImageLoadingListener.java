/*
 * Once the image loader has decoded an image with a non-null bitmap, starts a new background
 * thread that saves the image and queues it as a feedback message, and ignores the start, failure
 * and cancel events.
 */
package app.feedback;

import android.graphics.Bitmap;
import android.view.View;

import com.elnoren.mobile.feedback.FeedbackActivity;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class FeedbackImageLoadingListener implements ImageLoadingListener {

  public final FeedbackActivity activity;

  public FeedbackImageLoadingListener(FeedbackActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onLoadingStarted(String imageUri, View view) {

  }

  @Override
  public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
    if (bitmap == null) {
      return;
    }
    new Thread(new FeedbackImageSaveTask(this, imageUri, bitmap)).start();
  }

  @Override
  public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

  }

  @Override
  public void onLoadingCancelled(String imageUri, View view) {

  }
}
