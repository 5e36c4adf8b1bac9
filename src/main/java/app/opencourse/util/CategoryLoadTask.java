/*
 * Loads the open-course category list and reports it to a TaskCallback. onPreExecute signals the
 * start, and doInBackground fetches and parses the categories and passes each one to
 * onProgressUpdate. onPostExecute then delivers the page result. setListener must be called before
 * the task runs for any callback to fire; with no listener the fetch still happens but nothing is
 * reported.
 */
package app.opencourse.util;

import app.common.task.TaskCallback;
import app.common.util.Logger;
import app.cover.data.model.CoursePageResult;
import app.api.urls.ApiUrls2;

import com.fanzhou.document.NamedInfo;
import com.fanzhou.task.MyAsyncTask;

import java.util.ArrayList;
import java.util.List;

public class CategoryLoadTask extends MyAsyncTask<Void, NamedInfo, CoursePageResult> {
    public static final String TAG = "f";
    public TaskCallback listener;

    @Override
    public void onPreExecute() {
        if (null != listener) {
            listener.onPreExecute();
        }
    }

    @Override
    public CoursePageResult doInBackground(Void... params) {
        List<NamedInfo> courses = new ArrayList<>();
        String url = String.format(ApiUrls2.OPEN_COURSE_CATEGORY_URL, 1, 1000);
        Logger.d(TAG, "" + url);
        // A null result, returned when no content was fetched, reaches the listener's
        // onPostExecute unchanged.
        CoursePageResult result = OpenCourseParser.parseCategories(url, courses);
        for (NamedInfo course : courses) {
            onProgressUpdate(course);
        }
        return result;
    }

    @Override
    public void onProgressUpdate(NamedInfo... values) {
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
