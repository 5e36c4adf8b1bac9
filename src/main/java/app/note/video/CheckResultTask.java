/*
 * Runs after the media-record request that playWithListener starts for a video that has only an
 * objectId. On a TMsg with result 1, it reports completion if the relation's file is already on
 * disk. Otherwise it downloads the video's own url under the objectId_objectId2 cache key. Any
 * other result is ignored and never reaches the listener.
 */
package app.note.video;

import app.download.DownloadListener;
import app.common.task.BaseAsyncTask;

import com.elnoren.mobile.note.bean.AttVideo;
import com.elnoren.mobile.note.bean.FileRelation;
import com.fanzhou.to.TMsg;

import java.io.File;

/**
 * 视频有objectId;获取记录成功后下载视频
 */
public class CheckResultTask extends BaseAsyncTask {
    public final VideoPlayerManager owner;
    public final FileRelation relation;
    public final DownloadListener listener;
    public final AttVideo video;

    public CheckResultTask(VideoPlayerManager owner, FileRelation relation, DownloadListener listener, AttVideo video) {
        this.owner = owner;
        this.relation = relation;
        this.listener = listener;
        this.video = video;
    }

    @Override
    public void onPostExecute(Object obj) {
        TMsg tMsg = (TMsg) obj;
        if (tMsg.getResult() == 1) {
            // ResolveUrlTask has already stored the fetched url in relation before calling this,
            // so the file lookup can find a file derived from that url.
            File file = VideoPlayerManager.getLocalFile(owner, relation);
            if (file != null && file.exists()) {
                listener.onComplete(VideoPlayerManager.cacheKeyOf(owner, video));
            } else {
                VideoPlayerManager.downloadFromUrl(owner, VideoPlayerManager.cacheKeyOf(owner, video), video.getUrl(), listener);
            }
        }
    }
}
