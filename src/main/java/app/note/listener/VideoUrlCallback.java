/*
 * Receives the result of the task that fetches a video's play address, and either starts online
 * playback or shows why it cannot.
 */
package app.note.listener;

import com.elnoren.mobile.note.bean.FileRelation;
import com.elnoren.mobile.note.widget.ViewAttachmentVideo;
import com.fanzhou.to.TMsg;

import app.common.task.TaskCallback;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;

/**
 * 动作: 视频播放地址取回之后调用
 * 行为: 取到地址就在线播放，否则提示原因
 * 关联: host(VideoAttachmentCallback), relation(FileRelation)=视频文件对应关系
 */
public class VideoUrlCallback implements TaskCallback {
    public final VideoAttachmentCallback host;
    public final FileRelation relation;

    public VideoUrlCallback(VideoAttachmentCallback host, FileRelation relation) {
        this.host = host;
        this.relation = relation;
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public void onUpdateProgress(Object progress) {
    }

    @Override
    public void onPostExecute(Object result) {
        // The task result must be a TMsg or null.
        TMsg msg = (TMsg) result;
        // Plays only when the result is 1 and the relation already holds a url; the url is read
        // from relation, not from msg.
        if (msg != null && msg.getResult() == 1 && !StringUtils3.isEmpty(relation.getUrl())) {
            ViewAttachmentVideo.playOnlineVideo(host.videoView, host.attVideo, relation);
        } else {
            String error = msg == null ? null : msg.getErrorMsg();
            // Shows the returned error message if there is one, otherwise a fixed message.
            ToastUtils2.showMessage(ViewAttachmentVideo.getViewContext(host.videoView),
                    StringUtils3.isEmpty(error) ? "暂时无法播放，请稍后再试…" : error);
        }
    }
}
