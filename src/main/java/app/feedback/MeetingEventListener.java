/*
 * Shows one conversation image in a full-screen dialog that show() builds. The image source is
 * picked in order: a file at the URL's cache path that decodes, then the URL itself when it is an
 * absolute local path, and otherwise the shared ImageLoader with a PhotoLoadingListener. Touches
 * on the image go through GestureTouchListener to the gesture detector made in the constructor,
 * and its single tap reaches onSingleTap. The static accessors give those helper classes the
 * detector, the URL and the bitmap, and saveBitmap writes a bitmap as JPEG.
 */
package app.feedback;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.GestureDetector;
import android.view.View;
import android.widget.ImageView;

import app.common.io.FileUtils;

import com.elnoren.mobile.R;
import com.elnoren.mobile.feedback.FeedbackMessage;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Full-screen view of an image of the feedback conversation: the cached copy is shown at once,
 * otherwise the image is loaded and cached; a single tap closes it.
 */
public class MeetingEventListener {

    /**
     * Click on a message of the conversation, e.g. to send a failed one again.
     */
    public interface OnMessageClickListener {
        void onMessageClick(FeedbackMessage message);
    }

    public static class ViewHolder {
        public ImageView imageView;
        public View progressView;
    }

    public final Context context;
    public final String imageUrl;
    public Bitmap bitmap;
    public Dialog dialog;
    public ViewHolder holder;
    public GestureDetector gestureDetector;

    /**
     * The detector is made before show(), so the touch listener set there always has one to feed.
     */
    public MeetingEventListener(Context context, String imageUrl) {
        this.context = context;
        this.imageUrl = imageUrl;
        this.gestureDetector = new GestureDetector(context, new SingleTapGestureListener(this));
    }

    public void show() {
        dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.dialog_feedback_image);
        holder = new ViewHolder();
        holder.imageView = (ImageView) dialog.findViewById(R.id.iv_feedback_preview);
        holder.progressView = dialog.findViewById(R.id.pb_feedback_preview);
        holder.imageView.setOnTouchListener(new GestureTouchListener(this));
        dialog.show();
        // An empty cache path skips the file check. A file that decodes to null leaves bitmap
        // null, so the next sources are tried.
        String path = FileUtils.getCachePath(imageUrl);
        if (path.length() > 0 && new File(path).exists()) {
            bitmap = BitmapFactory.decodeFile(path);
        }
        if (bitmap != null) {
            holder.imageView.setImageBitmap(bitmap);
            holder.progressView.setVisibility(View.GONE);
        } else if (imageUrl != null && imageUrl.startsWith("/")) {
            bitmap = BitmapFactory.decodeFile(imageUrl);
            holder.imageView.setImageBitmap(bitmap);
            holder.progressView.setVisibility(View.GONE);
        } else {
            // The progress view stays visible until the loader's listener reports back.
            ImageLoader.getInstance().loadImage(imageUrl, new PhotoLoadingListener(this, holder));
        }
    }

    public void onSingleTap() {
        // The check makes a repeated tap, or a tap after the dialog is gone, do nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static GestureDetector getGestureDetector(MeetingEventListener panel) {
        return panel.gestureDetector;
    }

    public static String getImageUrl(MeetingEventListener panel) {
        return panel.imageUrl;
    }

    /**
     * holder is null before show(), so in that case only the field is set.
     */
    public static void setBitmap(MeetingEventListener panel, Bitmap bitmap) {
        panel.bitmap = bitmap;
        if (panel.holder != null) {
            panel.holder.progressView.setVisibility(View.GONE);
        }
    }

    public static void saveBitmap(Bitmap bitmap, File file) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality 90 on the 0–100 scale. The stream is closed in finally even when writing
            // fails.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
