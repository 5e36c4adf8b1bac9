/*
 * Async task result step that stores a freshly fetched video URL. On result 1 it writes the
 * message text as the relation's URL and saves the relation. It updates when a row with the same
 * CRC already exists and inserts otherwise.
 */
package app.note.listener;

import com.elnoren.mobile.note.bean.FileRelation;
import com.elnoren.mobile.note.widget.ViewAttachmentVideo;
import com.fanzhou.to.TMsg;

import app.common.task.BaseAsyncTask;
import app.common.task.TaskCallback;
import app.note.forward.FileRelationDao;

public class VideoPlayTask extends BaseAsyncTask {

    public final ViewAttachmentVideo videoView;
    public final FileRelation relation;
    public final TaskCallback callback;

    public VideoPlayTask(ViewAttachmentVideo viewAttachmentVideo, FileRelation fileRelation, TaskCallback taskCallback) {
        this.videoView = viewAttachmentVideo;
        this.relation = fileRelation;
        this.callback = taskCallback;
    }

    @Override
    public void onPostExecute(Object data) {
        TMsg msg = (TMsg) data;
        if (msg.getResult() == 1) {
            FileRelationDao dao = FileRelationDao.getInstance(ViewAttachmentVideo.getViewContext(videoView));
            FileRelation dbRelation = dao.getByCrc(relation.getCrc());
            // The URL is set before the save so the stored row carries it.
            relation.setUrl((String) msg.getMsg());
            if (dbRelation != null) {
                dao.update(relation);
            } else {
                dao.insert(relation);
            }
        }
        // The callback gets the raw result whatever its status, after any save.
        if (null != callback) {
            callback.onPostExecute(data);
        }
    }
}
