/*
 * Starts image cropping with UCrop and loads bitmaps with Glide for a size callback. Every crop
 * method first asks getPhotoDir for the cache images directory on external storage; when it is
 * empty, the method shows a no-sdcard toast and returns null. Otherwise each method builds a new
 * destination file and configures UCrop for JPEG output with black bars, free-style cropping,
 * hidden bottom controls and a visible frame. It then launches the crop screen with the caller's
 * request code and returns the destination file, so the caller can read it when the result
 * arrives.
 */
package app.group.listener2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import app.base.storage.CacheDirManager;

import com.elnoren.mobile.R;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImageCropHelper {

    public static final int CROP_SIZE = 180;

    public static final int MAX_RESULT_SIZE = 1024;

    /**
     * Callback that receives an int code from the thumbnail load.
     */
    public interface LoadListener {
        void onResult(int code);
    }

    /**
     * Returns the images cache directory path, creating it if absent, but only while external
     * storage is mounted; otherwise it returns the empty string, which the crop methods treat as
     * no storage.
     */
    public static String getPhotoDir() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File imageDir = CacheDirManager.getInstance().getDir("images");
            if (!imageDir.exists()) {
                imageDir.mkdirs();
            }
            return imageDir.toString();
        }
        return "";
    }

    /**
     * Loads the url as a bitmap through Glide into a BitmapSizeTarget that holds the listener;
     * Glide loads asynchronously, so this method returns before the load completes.
     */
    public static void loadThumbnail(Context ctx, String url, LoadListener listener) {
        com.bumptech.glide.Glide.with(ctx)
                .asBitmap()
                .load(url)
                .into(new BitmapSizeTarget(listener));
    }


    /**
     * Crops at aspect ratio w:h and caps the output at rw by rh pixels; for example, w=1, h=1,
     * rw=180, rh=180 gives a square crop of at most 180 pixels per side.
     */
    public static File cropPhotoWithOptions (Activity ctx, String sourceUri, int w, int h, int rw, int rh, int requestCode) {
        String mPhotoDir = getPhotoDir();
        // Catches getPhotoDir's empty no-storage result before any file is created.
        if (mPhotoDir == null || mPhotoDir.isEmpty()) {
            Toast.makeText(ctx, ctx.getString(R.string.no_sdcard), Toast.LENGTH_SHORT).show();
            return null;
        }
        // Named by the current millisecond count plus .jpg inside the images directory.
        File cropPhoto = new File(mPhotoDir, System.currentTimeMillis() + ".jpg");
        Uri destinationUri = Uri.fromFile(cropPhoto);
        UCrop uCrop = UCrop.of(Uri.parse(sourceUri), destinationUri);
        uCrop.withAspectRatio(w, h);
        uCrop.withMaxResultSize(rw, rh);
        UCrop.Options options = new UCrop.Options();
        options.setStatusBarColor(Color.BLACK);
        options.setToolbarColor(Color.BLACK);
        options.setFreeStyleCropEnabled(true);
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setAllowedGestures(0,0,3);
        // Zoom is limited to three times the minimum scale.
        options.setMaxScaleMultiplier(3);
        options.setHideBottomControls(true);
        options.setShowCropGrid(false);
        options.setShowCropFrame(true);
        uCrop.withOptions(options);
        // Launches the crop activity from ctx, and the result comes back to ctx's onActivityResult
        // with requestCode; this method returns at once.
        uCrop.start(ctx, requestCode);
        // The returned file is filled by UCrop only once the user finishes cropping.
        return cropPhoto;
    }

    /**
     * Works like cropPhotoWithOptions, but rw and rh set the aspect ratio and no maximum result
     * size is applied.
     */
    public static File cropPhotoFromActivity (Activity ctx, String imageUri, int rw, int rh, int requestCode) {
        String mPhotoDir = getPhotoDir();
        if (mPhotoDir == null || mPhotoDir.isEmpty()) {
            Toast.makeText(ctx, ctx.getString(R.string.no_sdcard), Toast.LENGTH_SHORT).show();
            return null;
        }
        File cropPhoto = new File(mPhotoDir, System.currentTimeMillis() + ".jpg");
        Uri destinationUri = Uri.fromFile(cropPhoto);
        UCrop uCrop = UCrop.of(Uri.parse(imageUri), destinationUri);
        uCrop.withAspectRatio(rw,rh);
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setToolbarColor(Color.BLACK);
        options.setStatusBarColor(Color.BLACK);
        options.setFreeStyleCropEnabled(true);
        options.setAllowedGestures(0,0,3);
        options.setMaxScaleMultiplier(3);
        options.setHideBottomControls(true);
        options.setShowCropGrid(false);
        options.setShowCropFrame(true);
        uCrop.withOptions(options);
        uCrop.start(ctx, requestCode);
        return cropPhoto;
    }

    /**
     * Fragment variant: the intent is started from the fragment, so the result returns to the
     * fragment's onActivityResult instead of the activity's.
     */
    public static File cropPhotoFromFragment (Fragment fragment, String imageUri, int rw, int rh, int requestCode) {
        String mPhotoDir = getPhotoDir();
        if (mPhotoDir == null || mPhotoDir.isEmpty()) {
            Toast.makeText(fragment.getContext(), fragment.getResources().getString(R.string.no_sdcard), Toast.LENGTH_SHORT).show();
            return null;
        }
        File cropPhoto = new File(mPhotoDir, System.currentTimeMillis() + ".jpg");
        Uri destinationUri = Uri.fromFile(cropPhoto);
        UCrop uCrop = UCrop.of(Uri.parse(imageUri), destinationUri);
        uCrop.withAspectRatio(rw,rh);
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setToolbarColor(Color.BLACK);
        options.setStatusBarColor(Color.BLACK);
        options.setFreeStyleCropEnabled(true);
        options.setAllowedGestures(0,0,3);
        options.setMaxScaleMultiplier(3);
        options.setHideBottomControls(true);
        options.setShowCropGrid(false);
        options.setShowCropFrame(true);
        uCrop.withOptions(options);
        fragment.startActivityForResult(uCrop.getIntent(fragment.getContext()), requestCode);
        return cropPhoto;
    }

    /**
     * Names the file by local date and time, and sets neither an aspect ratio nor a maximum result
     * size.
     */
    public static File cropPhotoNamedByTime(Activity ctx, String imageUri, int requestCode) {
        String mPhotoDir = getPhotoDir();
        if (mPhotoDir == null || mPhotoDir.isEmpty()) {
            Toast.makeText(ctx, ctx.getString(R.string.no_sdcard), Toast.LENGTH_SHORT).show();
            return null;
        }
        // The pattern gives a 17-digit name: year, month, day, hour, minute, second and
        // millisecond.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String fileName=sdf.format(new Date())+".jpg";
        File cropPhoto = new File(mPhotoDir,fileName);
        Uri destinationUri = Uri.fromFile(cropPhoto);
        UCrop uCrop = UCrop.of(Uri.parse(imageUri), destinationUri);
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setStatusBarColor(Color.BLACK);
        options.setToolbarColor(Color.BLACK);
        options.setAllowedGestures(0,0,3);
        options.setMaxScaleMultiplier(3);
        options.setFreeStyleCropEnabled(true);
        options.setHideBottomControls(true);
        options.setShowCropGrid(false);
        options.setShowCropFrame(true);
        uCrop.withOptions(options);
        uCrop.start(ctx, requestCode);
        return cropPhoto;
    }
}
