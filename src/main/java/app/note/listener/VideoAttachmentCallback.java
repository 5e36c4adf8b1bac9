/*
 * Handles the result of resolving a video attachment and picks how to play it: a local copy if one
 * exists on disk, otherwise an online stream once a URL is known. It builds a FileRelation from
 * the key and the returned path. If that relation still lacks a URL, it asks the video view to
 * fetch one and hands over a VideoUrlCallback that wraps this object and the relation.
 */
package app.note.listener;

import com.elnoren.mobile.note.bean.AttVideo;
import com.elnoren.mobile.note.bean.FileRelation;
import com.elnoren.mobile.note.widget.ViewAttachmentVideo;
import com.fanzhou.loader.Result;

import app.dalnetia.VideoUrlLoader;
import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;

import java.io.File;

public class VideoAttachmentCallback implements VideoUrlLoader.VideoLoadListener {

    public final ViewAttachmentVideo videoView;
    public final String key;
    public final AttVideo attVideo;

    public VideoAttachmentCallback(ViewAttachmentVideo viewAttachmentVideo, String key, AttVideo attVideo) {
        this.videoView = viewAttachmentVideo;
        this.key = key;
        this.attVideo = attVideo;
    }

    /**
     * Start and progress events are ignored; only the final result drives playback.
     */
    @Override
    public void onStart() {

    }

    @Override
    public void onProgress(int current, int total) {

    }

    @Override
    public void onLoaded(Result result) {
        // Status 1 means success; any other status shows the result's own message instead.
        if (result.getStatus() == 1) {
            if (result.getData() != null) {
                String path = (String) result.getData();
                FileRelation relation = ViewAttachmentVideo.createFileRelation(videoView, key, path);
                File file = ViewAttachmentVideo.getLocalFile(videoView, relation);
                if (file != null && file.exists()) {
                    ViewAttachmentVideo.playLocalVideo(videoView, path);
                } else {
                    // With no network the user gets a toast and nothing else happens, because
                    // neither fetching a URL nor streaming could proceed.
                    if (!NetworkUtils2.isNetworkAvailable(ViewAttachmentVideo.getViewContext(videoView))) {
                        ToastUtils2.showToast(ViewAttachmentVideo.getViewContext(videoView), "");
                        return;
                    }
                    if (StringUtils3.isEmpty(relation.getUrl())) {
                        ViewAttachmentVideo.requestVideoUrl(videoView, relation, new VideoUrlCallback(this, relation));
                    } else {
                        ViewAttachmentVideo.playOnlineVideo(videoView, attVideo, relation);
                    }
                }
            } else {
                // A success result with no path shows a retry-later message instead of playing.
                ToastUtils2.showMessage(ViewAttachmentVideo.getViewContext(videoView), "暂时无法播放，请稍后再试…");
            }
        } else {
            ToastUtils2.showToast(ViewAttachmentVideo.getViewContext(videoView), result.getMessage());
        }
    }
}
