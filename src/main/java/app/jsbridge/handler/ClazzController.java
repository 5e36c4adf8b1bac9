/*
 * Handles the images and videos a web page asks the user to pick. It opens a chooser or the
 * camera, hands images to the upload list screen or to a FileUploadTask, and uploads videos with
 * UploadTask2 behind a progress popup. Video path, size, duration and dimensions come from
 * readVideoInfo, which reads either a content provider row or a plain file. Results reach the page
 * as JSON through bridge.triggerJs, and failures carry result -1 together with the camera value.
 * The static accessors let other classes reach compressImage, sendFailure and the handler.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;

import app.attachment.media.FileSizeFormatter;
import app.common.util.ImageLoader;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.course.chapter.AttachPicker;
import app.dalnetia.FileUploadTask;
import app.dalnetia.UploadProgressPopup;
import app.dalnetia.UploadTask2;

import com.elnoren.mobile.R;
import com.elnoren.mobile.dalnetia.ui.UploadListActivity;
import com.elnoren.mobile.group.bean.JCameraConfig;
import com.elnoren.mobile.group.ui.JCameraActivity;
import com.elnoren.mobile.note.ui.VideoSelectActivity;
import com.fanzhou.common.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 网页选取图片、视频后的处理：压缩、上传到云盘，并把结果通过 CLIENT_CHOOSE_IMAGE_RESULT 回传给页面
 */
public class ClazzController {

    /**
     * Every event sent to the page from this class uses this name, whether it reports success or
     * failure, so the page tells them apart by the JSON they carry.
     */
    public static final String ACTION_CHOOSE_IMAGE_RESULT = "CLIENT_CHOOSE_IMAGE_RESULT";

    /**
     * Longest side, in pixels, that compressImage aims for before sampling.
     */
    public static final int MAX_IMAGE_SIZE = 850;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs this controller,
     * so that thread must have a looper, as the main thread does.
     */
    public Handler handler = new Handler();

    public static void compressImage(ClazzController controller, String path, String zipPath) {
        controller.compressImage(path, zipPath);
    }

    /**
     * A cancelled upload is reported with the same result -1 event that an oversize video
     * produces.
     */
    public static void onUploadCancelled(ClazzController controller, BaseHandler bridge, int camera) {
        controller.sendFailure(bridge, camera);
    }

    public static Handler getHandler(ClazzController controller) {
        return controller.handler;
    }

    /**
     * 打开本地选取：系统的图片/视频选择器，结果走 customRequestCode；没有可用的选择器时打开视频选择页，结果走
     * videoRequestCode（"video_uri"）。
     */
    public static void openMediaChooser(Fragment fragment, int customRequestCode, int videoRequestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // The wildcard type combined with EXTRA_MIME_TYPES limits the picker to images and videos,
        // and CATEGORY_OPENABLE asks only for content that can be opened as a stream.
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            fragment.startActivityForResult(intent, customRequestCode);
        } catch (ActivityNotFoundException e) {
            // When no activity handles ACTION_GET_CONTENT, the in-app video selector opens
            // instead, so the result comes back under videoRequestCode.
            fragment.startActivityForResult(new Intent(fragment.getContext(), VideoSelectActivity.class), videoRequestCode);
        }
    }

    /**
     * The camera argument is not forwarded to the activity.
     */
    public static void startVideo(Activity activity, int camera, int requestCode) {
        Intent intent = new Intent(activity, VideoSelectActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    public void openJCamera(Fragment fragment, int maxCount, int cropCover, int requestCode) {
        JCameraConfig.JCameraConfigBuilder configBuilder = new JCameraConfig.JCameraConfigBuilder();
        configBuilder.setMaxCount(maxCount);
        // Only the value 1 turns on cropping; any other value skips it.
        if (cropCover == 1) {
            // 选择图片之后进入裁剪界面
            configBuilder.setCutImageConfig(new JCameraConfig.CutImageConfig());
        }
        JCameraActivity.start(fragment, configBuilder.build(), requestCode);
    }

    /**
     * 选中的图片交给上传列表页，存为云盘文件（"mode" 0），上传完成后由 requestCode 把结果 "data" 回到 fragment。
     */
    public void uploadImages(Fragment fragment, List<ImageItem> imageItems, int requestCode) {
        // A null list returns without starting anything, so the fragment gets no result; an empty
        // list still opens the screen.
        if (imageItems == null) return;
        // putExtra runs after putExtras and replaces the bundle's mode 1, so this path opens the
        // list screen in mode 0.
        fragment.startActivityForResult(buildUploadListIntent(fragment.getContext(), imageItems).putExtra("mode", 0), requestCode);
    }

    public void uploadImages(Activity activity, List<ImageItem> imageItems, int requestCode) {
        if (imageItems == null) return;
        // Unlike the fragment variant, this one keeps the mode 1 set in buildUploadListIntent.
        activity.startActivityForResult(buildUploadListIntent(activity, imageItems), requestCode);
    }

    /**
     * 图片上传到云盘，结果由 ChooseImageCallback 回传页面。
     */
    public void uploadImages(Activity activity, List<ImageItem> imageItems, BaseHandler bridge) {
        // Both null and empty lists return silently, and the page then gets no event.
        if (imageItems == null || imageItems.isEmpty()) return;
        List<String> paths = new ArrayList<>();
        // The paths keep the order of imageItems, and the callback also receives the items
        // themselves.
        for (ImageItem item : imageItems) {
            paths.add(item.getImagePath());
        }
        FileUploadTask uploadTask = new FileUploadTask(paths);
        uploadTask.setCallback(new ChooseImageCallback(this, bridge, activity, imageItems));
        uploadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 拍照/相册选取的图片先进入上传列表页，结果的 "images" 由 handleImages 回传页面。
     */
    public void editImages(Fragment fragment, List<ImageItem> imageItems, int requestCode) {
        if (imageItems == null) return;
        fragment.startActivityForResult(buildUploadListIntent(fragment.getContext(), imageItems), requestCode);
    }

    public void handleImages(String images, int camera, BaseHandler bridge) {
        try {
            JSONObject data = new JSONObject();
            data.put("camera", camera);
            // images goes in as a single string value, so the page receives it escaped inside the
            // JSON rather than as a nested array; a failing put or trigger is only printed.
            data.put("files", images);
            bridge.triggerJs(ACTION_CHOOSE_IMAGE_RESULT, data.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty path shows a toast and returns without notifying the page. An oversize file shows a
     * toast and sends a failure event with the camera value; a maxSize of 0 means no limit.
     */
    public void handleVideo(Activity activity, Uri uri, int camera, long maxSize, BaseHandler bridge) {
        HashMap<String, Object> info = readVideoInfo(activity, uri);
        // A null info map also yields an empty path, so info is always non-null once the empty
        // check below has passed.
        String videoPath = info != null && info.containsKey("path") ? (String) info.get("path") : "";
        if (StringUtils3.isEmpty(videoPath)) {
            ToastUtils2.show(activity, activity.getResources().getString(R.string.video_no_tip));
            return;
        }
        // The provider's size is used when present; otherwise the file's length on disk is used.
        long size = info.get("size") != null ? (Long) info.get("size") : new File(videoPath).length();
        // For example, with maxSize 52428800 and a 60000000-byte video the check fails and the
        // page gets the failure event, while a size exactly equal to maxSize passes.
        if (maxSize != 0 && size > maxSize) {
            ToastUtils2.show(activity, "视频文件超过" + FileSizeFormatter.format(maxSize));
            sendFailure(bridge, camera);
            return;
        }
        File file = new File(videoPath);
        UploadProgressPopup popup = new UploadProgressPopup(activity, bridge.view);
        UploadTask2 task = new UploadTask2(file, activity);
        // The popup's listener holds the task so that actions on the popup can reach the running
        // upload, while the task's listener gets the popup, file, size and camera value to report
        // the outcome.
        popup.setListener(new TaskStateCallback(this, task, bridge, camera));
        task.setListener(new UploadResultCallback(this, popup, activity, file, camera, size, bridge));
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 第三方页面选取的视频（不超过100M）上传到云盘，结果由 ThirdCloudCallback 回传页面。
     */
    public void handleThirdPartyUri(Activity activity, Uri uri, BaseHandler bridge) {
        HashMap<String, Object> info = readVideoInfo(activity, uri);
        String videoPath = info != null && info.containsKey("path") ? (String) info.get("path") : "";
        if (StringUtils3.isEmpty(videoPath)) {
            ToastUtils2.show(activity, activity.getResources().getString(R.string.video_no_tip));
            return;
        }
        long size = info.get("size") != null ? (Long) info.get("size") : new File(videoPath).length();
        // 100 * 1024 * 1024 is 104857600 bytes, which fits in an int before widening, and a file
        // of exactly that size is accepted. Unlike handleVideo, an oversize file here only shows a
        // toast, and the page gets no failure event.
        long sizeLimit = 100 * 1024 * 1024;
        if (size > sizeLimit) {
            ToastUtils2.show(activity, "视频文件超过100M");
            return;
        }
        List<String> paths = new ArrayList<>();
        paths.add(videoPath);
        FileUploadTask uploadTask = new FileUploadTask(paths);
        // The whole info map goes to the callback, so the duration, width and height read from the
        // metadata can be reported with the upload.
        uploadTask.setCallback(new ThirdCloudCallback(this, bridge, activity, info, size));
        uploadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 课程资料里选取的视频上传，结果由 listener 收到；进度弹窗显示在 container 上。
     */
    public void uploadVideo(Activity activity, Uri uri, AttachPicker.SelectInfoListener listener, View container) {
        HashMap<String, Object> info = readVideoInfo(activity, uri);
        String videoPath = info != null && info.containsKey("path") ? (String) info.get("path") : "";
        if (StringUtils3.isEmpty(videoPath)) {
            ToastUtils2.show(activity, activity.getResources().getString(R.string.video_no_tip));
            return;
        }
        // No size limit applies on this path.
        long size = info.get("size") != null ? (Long) info.get("size") : new File(videoPath).length();
        File file = new File(videoPath);
        UploadProgressPopup popup = new UploadProgressPopup(activity, container);
        UploadTask2 task = new UploadTask2(file, activity);
        // TaskControlCallback gets only the task, and the result goes to the given listener rather
        // than to a page.
        popup.setListener(new TaskControlCallback(this, task));
        task.setListener(new VideoUploadListener(this, popup, activity, file, size, listener));
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * The items are copied into an ArrayList of Parcelable so the Bundle can carry them, and mode
     * is set to 1 for every caller.
     */
    private Intent buildUploadListIntent(android.content.Context context, List<ImageItem> imageItems) {
        Intent intent = new Intent(context, UploadListActivity.class);
        Bundle bd = new Bundle();
        bd.putParcelableArrayList("selectImage", new ArrayList<Parcelable>(imageItems));
        bd.putInt("mode", 1);
        intent.putExtras(bd);
        return intent;
    }

    private HashMap<String, Object> readVideoInfo(Activity activity, Uri uri) {
        // Only the content scheme is queried; any other uri is treated as a file path, and
        // uri.getPath() drops a file scheme.
        if (uri.toString().startsWith("content://")) {
            Cursor cursor = activity.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    HashMap<String, Object> map = new HashMap<>();
                    String videoPath = "";
                    int index = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
                    // A provider row without the DATA or SIZE column leaves that key out, so
                    // callers fall back to an empty path or to the file length.
                    if (index > -1) {
                        videoPath = cursor.getString(index);
                        map.put("path", videoPath);
                    }
                    index = cursor.getColumnIndex(MediaStore.Video.Media.SIZE);
                    if (index > -1) {
                        map.put("size", cursor.getLong(index));
                    }
                    // The cursor is closed before the slower metadata read; a query with no rows
                    // returns null, the same as a null cursor.
                    cursor.close();
                    // Without a DATA column videoPath stays empty, and putVideoMetadata then
                    // returns without adding anything.
                    putVideoMetadata(map, videoPath);
                    return map;
                } else {
                    cursor.close();
                }
            }
        } else {
            File file = new File(uri.getPath());
            HashMap<String, Object> map = new HashMap<>();
            map.put("path", file.getAbsolutePath());
            map.put("size", file.length());
            putVideoMetadata(map, file.getAbsolutePath());
            return map;
        }
        return null;
    }

    private void putVideoMetadata(HashMap<String, Object> map, String videoPath) {
        if (StringUtils3.isEmpty(videoPath)) return;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            // Duration is in milliseconds. A missing value makes parseLong throw, and the catch
            // below absorbs that while keeping any keys already put.
            long duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            map.put("duration", duration);
            // A frame taken at 1 microsecond gives the displayed size; when no frame decodes, the
            // width and height metadata are used instead.
            Bitmap bitmap = retriever.getFrameAtTime(1);
            if (bitmap != null) {
                map.put("width", bitmap.getWidth());
                map.put("height", bitmap.getHeight());
                bitmap.recycle();
            } else {
                map.put("width", Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)));
                map.put("height", Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes at a reduced sample size and writes a JPEG at quality 30.
     */
    private void compressImage(String path, String zipPath) {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // RGB_565 uses two bytes per pixel instead of four, halving the memory of the decoded
            // bitmap.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, this call decodes no pixels and only fills outWidth and
            // outHeight.
            BitmapFactory.decodeFile(path, options);
            int outMax = Math.max(options.outWidth, options.outHeight);
            // For example, a 4000x3000 photo gives 4000 / 850 ≈ 4.7, which the steps below round
            // to 4. A 1200-pixel side gives about 1.41, which matches no step and stays below 2,
            // so that image decodes at full size.
            float zoomRatio = (float) outMax / MAX_IMAGE_SIZE;
            if (zoomRatio > 8) {
                zoomRatio = 16;
            } else if (zoomRatio >= 6) {
                zoomRatio = 8;
            } else if (zoomRatio >= 3) {
                zoomRatio = 4;
            } else if (zoomRatio > 1.5) {
                zoomRatio = 2;
            }
            // inSampleSize is then 2, 4, 8 or 16, always a power of two; ratios up to 1.5 leave it
            // at the default, which decodes full size.
            if (zoomRatio >= 2) {
                options.inSampleSize = (int) zoomRatio;
            }
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(path, options);
            // On OutOfMemoryError nothing is written, and the caller is not told.
            ImageLoader.saveBitmap(bitmap, zipPath, Bitmap.CompressFormat.JPEG, 30);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } finally {
            // The finally block frees the decoded pixels whether or not saving succeeded.
            if (bitmap != null)
                bitmap.recycle();
        }
    }

    private void sendFailure(BaseHandler bridge, int camera) {
        // With a null bridge nothing is sent.
        if (bridge != null) {
            try {
                JSONObject data = new JSONObject();
                data.put("result", -1);
                data.put("camera", camera);
                bridge.triggerJs(ACTION_CHOOSE_IMAGE_RESULT, data.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
