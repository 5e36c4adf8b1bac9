/*
 * When the base task completes, onPostExecute refreshes the praise fragment's list adapter; the
 * result object is ignored.
 */
package app.note.detail;

import app.common.task.BaseAsyncTask;

/**
 * 异步任务完成后刷新列表
 */
public class RefreshAsyncTask extends BaseAsyncTask {
    public RefreshAsyncTask(NotePraiseFragment notePraiseFragment) {
        this.host = notePraiseFragment;
    }

    public final NotePraiseFragment host;

    @Override
    public void onPostExecute(Object o) {
        NotePraiseFragment.getListAdapter(host).notifyDataSetChanged();
    }
}
