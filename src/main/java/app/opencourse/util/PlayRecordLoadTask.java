/*
 * Runs one of two play-record operations against the PlayRecordDao singleton and reports through a
 * TaskCallback. Executed with a video id, it deletes that record. Executed without arguments, it
 * loads one page of records and passes each one to onProgressUpdate. setPageIndex chooses the page
 * and must be called before the task runs. Either way, onPostExecute gets a fresh CoursePageResult
 * that this task never fills.
 */
package app.opencourse.util;

import android.content.Context;

import app.common.task.TaskCallback;
import app.cover.data.dao.PlayRecordDao;
import app.cover.data.model.CoursePageResult;

import com.elnoren.video.document.VideoPlayRecordInfo;
import com.fanzhou.task.MyAsyncTask;

import java.util.List;

public class PlayRecordLoadTask extends MyAsyncTask<String, VideoPlayRecordInfo, CoursePageResult> {

    public TaskCallback listener;
    public PlayRecordDao dao;
    public int pageIndex;

    public PlayRecordLoadTask(Context context) {
        dao = PlayRecordDao.getInstance(context);
    }

    @Override
    public void onPreExecute() {
        if (null != listener) {
            listener.onPreExecute();
        }
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    @Override
    public CoursePageResult doInBackground(String... videoId) {
        // With an id the record is removed, otherwise a page of records is loaded
        if (videoId.length > 0) {
            // Only the first id is used: execute("42", "43") removes just record "42" and reports
            // no progress.
            dao.removeRecord(videoId[0]);
        } else {
            // getRecords is called with 10 and the current pageIndex, which stays 0 if
            // setPageIndex was never called.
            List<VideoPlayRecordInfo> playRecords = dao.getRecords(10, pageIndex);
            for (VideoPlayRecordInfo playRecord : playRecords) {
                onProgressUpdate(playRecord);
            }
        }
        return new CoursePageResult();
    }

    @Override
    public void onProgressUpdate(VideoPlayRecordInfo... values) {
        if (isCancelled()) {
            return;
        }
        if (null != listener) {
            listener.onUpdateProgress(values[0]);
        }
    }

    @Override
    public void onPostExecute(CoursePageResult result) {
        super.onPostExecute(result);
        if (null != listener) {
            listener.onPostExecute(result);
        }
    }

    @Override
    public void setListener(TaskCallback listener) {
        this.listener = listener;
    }
}
