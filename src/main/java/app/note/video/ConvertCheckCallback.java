/*
 * Handles the url lookup that playWithListener starts for a video that has objectId2 but no stored
 * url. Success reports completion or starts a download. Every other outcome ends in onError. On
 * status 1 with data, the url is set on the relation and persisted before the local-file check, so
 * later lookups can match it by url. A failure whose data is "converting" or "waiting" goes to the
 * interceptor's handlePlay, or to a toast with the result message when no interceptor is set.
 */
package app.note.video;

import app.dalnetia.VideoUrlLoader;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.download.DownloadListener;

import com.elnoren.mobile.note.bean.AttVideo;
import com.elnoren.mobile.note.bean.FileRelation;
import com.fanzhou.loader.Result;

import java.io.File;

/**
 * 获取视频地址后下载视频;转码中或等待转码时交给拦截器处理
 */
public class ConvertCheckCallback implements VideoUrlLoader.VideoLoadListener {
    public final VideoPlayerManager owner;
    public final FileRelation relation;
    public final DownloadListener listener;
    public final AttVideo video;

    public ConvertCheckCallback(VideoPlayerManager owner, FileRelation relation, DownloadListener listener, AttVideo video) {
        this.owner = owner;
        this.relation = relation;
        this.listener = listener;
        this.video = video;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onProgress(int max, int pos) {

    }

    @Override
    public void onLoaded(Result result) {
        // Status 1 means success; the data is then the play url as a String.
        if (result.getStatus() == 1) {
            if (result.getData() != null) {
                String url = (String) result.getData();
                relation.setUrl(url);
                VideoPlayerManager.saveRelation(owner, relation);
                File file = VideoPlayerManager.getLocalFile(owner, relation);
                if (file != null && file.exists()) {
                    listener.onComplete(VideoPlayerManager.cacheKeyOf(owner, video));
                } else {
                    VideoPlayerManager.downloadFromUrl(owner, VideoPlayerManager.cacheKeyOf(owner, video), url, listener);
                }
                // Returning here skips the onError below; from now on the listener hears from the
                // file check or from the downloader.
                return;
            } else {
                ToastUtils2.showText(VideoPlayerManager.getContext(owner), "暂时无法播放，请稍后再试…");
            }
        } else {
            if (result.getData() != null) {
                String localData = (String) result.getData();
                // Any other non-null data string shows nothing here, but it still falls through to
                // onError.
                if (StringUtils3.isEqual("converting", localData) || StringUtils3.isEqual("waiting", localData)) {
                    if (VideoPlayerManager.getInterceptor(owner) != null) {
                        VideoPlayerManager.getInterceptor(owner).handlePlay(video);
                    } else {
                        ToastUtils2.show(VideoPlayerManager.getContext(owner), result.getMessage());
                    }
                }
            } else {
                ToastUtils2.show(VideoPlayerManager.getContext(owner), result.getMessage());
            }
        }
        // Reached only when no local file was reported and no download was started.
        listener.onError(VideoPlayerManager.cacheKeyOf(owner, video),null);
    }

}
