/*
 * Prepares local videos for upload and broadcasts their progress to registered listeners.
 * prepareVideo resolves a content or file Uri into a VideoInfo with size, title, type, dimensions
 * and thumbnail, and keeps it in uriInfos while it is in flight. It then hands the file to
 * UploadTask2 on the shared executor. Upload callbacks come back through the static dispatch
 * methods into the private notify methods. Success and failure both reset the upload offset and
 * drop the entry from uriInfos, so the same Uri can be prepared again. Listeners whose View or
 * Context is destroyed are pruned before each notification.
 */
package app.chat.group;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.note.bean.AttVideo;
import com.elnoren.mobile.note.bean.FileRelation;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import app.attachment.media.BitmapSaver;
import app.dalnetia.UploadTask2;
import app.common.util.ImageLoader;
import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;
import app.datalist.ExecutorFactory;
import app.download.ui.CustomerDialog;
import app.image.loader.ImageRequests;
import app.note.forward.FileRelationDao;

public class VideoManager {
    public Context context;
    /**
     * In-flight videos keyed by Uri string. An entry blocks a second prepareVideo for that Uri
     * until success or failure removes it.
     */
    public Map<String, VideoInfo> uriInfos = new HashMap<>();
    /**
     * Metadata cache keyed by path, filled by loadVideoInfo; prepareVideo removes any entry
     * sharing its Uri string.
     */
    public Map<String, VideoInfo> pathInfos = new HashMap<>();
    public Executor executor = ExecutorFactory.getExecutor();
    /**
     * Notified last-added first, because every notify loop walks the list backwards.
     */
    public List<VideoListener> listeners = new ArrayList<>();
    /**
     * Created lazily by getInstance with the application context.
     */
    public static VideoManager instance;

    public VideoManager(Context context) {
        this.context = context;
    }


    /**
     * Walks from the end so that removing an entry does not shift the indices still to be visited.
     */
    public void pruneListeners() {
        for (int i = listeners.size() - 1; i >= 0; i--) {
            removeListenerIfDestroyed(listeners.get(i));
        }
    }


    /**
     * Only View and Context listeners can be judged destroyed; other kinds stay until
     * removeListener is called.
     */
    private void removeListenerIfDestroyed(VideoListener listener) {
        if (listener == null) {
            return;
        }
        if (listener instanceof View) {
            if (ImageLoader.isDestroyed(((View) listener).getContext())) {
                listeners.remove(listener);
            }
        } else if (listener instanceof Context) {
            if (ImageLoader.isDestroyed((Context) listener)) {
                listeners.remove(listener);
            }
        }
    }


    /**
     * Stores the application context rather than the one passed in, so a calling Activity is not
     * held by the shared instance. Only the first call's context is used.
     */
    public static VideoManager getInstance(Context context) {
        if (instance == null) {
            instance = new VideoManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Ignores null and duplicates, then prunes destroyed listeners, which can include the one just
     * added.
     */
    public void addListener(VideoListener listener) {
        if (listener == null) {
            return;
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        pruneListeners();
    }

    public void removeListener(VideoListener listener) {
        if (listener == null) {
            return;
        }
        listeners.remove(listener);
    }

    /**
     * Returns the cached info for the path when present. On a miss, an empty VideoInfo is cached
     * before the file check, so a path that is not a file returns null now but returns that empty
     * entry on a later call. For a real file, the metadata and file size are filled in.
     */
    public VideoInfo loadVideoInfo(String videoUrl) {
        VideoInfo videoInfo = pathInfos.get(videoUrl);
        if (videoInfo == null) {
            videoInfo = new VideoInfo();
            pathInfos.put(videoUrl, videoInfo);
            File file = new File(videoUrl);
            if (!file.isFile()) {
                return null;
            }
            extractMetadata(videoUrl, videoInfo);
            videoInfo.setLength(file.length());
        }

        return videoInfo;

    }

    /**
     * Finds only videos still in flight, since success and failure remove the entry.
     */
    public VideoInfo getInfoByUri(String uriString) {
        return uriInfos.get(uriString);
    }


    /**
     * A call for a Uri already in flight returns at once without notifying anyone. Any path-keyed
     * entry for the same string is dropped so that loadVideoInfo does not serve it.
     */
    public void prepareVideo(Uri videoUri, String coverUrl) {
        String uriString = videoUri.toString();
        VideoInfo videoInfo = uriInfos.get(uriString);
        if (videoInfo != null) {
            return;
        }
        videoInfo = new VideoInfo();
        String title = null;
        String path = null;
        videoInfo.setUri(uriString);
        videoInfo.setCoverUrl(coverUrl);
        uriInfos.put(uriString, videoInfo);
        pathInfos.remove(uriString);
        // Content Uris are resolved through MediaStore columns; anything else is treated as a file
        // path.
        if (uriString.startsWith("content://")) {
            Cursor cursor = context.getContentResolver().query(videoUri, null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int id;
                    long duration;
                    long size;
                    int width;
                    int height;
                    try {
                        // Any missing column throws here; the cursor is then closed and a failure
                        // is reported.
                        id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                        title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
                        path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                        duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                        size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
                        width = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.WIDTH));
                        videoInfo.setWidth(width);
                        height = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.HEIGHT));
                        videoInfo.setHeight(height);
                    } catch (Exception e) {
                        if (cursor != null) {
                            cursor.close();
                        }
                        notifyFailure(videoInfo, "解析视频文件失败!");
                        return;
                    }

                    // Without a DATA path the file cannot be opened, so the upload fails.
                    if (!TextUtils.isEmpty(path)) {
                        File file = new File(path);
                        extractMetadata(path, videoInfo);
                        saveThumbnail(videoInfo, videoInfo.getThumbnail());
                        // Example: path /a/b/clip.mp4 gives name clip.mp4 and type mp4. A name
                        // with no dot yields the whole name as the type.
                        String name = path.substring(path.lastIndexOf("/") + 1, path.length());
                        String type = name.substring(name.lastIndexOf(".") + 1, name.length());
                        // The size passed on is the MediaStore SIZE column, not the file's own
                        // length.
                        startUpload(videoInfo, file, size, title, type);
                    } else {
                        notifyFailure(videoInfo, "解析视频文件失败!");
                    }

                } else {
                    notifyFailure(videoInfo, "解析视频文件失败!");
                }
                cursor.close();
            } else {
                notifyFailure(videoInfo, "解析视频文件失败!");
            }
        } else {
            // For file Uris, the title is the file name and the size comes from File.length.
            File file = new File(videoUri.getPath());
            if (file.isFile()) {
                try {
                    path = file.getPath();
                    extractMetadata(path, videoInfo);
                    saveThumbnail(videoInfo, videoInfo.getThumbnail());
                    String name = videoUri.getPath().substring(videoUri.getPath().lastIndexOf("/") + 1, videoUri.getPath().length());
                    String type = name.substring(name.lastIndexOf(".") + 1, name.length());
                    title = file.getName();
                    startUpload(videoInfo, file, file.length(), title, type);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Reached when the path is not a file or when any step above threw.
            notifyFailure(videoInfo, "解析视频文件失败!");
        }
    }

    /**
     * Starts the upload at once on Wi-Fi, and also when there is no connection at all. Only a
     * non-Wi-Fi connection prompts the user, whose OK button runs the upload through
     * UriSaveClickListener.
     */
    public void uploadWithWifiCheck(Activity activity, Uri uri, String coverUrl) {
        if (NetworkUtils2.isWifi(activity) || !NetworkUtils2.isConnected(activity)) {
            prepareVideo(uri, coverUrl);
        } else {
            new CustomerDialog(activity).setMessage("正在使用非WiFi环境，上传将消耗流量，是否继续")
                    .setOkButton(R.string.record_upload, new UriSaveClickListener(this, uri, coverUrl))
                    .setCancelButton(R.string.cancel, new DismissDialogListener(this)).show();
        }
    }


    /**
     * Best effort: any exception, such as a missing duration or an unreadable source, is swallowed
     * and keeps the fields set so far. The duration metadata is stored as createTime. Width and
     * height come from the frame at 1 microsecond, or from the metadata when no frame is decoded.
     */
    public static void extractMetadata(String path, VideoInfo videoInfo) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            Bitmap frameAtTime = retriever.getFrameAtTime(1);
            videoInfo.setThumbnail(frameAtTime);
            videoInfo.setCreateTime(Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)));
            if (frameAtTime != null) {
                videoInfo.setWidth(frameAtTime.getWidth());
                videoInfo.setHeight(frameAtTime.getHeight());
            } else {
                String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                videoInfo.setWidth(Integer.parseInt(width));
                videoInfo.setHeight(Integer.parseInt(height));
            }
        } catch (Exception e) {
        } finally {
            try {
                retriever.release();
            } catch (java.io.IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Saves a copy made with Bitmap.createBitmap, and BitmapSaveCallback receives that copy with
     * the info. A null thumbnail, as when no frame could be read, saves nothing.
     */
    private void saveThumbnail(VideoInfo videoInfo, Bitmap thumbnail) {
        if (thumbnail == null) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(thumbnail);
        BitmapSaver.saveBitmap(context, bitmap, new BitmapSaveCallback(this, videoInfo, bitmap));
    }


    /**
     * Loads the image at url as a bitmap and hands it to ImageSaveTarget for targetFile. The load
     * is skipped when the stored context counts as destroyed.
     */
    public void loadCover(File targetFile, String url) {
        if (ImageLoader.isDestroyed(context)) {
            return;
        }

        ImageRequests.with(this.context.getApplicationContext()).asBitmap()
                .load(url).into(new ImageSaveTarget(this, targetFile));
    }

    private void startUpload(VideoInfo videoInfo, File file, long length, String fileTitle, String type) {

        // 200 << 20 is 209,715,200 bytes (200 MiB). A length of exactly that still uploads; one
        // byte more fails.
        if (length > (200 << 20)) {
            notifyFailure(videoInfo, "视频文件超过200M");
            return;
        }
        videoInfo.setLength(length);
        videoInfo.setCreateTime(videoInfo.getCreateTime());
        // Start time of the upload, passed on to UploadResultCallback.
        long time = System.currentTimeMillis();
        UploadTask2 ut = new UploadTask2(file, context);
        ut.setListener(new UploadResultCallback(this, videoInfo, time, length, fileTitle, type, file));
        ut.executeOnExecutor(executor);
    }

    /**
     * Updates an existing relation found by objectId2, then by crc (the video's objectId), then by
     * url, testing each only when that value is non-empty. When none matches, it inserts a new
     * row.
     */
    private void saveVideoRelation(AttVideo video, String destPath) {
        FileRelation fileRelation = new FileRelation();
        fileRelation.setLocalPath(destPath);
        fileRelation.setUrl(video.getUrl());
        fileRelation.setCrc(video.getObjectId());
        fileRelation.setObjectid(video.getObjectId2());
        FileRelationDao fileRelationDao = FileRelationDao.getInstance(context);
        if (!StringUtils3.isEmpty(fileRelation.getObjectid())
                && fileRelationDao.findByObjectId(fileRelation.getObjectid()) != null) {
            fileRelationDao.updateByObjectId(fileRelation);
        } else if (!StringUtils3.isEmpty(fileRelation.getCrc())
                && fileRelationDao.findByCrc(fileRelation.getCrc()) != null) {
            fileRelationDao.updateByCrc(fileRelation);
        } else if (!StringUtils3.isEmpty(fileRelation.getUrl())
                && fileRelationDao.findByUrl(fileRelation.getUrl()) != null) {
            fileRelationDao.updateByUrl(fileRelation);
        } else {
            fileRelationDao.insert(fileRelation);
        }
    }

    /**
     * These static dispatch methods give upload callbacks a way into the private notify and save
     * methods.
     */
    public static void dispatchUploadStart(VideoManager manager, VideoInfo info) {
        manager.notifyStart(info);
    }

    public static void dispatchUploadProgress(VideoManager manager, VideoInfo info) {
        manager.notifyProgress(info);
    }

    public static void dispatchUploadSuccess(VideoManager manager, VideoInfo info, Attachment attachment) {
        manager.notifySuccess(info, attachment);
    }

    public static void dispatchUploadError(VideoManager manager, VideoInfo info, String message) {
        manager.notifyFailure(info, message);
    }

    public static void dispatchSaveVideoRelation(VideoManager manager, AttVideo video, String destPath) {
        manager.saveVideoRelation(video, destPath);
    }

    /** The upload offset of the info has moved on. */
    private void notifyProgress(VideoInfo info) {
        // Listeners read the current offset from info; this method does not change it.
        pruneListeners();
        for (int i = listeners.size() - 1; i >= 0; i--) {
            listeners.get(i).onProgress(info);
        }
    }

    private void notifyStart(VideoInfo info) {
        pruneListeners();
        // Offset 0 marks the upload as started; -1, the VideoInfo default, marks it idle or
        // finished.
        info.setUploadOffset(0);
        for (int i = listeners.size() - 1; i >= 0; i--) {
            listeners.get(i).onStart(info);
        }
    }

    private void notifySuccess(VideoInfo info, Attachment attachment) {
        pruneListeners();
        info.setUploadOffset(-1);
        // Freeing the Uri entry lets the same Uri be prepared again.
        uriInfos.remove(info.getUri());
        for (int i = listeners.size() - 1; i >= 0; i--) {
            listeners.get(i).onSuccess(info, attachment);
        }
    }

    private void notifyRemoved(VideoInfo info) {
        pruneListeners();
        for (int i = listeners.size() - 1; i >= 0; i--) {
            listeners.get(i).onRemoved(info);
        }
    }

    private void notifyFailure(VideoInfo info, String message) {
        pruneListeners();
        info.setUploadOffset(-1);
        uriInfos.remove(info.getUri());
        for (int i = listeners.size() - 1; i >= 0; i--) {
            listeners.get(i).onFailure(info, message);
        }
    }

    public interface VideoListener {
        void onStart(VideoInfo videoInfo);

        void onProgress(VideoInfo videoInfo);

        void onFailure(VideoInfo videoInfo, String message);

        void onSuccess(VideoInfo videoInfo, Attachment attachment);

        void onRemoved(VideoInfo videoInfo);

    }

    /**
     * Per-video record shared between the maps and the listeners. uploadOffset is -1 when idle, 0
     * from the start of an upload, and -1 again after success or failure.
     */
    public static class VideoInfo {

        public String uri;

        public long length;

        public String title;

        public String path;

        public String coverUrl;

        public Bitmap thumbnail;

        public int width;

        public int height;

        public long createTime;
        public long uploadOffset = -1;

        public String getUri() {
            return uri;
        }

        public long getLength() {
            return length;
        }

        public String getTitle() {
            return title;
        }

        public String getPath() {
            return path;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setUri(String uri) {
            this.uri = uri;
        }

        public void setLength(long length) {
            this.length = length;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public Bitmap getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(Bitmap thumbnail) {
            this.thumbnail = thumbnail;
        }

        public long getUploadOffset() {
            return uploadOffset;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public void setUploadOffset(long uploadOffset) {
            this.uploadOffset = uploadOffset;
        }


    }

}
