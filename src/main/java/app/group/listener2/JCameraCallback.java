/*
 * Receives results from the camera view and turns them into files handed back through
 * JCameraActivity's static helpers. Photos are compressed to JPEG at quality 100, recordings get a
 * saved thumbnail and are delivered directly or for compression, edit requests save the frame and
 * start EditImageActivity, and quick captures are routed to a crop screen. Every output path is
 * the camera config's image home plus a file name the activity supplies, so all methods write into
 * the same folder.
 */
package app.group.listener2;

import android.graphics.Bitmap;
import android.net.Uri;

import app.common.util.ImageLoader;

import com.android.common.utils.CommonUtils;
import com.elnoren.camera.listener.JCameraListener;
import com.elnoren.imageeditlibrary.editimage.EditImageActivity;
import com.elnoren.mobile.group.ui.JCameraActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class JCameraCallback implements JCameraListener {

    public final JCameraActivity activity;

    public JCameraCallback(JCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void captureSuccess(Bitmap bitmap) {
        // A null bitmap finishes the activity and then reports the failure; nothing is written.
        if (bitmap == null) {
            this.activity.finish();
            JCameraActivity.handleCaptureFailed(this.activity);
            return;
        }

        // The image home is concatenated directly with the file name, so it must already end with
        // a separator.
        String path = JCameraActivity.getCameraConfig(this.activity).getImageHome() + JCameraActivity.getImageFileName(this.activity);
        Uri uri = Uri.fromFile(new File(path));
        // compressToFile returns whether the write succeeded; only then is the file URI delivered,
        // otherwise the failure handler runs and the activity is left open.
        if (ImageLoader.compressToFile(bitmap, path, Bitmap.CompressFormat.JPEG, 100)) {
            List list = new ArrayList<>();
            list.add(uri);
            // A single-element list with code 1, the same code the multi-image overload uses;
            // recordings use 2.
            JCameraActivity.deliverImages(this.activity, 1, list, null);
        } else {
            JCameraActivity.handleCaptureFailed(this.activity);
        }
    }

    @Override
    public void captureSuccess(List<Uri> list) {
        // A null or empty list only finishes the activity; unlike the bitmap path, no failure is
        // reported.
        if (list == null || list.isEmpty()) {
            this.activity.finish();
            return;
        }

        JCameraActivity.deliverImages(this.activity, 1, list, null);
    }

    @Override
    public void recordSuccess(String path, Bitmap thumb) {
        // The thumbnail is written to the same kind of path as a photo: image home plus the
        // activity's image file name.
        String thumbPath = JCameraActivity.getCameraConfig(this.activity).getImageHome() + JCameraActivity.getImageFileName(this.activity);
        Uri thumbUri = Uri.fromFile(new File(thumbPath));
        // The compression result is ignored here, so thumbUri is delivered even if the thumbnail
        // could not be written.
        ImageLoader.compressToFile(thumb, thumbPath, Bitmap.CompressFormat.JPEG, 100);

        // The config decides whether the raw video path goes to the compression path or is
        // delivered as is.
        if (JCameraActivity.getCameraConfig(this.activity).isVideoNeedCompress()) {
            JCameraActivity.deliverVideoForCompress(this.activity, 2, thumbUri, path);
        } else {
            // Uri.parse on a plain file path gives a URI without a scheme, unlike the Uri.fromFile
            // used for the thumbnail.
            Uri videoUri = Uri.parse(path);
            JCameraActivity.deliverVideo(this.activity, 2, thumbUri, videoUri);
        }
    }

    @Override
    public void editImage(Bitmap bitmap) {
        // When isFastClick() is true the request is dropped without saving anything; a null bitmap
        // is also ignored.
        if (CommonUtils.isFastClick()) {
            return;
        }

        if (bitmap != null) {
            // The frame is saved under an "edit" subfolder of image home, while the editor is
            // given the normal image path as its output target.
            String editPath = JCameraActivity.getCameraConfig(this.activity).getImageHome() + "edit" + File.separator + JCameraActivity.getEditFileName(this.activity);
            ImageLoader.saveToFile(bitmap, editPath);

            String modifyPath = JCameraActivity.getCameraConfig(this.activity).getImageHome() + JCameraActivity.getImageFileName(this.activity);
            EditImageActivity.start(this.activity, 0, editPath, modifyPath, 65280);
            // Each launched edit's source path is recorded in the activity's list, one entry per
            // edit.
            JCameraActivity.getEditedPaths(this.activity).add(editPath);
        }
    }

    @Override
    public void quit() {
        this.activity.finish();
    }

    @Override
    public void onQuickCapture(Bitmap bitmap) {
        // If the JPEG write fails, no crop screen starts and the activity stays open.
        String path = JCameraActivity.getCameraConfig(this.activity).getImageHome() + JCameraActivity.getImageFileName(this.activity);
        Uri uri = Uri.fromFile(new File(path));
        if (ImageLoader.compressToFile(bitmap, path, Bitmap.CompressFormat.JPEG, 100)) {
            // Equal aspect values pick cropPhotoWithOptions, which also caps width and height at
            // maxPx; e.g. 1:1 takes this branch, while 4:3 uses cropPhotoFromActivity with no size
            // cap.
            if (JCameraActivity.getCameraConfig(this.activity).getCutImageConfig().aspectY == JCameraActivity.getCameraConfig(this.activity).getCutImageConfig().aspectX) {
                JCameraActivity.startCrop(this.activity, ImageCropHelper.cropPhotoWithOptions(this.activity, uri.toString(), JCameraActivity.getCameraConfig(this.activity).getCutImageConfig().aspectX, JCameraActivity.getCameraConfig(this.activity).getCutImageConfig().aspectY, JCameraActivity.getCameraConfig(this.activity).getCutImageConfig().maxPx, JCameraActivity.getCameraConfig(this.activity).getCutImageConfig().maxPx, 65281));
            } else {
                JCameraActivity.startCrop(this.activity, ImageCropHelper.cropPhotoFromActivity(this.activity, uri.toString(), JCameraActivity.getCameraConfig(this.activity).getCutImageConfig().aspectX, JCameraActivity.getCameraConfig(this.activity).getCutImageConfig().aspectY, 65281));
            }
        }
    }
}
