/*
 * Static helpers for picking, parsing and uploading videos, for tracking upload results in
 * FileRelation records, and for reading, writing, copying and deleting files. A selected video URI
 * is read through MediaStore columns when it is a content URI, or as a file path with
 * MediaMetadataRetriever otherwise. Its duration in seconds, size, name and suffix then go to
 * startVideoUpload or startVideoUploadWithDialog, which reject sizes over 200 MB and start an
 * UploadTask2 with a listener that reports to a VideoCallback. Static fields share state across
 * calls: the latest upload task, the single progress popup, the upload executor, the upload token
 * and the popup size. Upload results are written back into FileRelation records in list order and
 * saved through FileRelationDao.
 */
package app.attachment.media;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import app.dalnetia.UploadTask2;
import app.dalnetia.VideoUploadPopup;

import app.common.util.ToastUtils2;

import app.datalist.ExecutorFactory;

import app.common.util.NetworkUtils;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.note.bean.FileRelation;
import com.elnoren.mobile.note.ui.VideoSelectActivity;

import app.note.forward.FileRelationDao;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Apart from stateListener, which belongs to each instance and is set through setStateListener,
 * all state is static.
 */
public class MediaHelper {

    public static final String UPLOAD_TASK_STATE = "UPLOADTASKSTATE";
    public static final float PROGRESS_THRESHOLD = 0.2f;

    public static final int REQUEST_CODE_CAPTURE = 0xFF33;    // 录像返回码
    /**
     * startVideoSelect passes this to startActivityForResult, and the calling Activity receives it
     * again in onActivityResult.
     */
    public static final int REQUEST_CODE_VIDEO_SELECT = 0xFF34;

    /**
     * One executor is shared by uploadFiles, startVideoUploadWithDialog and startFileUpload;
     * startVideoUpload does not use it.
     */
    public static Executor executor = ExecutorFactory.createDefaultExecutor();
    public static String uploadToken = "";
    /** Address of the cover picture of the video being uploaded (uploadBitmap); empty until it is up. */
    public static String coverUrl = "";
    /**
     * Every start*Upload call replaces this, so getUploadTask returns only the most recently
     * started task.
     */
    public static UploadTask2 uploadTask;
    /**
     * A single popup is shared across uploads: startVideoUploadWithDialog always replaces it,
     * showUploadDialog creates it only when it is absent, and startFileUpload needs it to exist
     * already.
     */
    public static VideoUploadPopup progressDialog = null;
    public StateListener stateListener;
    /**
     * showUploadDialog passes this size to showProgress; both values stay 0 until setViewWidth and
     * setViewHeight are called.
     */
    public static int viewWidth = 0;
    public static int viewHeight = 0;

    /**
     * onProgress receives the running byte total. writeStreamToFile calls it with finish false
     * after each chunk and never calls onStart.
     */
    public interface ProgressCallback {

        /**
         * called when start
         */
        void onStart();

        /**
         * @param totalSize 总大小
         * @param finish    是否完成
         */
        void onProgress(long totalSize, boolean finish);
    }

    /**
     * Result callback for uploadFiles, passed through unchanged to UploadAsyncTask.
     */
    public interface UploadCallback {
        void onComplete(List<FileRelation> result);

        void onError(String error);
    }

    /**
     * 上传模块状态监听类
     */
    public interface StateListener {
        void onStart();

        void onEnd();

        void onCancel();
    }

    /**
     * This class calls onError directly for parse failures, missing files and the size limit.
     */
    public interface VideoCallback {
        void onSuccess(Attachment attachment);

        void onError(String error);
    }

    /**
     * Delegates to getOrCreateRelation, so a relation that is not yet stored comes back unsaved.
     */
    public static FileRelation getRelation(FileRelationDao relationDao, String path) {
        return getOrCreateRelation(relationDao, path);
    }


    public static UploadTask2 getUploadTask() {
        return uploadTask;
    }

    public static VideoUploadPopup getProgressDialog() {
        return progressDialog;
    }

    /**
     * 读取文件为字符串
     *
     * @param filePath
     * @return
     * @throws Exception
     */
    public static String readFileAsString(String filePath) throws Exception {
        FileInputStream inputStream = new FileInputStream(filePath);
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buf = new byte[1024 * 50];
        int num = 0;
        while ((num = inputStream.read(buf)) != -1) {
            outputStream.write(buf, 0, num);
        }
        return new String(outputStream.toByteArray());
    }

    /**
     * Raw-typed entry to mergeRelations. Both lists must hold FileRelation objects, or the loop
     * there fails with ClassCastException.
     */
    public static List syncRelations(FileRelationDao relationDao, List existRelations, List progressRelations) {
        return mergeRelations(relationDao, existRelations, progressRelations);
    }

    /**
     * Like the other setters here, this returns the value it stored so the call can be used
     * inline.
     */
    public static int setViewHeight(int viewHeight) {
        MediaHelper.viewHeight = viewHeight;
        return viewHeight;
    }

    /**
     * 将上传后资源地址更新到
     *
     * @param relationDao
     * @param existRelations
     * @param progressRelations
     */
    public static List<String> assignUrls(FileRelationDao relationDao, List<FileRelation> existRelations, List<String> progressRelations) {
        // URLs are handed out in order to relations whose URL is empty, and relations that already
        // hold a URL keep it. For example, with existing [A(u1), B(empty), C(empty)] and progress
        // [p1], B gets p1 and is saved, while C finds no URL left and is left out of the result,
        // giving [u1, p1]. Progress URLs beyond the empty slots are ignored.
        int index = 0;
        List<String> dataList = new ArrayList<>();
        for (FileRelation relation : existRelations) {
            if (TextUtils.isEmpty(relation.getUrl())) {
                if (index < progressRelations.size()) {
                    relation.setUrl(progressRelations.get(index));
                    dataList.add(relation.getUrl());
                    relationDao.saveRelation(relation);
                    index++;
                }
            } else {
                dataList.add(relation.getUrl());
            }
        }
        return dataList;
    }

    public static String getUploadToken() {
        return uploadToken;
    }

    /**
     * 将文件base64编码
     *
     * @param filePath
     * @return
     * @throws Exception
     */
    public static String encodeFileBase64(String filePath) throws Exception {
        // Returns null for an empty path or for a path that is not a regular file.
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        File file = new File(filePath);
        if (!file.isFile()) {
            return null;
        }

        FileInputStream inputStream = new FileInputStream(file);
        // The buffer is sized to the whole file, so the file is loaded in one piece.
        // Base64.DEFAULT breaks the encoded output with a newline every 76 characters.
        byte buffer[] = new byte[(int) file.length()];
        inputStream.read(buffer);
        inputStream.close();
        return Base64.encodeToString(buffer, Base64.DEFAULT);
    }

    public static String setUploadToken(String uploadToken) {
        MediaHelper.uploadToken = uploadToken;
        return uploadToken;
    }

    public static UploadTask2 setUploadTask(UploadTask2 uploadTask) {
        MediaHelper.uploadTask = uploadTask;
        return uploadTask;
    }

    public static int setViewWidth(int viewWidth) {
        MediaHelper.viewWidth = viewWidth;
        return viewWidth;
    }

    /**
     * 字符串写入文件
     *
     * @param path
     * @param data
     * @return
     * @throws Exception
     */
    public static boolean writeStringToFile(String path, String data) throws Exception {
        // Encodes data with the platform default charset and writes it through the temp-file path
        // of writeStreamToFile, with no progress callback.
        return writeStreamToFile(path, new ByteArrayInputStream(data.getBytes()), null);
    }

    /**
     * 判定是否三星设备（排除Note2）
     */
    public static boolean isSamsungDevice() {
        // The manufacturer is trimmed but not lowercased, so it must contain lowercase "samsung".
        // The model is lowercased, so "NOTE2" is excluded as well, and a null model counts as not
        // a Note2.
        String manufacturerName = Build.MANUFACTURER;
        int versionCode = Build.VERSION.SDK_INT;
        String model = Build.MODEL;
        // 因支持的设备 需要api >= android 2.3
        return manufacturerName != null && manufacturerName.trim().contains("samsung")
                && versionCode >= 9
                && (model == null || !model.trim().toLowerCase().contains("note2"));
    }

    /**
     * 流写入文件
     *
     * @param path
     * @param inputStream
     * @return
     * @throws Exception
     */
    public static boolean writeStreamToFile(String path, InputStream inputStream, ProgressCallback listener) throws Exception {
        // Only an empty path returns false. Any other failure surfaces as an Exception with the
        // message "download Error"; the cause is printed but not chained.
        if (TextUtils.isEmpty(path)) {
            return false;
        }

        File file = new File(path);

        // Bytes go to path plus ".temp" first and replace the target only after the copy finishes,
        // so an interrupted copy leaves any earlier file at path untouched. A temp file left over
        // from an earlier run is removed first.
        File tempFile = new File(path + ".temp");
        if (tempFile.isFile()) {
            tempFile.delete();
        }

        File fileFolder = file.getParentFile();
        if (!fileFolder.isDirectory()) {
            fileFolder.mkdirs();
        }

        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(tempFile);
            byte buffer[] = new byte[1024 * 50];
            int num = 0;
            long totalSize = 0;

            while ((num = inputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, num);
                // totalSize is cumulative: if the reads return 51200 and then 10240 bytes,
                // onProgress gets 51200 and then 61440.
                totalSize += num;
                if (listener != null) {
                    listener.onProgress(totalSize, false);
                }
            }
            fileOutputStream.flush();

            if (file.isFile()) {
                file.delete();
            }
            tempFile.renameTo(file);
        } catch (Exception e) {
            e.printStackTrace();
            throw new Exception("download Error");
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // The input stream is closed here as well, so the caller hands over ownership and must
            // not reuse it.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return true;
    }

    /**
     * Returns null when the source cannot be opened or no frame can be extracted, and the
     * retriever is released in every case. Callers pass the result, null included, straight to
     * uploadBitmap.
     */
    public static Bitmap getVideoFrame(String videoPath) {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        Bitmap bitmap = null;
        try {
            media.setDataSource(videoPath);// videoPath 本地视频的路径
            bitmap = media.getFrameAtTime();   //getFrameAtTime()可以括号里面填需要的时间帧，单位是微秒，为long类型
        } catch (Exception e) {

        } finally {
            try { media.release(); } catch (IOException ignored) { } // release() declares IOException on newer SDKs
        }
        return bitmap;
    }

    /**
     * 获取或创建FileRelation
     *
     * @param relationDao
     * @param path
     * @return
     */
    public static FileRelation getOrCreateRelation(FileRelationDao relationDao, String path) {
        // A relation that is not yet stored gets only its local path and is not saved here;
        // callers save it, for example through mergeRelations or assignUrls.
        FileRelation relation = relationDao.getByLocalPath(path);
        if (relation == null) {
            relation = new FileRelation();
            relation.setLocalPath(path);
        }
        return relation;
    }

    /**
     * 补足每个文件的url、crc信息
     *
     * @param relationDao
     * @param existRelations
     * @param progressRelations
     */
    public static List<FileRelation> mergeRelations(FileRelationDao relationDao, List<FileRelation> existRelations, List<FileRelation> progressRelations) {
        // Only relations whose URL and CRC are both empty take the next progress entry, copying
        // its URL, CRC, suffix and object id and then saving. A relation with just one of the two
        // set is skipped without using up an entry. For example, with [A(empty), B(url only),
        // C(empty)] and progress [p, q], A gets p and C gets q. The input list is changed in place
        // and returned.
        int index = 0;
        for (FileRelation relation : existRelations) {
            if (TextUtils.isEmpty(relation.getUrl()) && TextUtils.isEmpty(relation.getCrc())) {
                if (index < progressRelations.size()) {
                    FileRelation r = progressRelations.get(index);
                    relation.setUrl(r.getUrl());
                    relation.setCrc(r.getCrc());
                    relation.setSuffix(r.getSuffix());
                    relation.setObjectid(r.getObjectid());
                    relationDao.saveRelation(relation);
                    index++;
                }
            }
        }
        return existRelations;
    }

    // 视频选择器
    public static void openVideoSelector(Activity activity) {
        startVideoSelect(activity);
    }


    /**
     * 计算文件大小
     *
     * @param directory
     * @return
     */
    public static long computeFolderSize(File directory) {
        // Sums file lengths recursively. Directories add nothing themselves, and a null listFiles
        // result counts as 0, so a folder holding a 100-byte file and a subfolder with a 50-byte
        // file gives 150.
        long length = 0;
        if (directory.isFile()) return directory.length();
        File[] files = directory.listFiles();
        if (files != null)
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    length += computeFolderSize(files[i]);
                } else {
                    length += files[i].length();
                }
            }
        return length;
    }

    /**
     * 复制文件到指定目录下面
     *
     * @param srcFile
     * @param desFile
     */
    public static void copyFile(File srcFile, File desFile) {
        // Copies through a channel into desFile plus ".temp", then renames that over desFile. Any
        // exception is caught and discarded, so callers cannot tell whether the copy happened.
        try {
            FileInputStream inputStream = new FileInputStream(srcFile);
            FileChannel inChannel = inputStream.getChannel();
            File tempFile = new File(desFile.getAbsoluteFile() + ".temp");
            FileOutputStream outputStream = new FileOutputStream(tempFile);
            FileChannel outChannel = outputStream.getChannel();
            outChannel.transferFrom(inChannel, 0, inChannel.size());
            inChannel.close();
            inputStream.close();
            outChannel.close();
            outputStream.close();
            tempFile.renameTo(desFile);
        } catch (Exception e) {
        }
    }

    /**
     * 删除指定路径下的文件或文件夹及其所有文件;
     *
     * @param fileOrDirectory
     */
    public static void deleteRecursively(File fileOrDirectory) {
        if (fileOrDirectory.exists()) {
            if (fileOrDirectory.isFile()) {
                fileOrDirectory.delete();
            } else if (fileOrDirectory.isDirectory()) {
                // Children are removed before their folder because File.delete does not remove a
                // directory that still has entries.
                File[] files = fileOrDirectory.listFiles();
                for (int i = 0; i < files.length; i++) {
                    if (files[i] != null) {
                        deleteRecursively(files[i]);
                    }
                }
            }
            fileOrDirectory.delete();
        }
    }

    /**
     * 上传文件
     *
     * @param context
     * @param progressRelations
     * @param callback
     */
    public static void uploadFiles(Context context, List<String> progressRelations, UploadCallback callback) {
        // Each call builds a new UploadAsyncTask and runs it on the shared executor.
        UploadAsyncTask asyncTask = new UploadAsyncTask(context, progressRelations, callback);
        asyncTask.executeOnExecutor(executor);
    }

    //自主选择视频后解析路径
    public static void handleVideoUri(final Context context, Uri uri, final VideoCallback listener) {
        String filename = "";
        String filePath = "";
        int duration = 0;
        long videoSize = 0L;

        if (uri.toString().startsWith("content://")) {
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                // An empty cursor is closed without calling the listener, so the caller hears
                // nothing back.
                if (cursor.moveToFirst()) {
                    try {
                        filename = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
                        filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                        duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                        videoSize = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
                    } catch (Exception e) {
                        if (cursor != null) {
                            cursor.close();
                        }

                        if (listener != null) {
                            listener.onError("解析视频文件失败!");
                        }
                        return;
                    }

                    if (!TextUtils.isEmpty(filePath)) {
                        File uploadFile = new File(filePath);
                        // The suffix is the text after the last dot of the last path segment:
                        // /sdcard/DCIM/clip.mp4 gives clip.mp4 and mp4, and a name without a dot
                        // gives the whole name. DURATION is in milliseconds, so 125400 becomes 125
                        // seconds.
                        String fileName = filePath.substring(filePath.lastIndexOf("/") + 1, filePath.length());
                        String suffix = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length());
                        MediaHelper.startVideoUpload(context, uploadFile, duration / 1000, videoSize, filename, suffix, listener);
                    } else {
                        if (listener != null) {
                            listener.onError("解析视频文件失败!");
                        }
                    }

                }
                cursor.close();
            }
        } else {
            File file = new File(uri.getPath());
            if (file.isFile()) {
                try {
                    MediaMetadataRetriever retr = new MediaMetadataRetriever();
                    retr.setDataSource(uri.getPath());
                    String time = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION); // 播放时长单位为毫秒
                    String fileName = uri.getPath().substring(uri.getPath().lastIndexOf("/") + 1, uri.getPath().length());
                    String suffix = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length());
                    // A missing duration makes Long.parseLong throw, which lands in the catch and
                    // then in the onError below. The early return means onError is reached only on
                    // failure.
                    MediaHelper.startVideoUpload(context, file, Long.parseLong(time) / 1000, file.length(), file.getName(), suffix, listener);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (listener != null) {
                listener.onError("解析视频文件失败!");
            }
        }
    }

    //自主选择视频后解析路径
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static void uploadVideoUri(final Context context, Uri uri, final VideoCallback listener, View view) {
        // Same as uploadVideoUriChecked with true as the last argument.
        uploadVideoUriChecked(context, uri, listener, view, true);
    }


    /**
     * 检查网络后解析视频并带进度框上传
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static void uploadVideoUriChecked(final Context context, Uri uri, final VideoCallback listener, View view, boolean isCheck) {
        // With no network, only a toast is shown and the listener is not called.
        if (NetworkUtils.isNetworkAvailable(context)) {

            String filename = "";
            String filePath = "";
            int duration = 0;
            long videoSize = 0L;

            if (uri.toString().startsWith("content://")) {
                Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        try {
                            filename = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
                            filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                            duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                            videoSize = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
                        } catch (Exception e) {
                            if (cursor != null) {
                                cursor.close();
                            }
                            // Unlike handleVideoUri, a missing MediaStore column falls back to
                            // uploadContentVideo, which resolves the URI to a path, instead of
                            // failing.
                            uploadContentVideo(uri, context, listener, view);
                            return;
                        }

                        if (!TextUtils.isEmpty(filePath)) {
                            // The cover frame is extracted and handed to uploadBitmap before the
                            // video upload starts; a null frame is passed on as it is.
                            uploadBitmap(context, getVideoFrame(filePath));
                            File uploadFile = new File(filePath);
                            String fileName = filePath.substring(filePath.lastIndexOf("/") + 1, filePath.length());
                            String suffix = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length());
                            MediaHelper.startVideoUploadWithDialog(context, uploadFile, duration / 1000, videoSize, filename, suffix, listener, view);
                        } else {
                            if (listener != null) {
                                listener.onError("解析视频文件失败!");
                            }
                        }

                    }
                    cursor.close();
                }
            } else {
                File file = new File(uri.getPath());
                if (file.isFile()) {
                    try {
                        uploadBitmap(context, getVideoFrame(file.getPath()));
                        MediaMetadataRetriever retr = new MediaMetadataRetriever();
                        retr.setDataSource(uri.getPath());
                        String time = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION); // 播放时长单位为毫秒
                        String fileName = uri.getPath().substring(uri.getPath().lastIndexOf("/") + 1, uri.getPath().length());
                        String suffix = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length());
                        MediaHelper.startVideoUploadWithDialog(context, file, Long.parseLong(time) / 1000, file.length(), file.getName(), suffix, listener, view);
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (listener != null) {
                    listener.onError("解析视频文件失败!");
                }
            }
        } else {
            ToastUtils2.show(context, "亲,请检查你的网络连接...");
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static void uploadContentVideo(Uri uri, Context context, final VideoCallback listener, View view) {
        // The suffix is taken from the URI's own path, not from the resolved file, while the name
        // passed on is the resolved file's name.
        String path = AttachmentFactory.resolvePath(context, uri);
        File file = new File(path);
        if (file.isFile()) {
            try {
                uploadBitmap(context, getVideoFrame(file.getPath()));
                MediaMetadataRetriever retr = new MediaMetadataRetriever();
                retr.setDataSource(path);
                String time = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION); // 播放时长单位为毫秒
                String fileName = uri.getPath().substring(uri.getPath().lastIndexOf("/") + 1, uri.getPath().length());
                String suffix = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length());
                MediaHelper.startVideoUploadWithDialog(context, file, Long.parseLong(time) / 1000, file.length(), file.getName(), suffix, listener, view);
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (listener != null) {
            listener.onError("解析视频文件失败!");
        }
    }

    /**
     * 上传视频封面
     *
     * @param context
     * @param bitmap
     */
    public static void uploadBitmap(Context context, Bitmap bitmap) {
        // Passes the frame, which may be null, to BitmapSaver together with a new
        // VideoCoverSaveCallback.
        VideoCoverSaveCallback callback = new VideoCoverSaveCallback();
        BitmapSaver.saveBitmap(context, bitmap, callback);
    }

    /**
     * 开始上传视频文件
     *
     * @param context
     * @param uploadFile
     */
    public static void uploadVideoFile(Context context, File uploadFile, long time, long videoSize, String fileName, final VideoCallback listener) {
        // 200 * 1024 * 1024 is 209715200 bytes, and only sizes strictly above it are rejected.
        if (videoSize > 200 * 1024 * 1024) {//200m
            if (listener != null) {
                listener.onError("视频文件超过200M");
            }

        } else {
            // Of the upload starters, only this one checks that the file exists. It uploads
            // through uploadFiles rather than UploadTask2, wrapping the path in a one-element
            // list.
            if (uploadFile != null && uploadFile.exists()) {
                long startTime = System.currentTimeMillis();
                List<String> paths = new ArrayList<>();
                paths.add(uploadFile.getAbsolutePath());
                UploadCallback uploadListener = new VideoUploadListener(startTime, videoSize, time, fileName, listener);
                uploadFiles(context, paths, uploadListener);
            } else {
                if (listener != null) {
                    listener.onError("视频文件不存在!");
                }

            }
        }
    }

    /**
     * 解析到路径后直接上传
     *
     * @param context
     * @param uploadFile
     * @param time
     * @param videoSize
     * @param fileName
     */
    public static void startVideoUpload(final Context context, File uploadFile, long time, long videoSize, String fileName, String suffix, final VideoCallback listener) {
        if (videoSize > 200 * 1024 * 1024) {//200m
            if (listener != null) {
                listener.onError("视频文件超过200M");
            }
        } else {
            long startTime = System.currentTimeMillis();
            // startTime is taken before the task exists and goes to the listener together with
            // size, duration, name and suffix. This path uses execute() rather than the shared
            // executor.
            uploadTask = new UploadTask2(uploadFile, context);
            uploadTask.setListener(new VideoFileListener(startTime, videoSize, time, fileName, suffix, listener));
            uploadTask.execute();
        }
    }

    /**
     * 添加dialog
     *
     * @param context
     * @param videoSize
     * @param fileName
     * @param listener
     */
    public static void startVideoUploadWithDialog(final Context context, File uploadFile, final long time, final long videoSize, String fileName, final String suffix, final VideoCallback listener, View view) {
        if (videoSize > 200 * 1024 * 1024) {//200m
            if (listener != null) {
                listener.onError("视频文件超过200M");
            }
        } else {
            // Every call replaces any earlier popup with a new one, and its dismiss callback is
            // set to DialogCancelListener.
            progressDialog = new VideoUploadPopup(context, view);
            final long startTime = System.currentTimeMillis();

            uploadTask = new UploadTask2(uploadFile, context);

            progressDialog.setDismissCallback(new DialogCancelListener(context));

            //AsyncTask所有调用都需要在主线程中进行，包括execute(Params... params)方法
            uploadTask.setListener(new VideoProgressListener(context, startTime, videoSize, time, fileName, suffix, listener));
            //AsyncTask所有调用都需要在主线程中进行，包括execute(Params... params)方法
            uploadTask.executeOnExecutor(executor);

        }
    }


    public void setStateListener(StateListener stateListener) {
        this.stateListener = stateListener;
    }

    /**
     * 开始上传其它文件
     *
     * @param uploadFile
     * @param context
     * @param videoSize
     * @param fileName
     * @param listener
     */
    public static void startFileUpload(File uploadFile, Context context, final long videoSize, String fileName, String suffix, final VideoCallback listener) {
        uploadTask = new UploadTask2(uploadFile, context);
        final long startTime = System.currentTimeMillis();


        // progressDialog must already exist, created by showUploadDialog or
        // startVideoUploadWithDialog, because it is used here without a null check. Its dismiss
        // callback becomes DialogStartListener.
        progressDialog.setDismissCallback(new DialogStartListener(context));

        //AsyncTask所有调用都需要在主线程中进行，包括execute(Params... params)方法
        uploadTask.setListener(new FileUploadListener(context, startTime, uploadFile, videoSize, fileName, suffix, listener));
        uploadTask.executeOnExecutor(executor);
    }


    /**
     * 进度框
     *
     * @param context
     */
    public static void showUploadDialog(Context context, View view) {
        // The popup is created only when none exists, so a later call reuses the earlier popup
        // with its original anchor view; the dismiss callback is replaced on each call.
        if (progressDialog == null) {
            progressDialog = new VideoUploadPopup(context, view);
        }
        progressDialog.show();
        progressDialog.showProgress(viewWidth, viewHeight);
        progressDialog.setDismissCallback(new UploadDialogListener(context));
    }

    /**
     * 开始视频选择
     *
     * @param activity
     */
    public static void startVideoSelect(Activity activity) {
        Intent videoList = new Intent(activity, VideoSelectActivity.class);
        activity.startActivityForResult(videoList, REQUEST_CODE_VIDEO_SELECT);
    }


}
