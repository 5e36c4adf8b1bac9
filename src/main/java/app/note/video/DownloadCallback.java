/*
 * Listens to the download that playRelation starts after the user accepts mobile-data playback. On
 * completion it opens the player on the local path derived from the relation's url. On start or
 * error it lets the interceptor's handleDownload react. Progress, pause, cancel and ready are
 * ignored, and onCheckFileSize returns false.
 */
package app.note.video;

import android.content.Context;

import app.download.DownloadListener;
import app.common.file.FileUtils2;

import com.elnoren.mobile.note.bean.AttVideo;
import com.elnoren.mobile.note.bean.FileRelation;

/**
 * 播放视频;视频没保存过,有url;
 */
public class DownloadCallback implements DownloadListener {
    public final VideoPlayerManager owner;

    public final AttVideo video;
    public final FileRelation relation;

    public DownloadCallback(VideoPlayerManager owner, AttVideo video, FileRelation relation) {
        this.owner = owner;
        this.video = video;
        this.relation = relation;
    }

    @Override
    public void onStart(String objectId) {
        if (VideoPlayerManager.getInterceptor(owner) != null) {
            VideoPlayerManager.getInterceptor(owner).handleDownload(video);
        }
    }

    @Override
    public void onComplete(String objectId) {
        // The path is recomputed from relation.getUrl() in the same way downloadUrl chose its
        // target, so both point at the same file.
        String localPath = FileUtils2.getLocalPath(relation.getUrl());
        VideoPlayerManager.openPlayerFor(owner, localPath, video);
    }

    @Override
    public void onProgress(String objectId, long totalLen, long currentLen, long speed) {

    }

    @Override
    public void onError(String objectId, Throwable e) {
        if (VideoPlayerManager.getInterceptor(owner) != null) {
            VideoPlayerManager.getInterceptor(owner).handleDownload(video);
        }
    }

    @Override
    public void onPause(String objectId) {

    }

    @Override
    public void onCancel(String objectId) {

    }

    @Override
    public boolean onCheckFileSize(String objectId, Context context, long fileSize, long streamLen) {
        return false;
    }

    @Override
    public void onReady() {

    }
}
