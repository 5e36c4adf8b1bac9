/*
 * Handles the online url lookup that playOrFetch starts for a video missing its objectId or url.
 * On success it saves the url into the relation and opens the player on that url directly, without
 * downloading. On failure it shows a toast, or for a converting or waiting video lets the
 * interceptor handle it. No listener is involved, so nothing reports completion or error to a
 * caller.
 */
package app.note.video;

import app.dalnetia.VideoUrlLoader;
import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;

import com.elnoren.mobile.note.bean.AttVideo;
import com.elnoren.mobile.note.bean.FileRelation;
import com.fanzhou.loader.Result;

/**
 * 获取在线URL并播放
 */
public class VideoResultCallback implements VideoUrlLoader.VideoLoadListener {
    public final VideoPlayerManager owner;
    public final FileRelation relation;
    public final AttVideo video;

    public VideoResultCallback(VideoPlayerManager owner, FileRelation relation, AttVideo video) {
        this.owner = owner;
        this.relation = relation;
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
        // Only status 1 with a non-blank String url reaches the player; null or blank data shows a
        // toast instead.
        if (result.getStatus() == 1) {
            if (result.getData() != null) {
                String url = (String) result.getData();
                if (!StringUtils3.isBlank(url)) {
                    // When the device is offline at this point, nothing is saved or played.
                    if (!NetworkUtils2.isNetworkAvailable(VideoPlayerManager.getContext(owner))) {
                        ToastUtils2.show(VideoPlayerManager.getContext(owner), "网络已断开");
                        return;
                    }
                    if (!StringUtils3.isBlank(url)) {
                        // The url is persisted before playing, so findRelation can later match
                        // this video by url.
                        relation.setUrl(url);
                        VideoPlayerManager.saveRelation(owner, relation);
                        VideoPlayerManager.openPlayerFor(owner, url, video);
                    } else {
                        relation.setUrl(url);
                        VideoPlayerManager.saveRelation(owner, relation);
                        VideoPlayerManager.openPlayerFor(owner, url, video);
                    }
                } else {
                    ToastUtils2.show(VideoPlayerManager.getContext(owner), "暂时无法播放，请稍后再试…");
                }
            } else {
                ToastUtils2.show(VideoPlayerManager.getContext(owner), "暂时无法播放，请稍后再试…");
            }
        } else {
            // A failure with null data shows nothing at all.
            if (result.getData() != null) {
                String localData = (String) result.getData();
                if (StringUtils3.isEqual("converting", localData) || StringUtils3.isEqual("waiting", localData)) {
                    if (VideoPlayerManager.getInterceptor(owner) != null) {
                        VideoPlayerManager.getInterceptor(owner).handlePlay(video);
                    } else {
                        ToastUtils2.show(VideoPlayerManager.getContext(owner), result.getMessage());
                    }
                } else {
                    ToastUtils2.show(VideoPlayerManager.getContext(owner), result.getMessage());
                }
            }
        }
    }

}
