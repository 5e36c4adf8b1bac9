/*
 * Decides how an attached video is played: from a local copy, after resolving or downloading a
 * url, or after asking before using mobile data. Each entry point first maps the video to a
 * FileRelation, a persisted link between its ids, url and local file. Callbacks in this package
 * update and save that relation, then call back in through the static accessors. Url lookups and
 * record requests share one static executor, and downloads go through this instance's
 * DownloadManager2. The optional interceptor can take over converting videos, download start or
 * failure, and opening the player.
 */
package app.note.video;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import app.api.urls.ApiUrls;
import app.dalnetia.VideoUrlLoader;
import app.common.dialog.CustomDialog;
import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.datalist.ExecutorFactory;
import app.note.forward.FileRelationDao;
import app.download.DownloadListener;
import app.download.DownloadManager2;
import app.download.DownloadTask2;
import app.common.file.FileUtils2;
import app.common.task.ApiRequestTask;
import app.common.task.TaskCallback;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.note.bean.AttVideo;
import com.elnoren.mobile.note.bean.FileRelation;
import com.elnoren.mobile.note.ui.VideoViewActivity;

import java.io.File;
import java.util.UUID;
import java.util.concurrent.Executor;

/**
 * 视频播放与缓存管理;缓存键为objectId_objectId2
 */
public class VideoPlayerManager {
    public Context context;
    /**
     * Static, so every instance shares the same executor for url lookups and record requests.
     */
    public static Executor executor = ExecutorFactory.createDefaultExecutor();
    public DownloadManager2 downloader;

    /**
     * Null until setInterceptor is called; each use in this package checks for null first.
     */
    public PlaybackInterceptor interceptor;

    public VideoPlayerManager(Context context) {
        this.context = context;
        downloader = new DownloadManager2(context);
    }


    public interface PlaybackInterceptor {
        /**
         * 视频转码中或等待转码时的拦截
         */
        boolean handlePlay(AttVideo video);

        /**
         * 打开播放器前的拦截;返回true时不再打开播放器
         */
        boolean handleLocalPlay(String path, AttVideo video);

        /**
         * 下载开始或失败时的拦截
         */
        boolean handleDownload(AttVideo video);
    }

    public void setInterceptor(PlaybackInterceptor ins) {
        this.interceptor = ins;
    }

    /**
     * Example: objectId "a1" and objectId2 "b2" give "a1_b2"; a null id is concatenated as the
     * text "null".
     */
    private String buildCacheKey(AttVideo video) {
        return video.getObjectId() + "_" + video.getObjectId2();
    }

    /**
     * Tries objectId2 as objectid, then objectId as crc, then url, and returns the first stored
     * match. If none matches, it builds an unsaved relation from those three values, so the result
     * is never null.
     */
    private FileRelation findRelation(AttVideo video) {
        FileRelation relation = null;
        FileRelationDao dao = FileRelationDao.getInstance(context);
        if (!StringUtils3.isEmpty(video.getObjectId2())) {
            relation = dao.findByObjectId(video.getObjectId2());
            if (relation != null) {
                return relation;
            }
        }
        if (!StringUtils3.isEmpty(video.getObjectId())) {
            relation = dao.findByCrc(video.getObjectId());
            if (relation != null) {
                return relation;
            }
        }
        if (!StringUtils3.isEmpty(video.getUrl())) {
            relation = dao.findByUrl(video.getUrl());
            if (relation != null) {
                return relation;
            }
        }
        relation = new FileRelation();
        relation.setUrl(video.getUrl());
        relation.setCrc(video.getObjectId());
        relation.setObjectid(video.getObjectId2());
        return relation;
    }

    public File getCachedFile(AttVideo video) {
        FileRelation relation = findRelation(video);
        return getFileForRelation(relation);
    }

    public boolean isCached(AttVideo video) {
        FileRelation relation = findRelation(video);
        File local = getFileForRelation(relation);
        return local != null && local.exists();
    }

    public void playIfCached(AttVideo video) {
        FileRelation relation = findRelation(video);
        File local = getFileForRelation(relation);
        if (local != null && local.exists()) {
            openPlayer(local.getPath(), video);
        }
    }

    /**
     * Finds only tasks that were registered under buildCacheKey's combined key.
     */
    public DownloadTask2 findDownloadTask(AttVideo video) {
        return DownloadManager2.getTask(buildCacheKey(video));
    }


    /**
     * OK routes to playRelation through PlayConfirmListener; the cancel button is given no
     * listener.
     */
    private void confirmPlayOnMobile(FileRelation relation, AttVideo video) {
        CustomDialog dialog = new CustomDialog(context);
        dialog.setMessageText("当前为2G/3G/4G网络,\n是否仍要播放视频?");
        dialog.setCancelButton(R.string.cancel, null);
        dialog.setOkButton(R.string.ok, new PlayConfirmListener(this, relation, video));
        dialog.show();
    }

    /**
     * 仅下载视频到本地,结果通过listener回调
     */
    public void playWithListener(AttVideo video, DownloadListener listener) {
        // When offline, it returns after a toast without notifying the listener.
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            ToastUtils2.show(context, "网络已断开");
            return;
        }
        FileRelation relation = findRelation(video);
        // A stored url is downloaded at once, keyed by objectId2 alone. Otherwise objectId2 leads
        // to a url lookup and objectId to a media-record fetch. With neither, the listener gets
        // onError with a null key.
        if (!StringUtils3.isEmpty(relation.getUrl())) {
            downloadUrl(video.getObjectId2(), relation.getUrl(), listener);
        } else {
            if (!StringUtils3.isEmpty(video.getObjectId2())) {
                VideoUrlLoader loader = new VideoUrlLoader(context, video);
                loader.setListener(new ConvertCheckCallback(this, relation, listener, video));
                loader.executeOnExecutor(executor);
            } else if (!StringUtils3.isEmpty(video.getObjectId())) {
                fetchRecord(relation, new CheckResultTask(this, relation, listener, video));
            } else {
                ToastUtils2.show(context, "暂时无法播放，请稍后再试…");
                listener.onError(null,null);
            }
        }
    }

    /**
     * 点击播放
     */
    public void playOrFetch(AttVideo video) {
        // A local copy plays at once, even offline. A video with both objectId and url either goes
        // to the mobile check when a url is stored, or fetches the record first. Anything else
        // resolves a url online through VideoResultCallback.
        FileRelation relation = findRelation(video);
        File local = getFileForRelation(relation);
        if (local != null && local.exists()) {
            openPlayer(local.getAbsolutePath(), video);
        } else {
            String objectId = video.getObjectId();
            String url = video.getUrl();
            if (!TextUtils.isEmpty(objectId) && !TextUtils.isEmpty(url)) {
                if (!NetworkUtils2.isNetworkAvailable(context)) {
                    ToastUtils2.show(context, "网络已断开");
                    return;
                }
                if (!StringUtils3.isEmpty(relation.getUrl())) {
                    playWithNetworkCheck(video, relation);
                } else {
                    fetchRecord(relation, new SaveVideoTask(this, video, relation));
                }
            } else {//视频没有objectId或url:在线获取播放地址
                VideoUrlLoader loader = new VideoUrlLoader(context, video);
                loader.setListener(new VideoResultCallback(this, relation, video));
                loader.executeOnExecutor(executor);
            }
        }
    }
    /**
     * These static accessors let the callback classes reach the private helpers of a given
     * instance.
     */
    public static String cacheKeyOf(VideoPlayerManager ins, AttVideo video) {
        return ins.buildCacheKey(video);
    }

    public static File getLocalFile(VideoPlayerManager ins, FileRelation relation) {
        return ins.getFileForRelation(relation);
    }

    public static void saveRelation(VideoPlayerManager ins, FileRelation relation) {
        ins.saveRelationLocally(relation);
    }

    /**
     * Updates the row matched by objectid, then crc, then url, in the same order findRelation
     * searches. It inserts a new row only when none of them matches.
     */
    private void saveRelationLocally(FileRelation relation) {
        FileRelationDao dao = FileRelationDao.getInstance(context);
        if (!StringUtils3.isEmpty(relation.getObjectid()) && dao.findByObjectId(relation.getObjectid()) != null) {
            dao.updateByObjectId(relation);
        } else if (!StringUtils3.isEmpty(relation.getCrc()) && dao.findByCrc(relation.getCrc()) != null) {
            dao.updateByCrc(relation);
        } else if (!StringUtils3.isEmpty(relation.getUrl()) && dao.findByUrl(relation.getUrl()) != null) {
            dao.updateByUrl(relation);
        } else {
            dao.insert(relation);
        }
    }

    public static void downloadFromUrl(VideoPlayerManager ins, String key, String url, DownloadListener l) {
        ins.downloadUrl(key, url, l);
    }

    public static void downloadVideo(VideoPlayerManager ins, AttVideo video, FileRelation relation) {
        ins.playWithNetworkCheck(video, relation);
    }

    /**
     * An empty url does nothing, not even a listener call. Otherwise the target is the same
     * url-derived path that getFileForRelation checks.
     */
    private void downloadUrl(String key, String url, DownloadListener l) {
        if (StringUtils3.isEmpty(url)) {
            return;
        }
        String video_path = FileUtils2.getLocalPath(url);
        downloader.download(key, url, video_path, l);
    }

    private void playWithNetworkCheck(AttVideo video, FileRelation relation) {
        // It asks first only on a mobile network with a fileLength of 1024 or more; for example,
        // 512 goes straight to the toast branch.
        if (NetworkUtils2.isMobileNetwork(context) && video.getFileLength() >= 1024) {
            confirmPlayOnMobile(relation, video);
        } else {
            Toast.makeText(context, "走下载", Toast.LENGTH_LONG).show();
        }
    }

    public static void openPlayerFor(VideoPlayerManager ins, String path, AttVideo video) {
        ins.openPlayer(path, video);
    }

    /**
     * Called once the mobile-data prompt is accepted. An existing local file opens the player with
     * relation.getUrl() as the path. Without one, it downloads under the cache key with
     * DownloadCallback, which plays on completion. An empty url stops silently.
     */
    public void playRelation(FileRelation relation, AttVideo video) {
        File local = getFileForRelation(relation);
        if (local != null && local.exists()) {
            openPlayer(relation.getUrl(), video);
        } else {
            if (StringUtils3.isEmpty(relation.getUrl())) {
                return;
            }
            downloadUrl(buildCacheKey(video), relation.getUrl(), new DownloadCallback(this, video, relation));
        }
    }

    /**
     * Requests the media record for the relation's crc on the shared executor. ResolveUrlTask
     * saves the returned url before the given callback runs.
     */
    private void fetchRecord(FileRelation relation, TaskCallback callback) {
        String entryUrl = ApiUrls.mediaUrl(relation.getCrc());
        new ApiRequestTask<>(context, entryUrl, String.class, new ResolveUrlTask(
                VideoPlayerManager.this, relation, callback)).executeOnExecutor(
                executor);
    }

    /**
     * Without an objectId it builds a relation whose crc is a random UUID. Otherwise it reuses the
     * stored relation for that crc, or builds one when none exists.
     */
    private FileRelation resolveRelation(String objectId, String url) {
        FileRelation relation;
        if (StringUtils3.isEmpty(objectId)) {
            relation = new FileRelation();
            relation.setUrl(url);
            relation.setCrc(UUID.randomUUID().toString());
        } else {
            relation = FileRelationDao.getInstance(context).findByCrc(objectId);
            if (relation == null) {
                relation = new FileRelation();
                relation.setUrl(url);
                relation.setCrc(objectId);
            }
        }

        return relation;
    }

    /**
     * Prefers the recorded localPath when that file exists, then the path derived from the url. It
     * returns null when neither exists, so a non-null result names an existing file.
     */
    private File getFileForRelation(FileRelation relation) {
        if (relation == null) {
            return null;
        }
        String localPath = relation.getLocalPath();
        if (!StringUtils3.isEmpty(localPath)) {
            File local = new File(localPath);
            if (local.exists()) {
                return local;
            }
        }
        if (StringUtils3.isEmpty(relation.getUrl())) {
            return null;
        }

        String localFile = FileUtils2.getLocalPath(relation.getUrl());
        File file = new File(localFile);
        return file.exists() ? file : null;
    }

    public static Context getContext(VideoPlayerManager ins) {
        return ins.context;
    }

    /**
     * Returning true from the interceptor consumes the request. The player gets the path plus an
     * Attachment of type 29 wrapping the video, passed as a Parcelable extra.
     */
    private void openPlayer(String path, AttVideo video) {
        if (interceptor != null && interceptor.handleLocalPlay(path, video)) {
            return;
        }
        Intent intent = new Intent(context, VideoViewActivity.class);
        intent.putExtra("attVideo_path", path);

        Attachment att = new Attachment();
        att.setAttachmentType(29);
        att.setAtt_video(video);

        intent.putExtra("videoAttachment", (android.os.Parcelable) att);
        context.startActivity(intent);
    }

    public static PlaybackInterceptor getInterceptor(VideoPlayerManager ins) {
        return ins.interceptor;
    }
}
