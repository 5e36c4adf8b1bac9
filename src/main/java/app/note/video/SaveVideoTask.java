/*
 * Follows a successful media-record lookup from playOrFetch. It opens the player on the video's
 * file_path, then runs the network check, which on a mobile network for a large enough file asks
 * before downloading the stored url. Failed results do nothing.
 */
package app.note.video;

import app.common.task.BaseAsyncTask;

import com.elnoren.mobile.note.bean.AttVideo;
import com.elnoren.mobile.note.bean.FileRelation;
import com.fanzhou.to.TMsg;

/**
 * 视频有objectId;获取记录成功后播放视频
 */
public class SaveVideoTask extends BaseAsyncTask {
    public final VideoPlayerManager owner;
    public final FileRelation relation;
    public final AttVideo video;

    public SaveVideoTask(VideoPlayerManager owner, AttVideo video, FileRelation relation) {
        this.owner = owner;
        this.video = video;
        this.relation = relation;
    }

    @Override
    public void onPostExecute(Object obj) {
        TMsg tMsg = (TMsg) obj;
        if (tMsg.getResult() == 1) {
            VideoPlayerManager.openPlayerFor(owner, video.getFile_path(), video);
            VideoPlayerManager.downloadVideo(owner, video, relation);
        }
    }
}
