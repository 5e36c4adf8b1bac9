/*
 * Receives the media-record response started by fetchRecord. On a TMsg with result 1, it takes msg
 * as the video url, sets it on the relation and persists it. It then forwards the same response to
 * the wrapped callback when there is one, so CheckResultTask or SaveVideoTask see the updated
 * relation.
 */
package app.note.video;

import app.note.forward.FileRelationDao;
import app.common.task.BaseAsyncTask;
import app.common.task.TaskCallback;

import com.elnoren.mobile.note.bean.FileRelation;
import com.fanzhou.to.TMsg;

/**
 * 获取视频地址并保存到FileRelation
 */
public class ResolveUrlTask extends BaseAsyncTask {

    public final VideoPlayerManager owner;

    public final FileRelation relation;

    public final TaskCallback callback;

    public ResolveUrlTask(VideoPlayerManager owner, FileRelation relation,
                          TaskCallback callback) {
        this.owner = owner;
        this.relation = relation;
        this.callback = callback;
    }

    @Override
    public void onPostExecute(Object obj) {
        TMsg tMsg = (TMsg) obj;
        if (tMsg.getResult() == 1) {
            FileRelationDao.getInstance(VideoPlayerManager.getContext(owner));
            relation.setUrl((String) tMsg.getMsg());
            VideoPlayerManager.saveRelation(owner, relation);

        }
        if (callback != null) {
            callback.onPostExecute(obj);
        }
    }
}
