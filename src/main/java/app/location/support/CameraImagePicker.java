/*
 * Takes a photo through JCameraActivity and tracks the file that results. requestPermissionAndOpen
 * asks for storage and camera permission, then opens a square-cropping camera screen whose result
 * returns to the calling Activity under REQUEST_CODE. The caller then hands the returned path to
 * resolvePath, which turns a content or file URI into a filesystem path and stores it as photoFile
 * for hasPhoto, getPhotoFile and deletePhoto. The context must be a FragmentActivity for the
 * permission request and an Activity for the camera launch.
 */
package app.location.support;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;

import app.common.util.ToastUtils2;
import app.group.listener2.ImageCropHelper;
import com.tbruyelle.rxpermissions2.RxPermissions;

import com.elnoren.mobile.group.bean.JCameraConfig;
import com.elnoren.mobile.group.ui.JCameraActivity;
import com.fanzhou.R;

import java.io.File;

public class CameraImagePicker {

    public static final int REQUEST_CODE = 0xFE21;

    public Context context;

    public File photoFile;

    public CameraImagePicker(Context context) {
        this.context = context;
    }

    public boolean hasPhoto() {
        return photoFile != null && photoFile.exists();
    }

    public File getPhotoFile() {
        return photoFile;
    }

    public void requestPermissionAndOpen() {
        // The cast throws ClassCastException if the picker was built with a context that is not a
        // FragmentActivity.
        new RxPermissions((FragmentActivity) context)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe(isAllow -> {
                    // With several permissions requested, isAllow is true only when all of them
                    // are granted.
                    if (isAllow) {
                        openCamera(context);
                    } else {
                        ToastUtils2.showToast(context.getApplicationContext(), R.string.fz_permission_camera_write_external_storage);
                    }
                });
    }

    public void deletePhoto() {
        if (photoFile != null && photoFile.exists()) {
            photoFile.delete();
            // The field is reset only when a file existed, so a photoFile that points to a missing
            // file stays set.
            photoFile = null;
        }
    }

    private void openCamera(Context context) {
        String status = Environment.getExternalStorageState();
        // The method stops with a toast unless external storage is mounted for reading and
        // writing.
        if (!status.equals(Environment.MEDIA_MOUNTED)) {
            ToastUtils2.showToastResource(this.context, R.string.msg_no_sdcard);
            return;
        }
        JCameraConfig.JCameraConfigBuilder configBuilder = new JCameraConfig.JCameraConfigBuilder();
        JCameraConfig.CutImageConfig config = new JCameraConfig.CutImageConfig();
        // Asks for a square crop (aspect 1 by 1) with maxPx set to 1024.
        config.aspectX = 1;
        config.aspectY = 1;
        config.maxPx = 1024;
        configBuilder.setCutImageConfig(config);
        configBuilder.setMode(0);
        configBuilder.setOutputDir(ImageCropHelper.getPhotoDir());
        configBuilder.setMode(1);
        configBuilder.setFeature(257);
        JCameraActivity.startForResult((Activity) context, configBuilder.build(), REQUEST_CODE);
    }

    public String resolvePath(Context context, String path) {
        if (path.startsWith("content://")) {
            Uri resUri = Uri.parse(path);
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor actualImageCursor = context.getContentResolver().query(resUri, proj, null, null, null);
            if (actualImageCursor != null) {
                if (actualImageCursor.moveToFirst()) {
                    int actual_image_column_index = actualImageCursor.getColumnIndexOrThrow(proj[0]);
                    actualImageCursor.moveToFirst();
                    path = actualImageCursor.getString(actual_image_column_index);
                }
                actualImageCursor.close();
            }
        } else if (path.startsWith("file://")) {
            path = path.substring(7);
        }
        // Any other string is used as a path unchanged. photoFile is replaced in every case, even
        // when no file exists at the path.
        photoFile = new File(path);
        return path;
    }
}
