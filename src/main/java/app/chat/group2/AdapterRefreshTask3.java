/*
 * Tells the course detail fragment's list adapter that its data changed once the background task
 * has finished.
 */
package app.chat.group2;

import app.common.task.BaseAsyncTask;

public class AdapterRefreshTask3 extends BaseAsyncTask {
    public final CourseDetailFragment host;

    public AdapterRefreshTask3(CourseDetailFragment host) {
        this.host = host;
    }

    @Override
    public void onPostExecute(Object o) {
        CourseDetailFragment.adapterOf(host).notifyDataSetChanged();
    }
}
