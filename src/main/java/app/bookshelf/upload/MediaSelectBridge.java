/*
 * Connects native media picking and uploading to a web page through BaseJsExecutor.triggerJs,
 * sending JSON strings under the CLIENT_* event names declared here. Images are shrunk by their
 * longer side and uploaded with FileUploadTask. Videos are resolved from a content or file Uri
 * into a map of path, size, duration and dimensions, checked against an optional size limit, and
 * uploaded with UploadTask2 while an UploadProgressPopup tracks progress. Selected cloud files,
 * groups and chats are serialized and forwarded to the page. Static helpers let other classes
 * reach the private compressImage, sendFailure and handler of a given bridge.
 */
package app.bookshelf.upload;

import android.app.Activity;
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

import app.course.chapter.AttachPicker.SelectInfoListener;
import app.dalnetia.FileUploadTask;
import app.dalnetia.UploadProgressPopup;
import app.dalnetia.UploadTask2;
import app.common.util.ImageLoader;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.attachment.media.FileSizeFormatter;
import app.voice.VoiceRecorder;

import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.ConversationInfo;
import com.elnoren.mobile.chat.manager.VoiceCallManager;
import com.elnoren.mobile.dalnetia.ThirdCloudData;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.dalnetia.ui.UploadListActivity;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.bean.JCameraConfig;
import com.elnoren.mobile.group.ui.JCameraActivity;
import com.elnoren.mobile.note.ui.VideoSelectActivity;
import ui.popup.GsonHelper;
import com.fanzhou.common.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MediaSelectBridge {
    // event
    public static final String ACTION_CHOOSE_IMAGE_RESULT       = "CLIENT_CHOOSE_IMAGE_RESULT";
    public static final String ACTION_SELECT_RESULT             = "CLIENT_SELECT_RES";
    public static final String ACTION_SELECT_NOTE               = "CLIENT_SELECT_NOTE";

    public static final String ACTION_SELECT_CLOUDRES           = "CLIENT_SELECT_CLOUDRES";
    public static final String ACTION_AUDIO_RECORD              = "CLIENT_AUDIO_RECORD";
    public static final String ACTION_SELECT_GROUP              = "CLIENT_SELECT_GROUP";
    public static final String ACTION_SELECT_CHAT               = "CLIENT_SELECT_CHAT";

    /**
     * Target pixel length for an image's longer side; compressImage divides by it to choose a
     * decode sample size.
     */
    public static final int MAX_IMAGE_SIZE = 850;

    public static final String KEY_NAME = "name";
    public static final String KEY_LINK = "link";

    /**
     * The no-argument Handler binds to the looper of the thread that builds this bridge, so
     * construction must happen on a thread with a looper.
     */
    public Handler handler = new Handler();

    public static void compressImage(MediaSelectBridge bridge, String path, String zipPath) {
        bridge.compressImage(path, zipPath);
    }

    public void prepareImages(List<ImageItem> imageItems, BaseJsExecutor host) {
        if (imageItems == null) return;
        // The thread pool lets compression overlap other AsyncTasks instead of waiting in the
        // default serial queue; a null list starts nothing.
        new ImageCompressTask(this, imageItems, host).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public static void sendFailure(MediaSelectBridge bridge, BaseJsExecutor host, int camera) {
        bridge.sendFailure(host, camera);
    }

    public static Handler getHandler(MediaSelectBridge bridge) {
        return bridge.handler;
    }

    public void sendCloudFiles(ArrayList<DalneTiaFile1> selectedList, BaseJsExecutor host) {
        if (selectedList == null) return;

        try {
            // selectInfo holds Gson's output as a string, so the page receives JSON text nested
            // inside the JSON payload and has to parse it a second time.
            String selectInfo = GsonHelper.getGson().toJson(selectedList);
            JSONObject data = new JSONObject();
            data.put("selectInfo", selectInfo);
            host.triggerJs(ACTION_SELECT_CLOUDRES, data.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startUploadList(Fragment fragment, List<ImageItem> imageItems, int requestCode) {
        if (imageItems == null) return;

        Intent intent = new Intent(fragment.getContext(), UploadListActivity.class);
        Bundle bd = new Bundle();
        // The cast requires the caller to pass an ArrayList; any other List implementation throws
        // ClassCastException here.
        bd.putParcelableArrayList("selectImage", (ArrayList<? extends Parcelable>) imageItems);
        bd.putInt("mode", 1);
        intent.putExtras(bd);
        // The result returns to this fragment's onActivityResult under requestCode.
        fragment.startActivityForResult(intent, requestCode);
    }

    public void selectVideo(Activity act, Uri uri, BaseJsExecutor host) {
        // Passes -50 as the camera value and 0 as maxSize, which turns off the size check in
        // selectVideoWithLimit.
        selectVideoWithLimit(act, uri, -50, 0,host);
    }

    public void sendImageResult(String message, int camera, BaseJsExecutor host) {
        try {
            JSONObject data = new JSONObject();
            data.put("camera", camera);
            // files is stored as the given string, not as a parsed array.
            data.put("files", message);
            host.triggerJs(ACTION_CHOOSE_IMAGE_RESULT, data.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void compressImage(String path, String zipPath) {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // RGB_565 uses two bytes per pixel, half of ARGB_8888, and keeps no alpha.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            // This first pass fills only outWidth and outHeight and allocates no pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int width = options.outWidth;
            int height = options.outHeight;
            int outMax = 0;
            float zoomRatio;
            if (width > height) {
                outMax = width;
            } else {
                outMax = height;
            }

            // 计算出实际宽高和目标宽高的比率
            zoomRatio = (float) outMax / MAX_IMAGE_SIZE;
            // Ratios are rounded up into power-of-two sample sizes: above 8 gives 16, 6 up to 8
            // gives 8, 3 up to 6 gives 4, and above 1.5 up to 3 gives 2. At 1.5 or less the raw
            // ratio stays. Example: a 4000x3000 photo gives 4000/850 ≈ 4.7, so sample size 4 and a
            // 1000x750 decode.
            if (zoomRatio > 8) {
                zoomRatio = 16;
            } else if (zoomRatio >= 6) {
                zoomRatio = 8;
            } else if (zoomRatio >= 3) {
                zoomRatio = 4;
            } else if (zoomRatio > 1.5) {
                zoomRatio = 2;
            }
            // Only the bucketed values reach 2 or more, so the int cast never drops a fraction;
            // small images decode at full size.
            if (zoomRatio >= 2) {
                options.inSampleSize = (int) zoomRatio;
            }
            // The second pass decodes real pixels with the sample size chosen above.
            options.inJustDecodeBounds = false;

            bitmap = BitmapFactory.decodeFile(path, options);
            // The output is written to zipPath as JPEG at quality 30, whatever format the source
            // file had.
            ImageLoader.saveBitmap(bitmap, zipPath, Bitmap.CompressFormat.JPEG, 30);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } finally {
            // Recycling in finally frees the pixel memory both after a save and after an
            // OutOfMemoryError.
            if (bitmap != null)
                bitmap.recycle();
        }
    }

    public static void startVideoSelect(Activity activity, int camera, int requestCode) {
        Intent intent = new Intent(activity, VideoSelectActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    public void selectVideoWithLimit(Activity act, Uri uri, int camera, long maxSize, BaseJsExecutor host) {
        HashMap<String, Object> info = readVideoInfo(act, uri);
        // readVideoInfo may return null or a map without a path key; both cases end in the
        // empty-path toast.
        String videoPath = info != null && info.containsKey("path") ? (String) info.get("path") : "";
        if (StringUtils3.isEmpty(videoPath)) {
            ToastUtils2.show(act, act.getResources().getString(R.string.video_no_tip));
            return;
        }
        // A missing size column falls back to the file's length.
        long size = info.get("size") != null ? (Long) info.get("size") : new File(videoPath).length();

        // A maxSize of 0 means no limit. Example: with a maxSize of 20971520 bytes, a
        // 31457280-byte video shows the toast and sends a failure event.
        if (maxSize != 0 && size > maxSize) {
            ToastUtils2.show(act, "视频文件超过" + FileSizeFormatter.format(maxSize));
            // This tells the page the pick failed, tagged with the same camera value.
            sendFailure(host, camera);
            return;
        }
        uploadVideo(act, new File(videoPath), size, camera,host);
    }

    public void selectVideoForCard(Activity act, Uri uri, SelectInfoListener listener, View container) {
        HashMap<String, Object> info = readVideoInfo(act, uri);
        String videoPath = info != null && info.containsKey("path") ? (String) info.get("path") : "";
        if (StringUtils3.isEmpty(videoPath)) {
            ToastUtils2.show(act, act.getResources().getString(R.string.video_no_tip));
            return;
        }
        long size = info.get("size") != null ? (Long) info.get("size") : new File(videoPath).length();

        // Unlike selectVideoWithLimit, the card path has no size limit and sends no failure event;
        // progress anchors on container, and results go to listener.
        uploadVideoForCard(act, new File(videoPath), size, listener, container);
    }

    public HashMap<String, Object> readVideoInfo(Activity act, Uri uri) {
        if (uri.toString().startsWith("content://")) {
            Cursor cursor = act.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    HashMap<String, Object> map = new HashMap();
                    String videoPath = "";
                    // A missing DATA column leaves path out of the map and videoPath empty, so
                    // putVideoMetadata returns without reading anything.
                    int index = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
                    if (index > -1) {
                        videoPath = cursor.getString(index);
                        map.put("path", videoPath);
                    }
                    // A missing SIZE column leaves size out of the map, and callers then fall back
                    // to the file's length.
                    index = cursor.getColumnIndex(MediaStore.Video.Media.SIZE);
                    if (index > -1) {
                        long size = cursor.getLong(index);
                        map.put("size", size);
                    }
                    // The cursor is closed before metadata extraction, which only needs the path
                    // string.
                    cursor.close();

                    putVideoMetadata(map, videoPath);
                    return map;
                } else {
                    cursor.close();
                }
            }
        } else {
            // For a file Uri, size is File.length(), which is 0 when the file does not exist.
            File file = new File(uri.getPath());
            HashMap<String, Object> map = new HashMap<>();
            map.put("path", file.getAbsolutePath());
            map.put("size", file.length());
            putVideoMetadata(map, uri.getPath());
            return map;
        }

        return null;
    }

    private void putVideoMetadata(HashMap<String, Object> map, String videoPath) {
        // An empty path adds nothing, so the map keeps only path and size.
        if (StringUtils3.isEmpty(videoPath)) return;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);

            // A missing duration gives a null string, so parseLong throws and the catch below
            // keeps whatever keys were already put.
            long duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            map.put("duration", duration);
            // The time argument is in microseconds, so this asks for a frame near the start. Its
            // decoded size is used, with stored width and height metadata as the fallback when no
            // frame is returned.
            Bitmap bitmap = retriever.getFrameAtTime(1);
            if (bitmap != null) {
                map.put("width", bitmap.getWidth());
                map.put("height", bitmap.getHeight());
                bitmap.recycle();
                bitmap = null;
            } else {
                String widthStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                String heightStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                map.put("width", Integer.parseInt(widthStr));
                map.put("height", Integer.parseInt(heightStr));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void uploadVideo(final Activity act, File file, final long size, final int camera, final BaseJsExecutor host) {
        // The popup anchors on the host's web view; card uploads anchor on a caller-supplied view.
        final UploadProgressPopup popup = new UploadProgressPopup(act, host.webView);
        final UploadTask2 task = new UploadTask2(file, act);
        // Popup and task each get a callback holding the other side before execution starts, so
        // both are wired before the first progress report.
        popup.setListener(new UploadTaskCallback(this, task,  host, camera));
        task.setListener(new ImageUploadCallback(this, popup, act, file, camera, size, host));
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * The failure goes out under the host's own eventName with result -1, not under a fixed
     * CLIENT_* name; a null host sends nothing.
     */
    private void sendFailure(BaseJsExecutor host,int camera) {
        if (host != null) {
            try {
                JSONObject data = new JSONObject();
                data.put("result", -1);
                data.put("camera", camera);
                host.triggerJs(host.eventName, data.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void uploadVideoForCard(final Activity act, File file, final long size, final SelectInfoListener listener, final View container) {
        final UploadProgressPopup popup = new UploadProgressPopup(act, container);
        final UploadTask2 task = new UploadTask2(file, act);
        popup.setListener(new UploadCancelCallback(this, task));
        task.setListener(new VideoUploadCallback(this, popup, act, file, size, listener));
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Unlike the other video paths, this one uploads with FileUploadTask and hands the whole info
     * map to the callback, so duration and dimensions travel with the result.
     */
    public void selectVideoWithSizeCap(Activity act, Uri uri, BaseJsExecutor host) {
        HashMap info = readVideoInfo(act, uri);
        // Here a missing path gives null rather than an empty string.
        String videoPath = info != null ? (String) info.get("path") : null;
        if (StringUtils3.isEmpty(videoPath)) {
            ToastUtils2.show(act, act.getResources().getString(R.string.video_no_tip));
            return;
        }
        long size = info.get("size") != null ? (Long) info.get("size") : new File(videoPath).length();
        // 100 * 1024 * 1024 = 104857600 bytes; the int product fits and widens to long when
        // compared with size.
        long sizeLimit = 100 * 1024 * 1024;
        if (size > sizeLimit) {
            ToastUtils2.show(act, "视频文件超过100M");
            return;
        }
        List<String> paths = new ArrayList<>();
        paths.add(videoPath);
        FileUploadTask uploadTask = new FileUploadTask(paths);
        uploadTask.setCallback(new DalneTiaResultCallback(this, act, info, size, host));
        uploadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void uploadImages(Activity act, List<ImageItem> imageItems, BaseJsExecutor host) {
        // An empty list is rejected here too, so no upload task starts for zero files.
        if (imageItems == null || imageItems.isEmpty()) return;

        // Paths are uploaded exactly as stored in the items; CompressImagesTask passes items that
        // already point at compressed copies.
        List<String> paths = collectImagePaths(imageItems);
        FileUploadTask uploadTask = new FileUploadTask(paths);
        // The callback receives the original item list alongside the upload results.
        uploadTask.setCallback(new DalneTiaFilesCallback(this, act, host, imageItems));
        uploadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private List<String> collectImagePaths(List<ImageItem> imageItems) {
        // The paths keep the same order as imageItems, one for each item.
        List<String> paths = new ArrayList<>();for (ImageItem item : imageItems) {
            paths.add(item.getImagePath());
        }
        return paths;
    }

    public void openCamera(Activity context, int maxNum, int type, int requestCode) {
        JCameraConfig.JCameraConfigBuilder configBuilder = new JCameraConfig.JCameraConfigBuilder();
        configBuilder.setMaxCount(maxNum);
        // Only type 1 changes the mode; any other value leaves the builder's default.
        if (type == 1) {
            configBuilder.setMode(1);
        }
        VoiceRecorder recorder = VoiceRecorder.getInstance();
        // An active voice call takes precedence, so in that case the recorder state is never
        // checked.
        if (VoiceCallManager.hasInstance()) {
            configBuilder.setWarning("正在语音通话，请稍后再试");
        } else if (recorder != null && recorder.getStateValue() == 1) {
            configBuilder.setFeature(257);
            configBuilder.setWarning("正在录音，请稍后再试");
        }

        JCameraActivity.start(context, configBuilder.build(), requestCode);
    }

    public void sendCloudData(ThirdCloudData data, BaseJsExecutor host) {
        try {
            JSONObject json = new JSONObject();
            json.put("html", data.getHtml());
            json.put("size", data.getSize());
            json.put("duration", data.getDuration());
            // Cloud data shares the audio-record event with sendAudioRecord; any JSON error is
            // dropped with no log and no event.
            host.triggerJs(MediaSelectBridge.ACTION_AUDIO_RECORD, json.toString());
        } catch (Exception e) {
        }
    }

    public void sendAudioRecord(String callback, BaseJsExecutor host) {
        // The callback string is forwarded unchanged as the whole payload.
        host.triggerJs(MediaSelectBridge.ACTION_AUDIO_RECORD, callback);
    }

    public void sendGroups(List<Group> groups, BaseJsExecutor host) {
        if (groups == null) return;

        JSONObject data = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            for (Group group : groups) {
                // Each group becomes an object with bbsid, id, imgUrl taken from the logo, name
                // and ctype.
                JSONObject json = new JSONObject();
                json.put("bbsid", group.getBbsid());
                json.put("id", group.getId());
                json.put("imgUrl", group.getLogo());
                json.put("name", group.getName());
                json.put("ctype", group.getCtype());
                array.put(json);
            }

            // The array is stringified into selectInfo, the same nested-text shape that
            // sendCloudFiles and sendChats send.
            data.put("selectInfo", array.toString());
            host.triggerJs(MediaSelectBridge.ACTION_SELECT_GROUP, data.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendChats(ArrayList<ConversationInfo> selectedList, BaseJsExecutor host) {
        if (selectedList == null) return;

        JSONObject data = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            for (ConversationInfo info : selectedList) {
                JSONObject json = new JSONObject();
                json.put("groupId", info.getId());
                json.put("groupName", info.getTitle());
                // The cast selects JSONObject.put(String, Object) for listPic, whatever its
                // declared type.
                json.put("listPic", (Object) info.getListPic());
                array.put(json);
            }

            data.put("selectInfo", array.toString());
            host.triggerJs(MediaSelectBridge.ACTION_SELECT_CHAT, data.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
