/*
 * Loads recommended open courses from the URL passed to execute and reports them to a
 * TaskCallback. doInBackground parses the courses and publishes them one by one. onPostExecute
 * then hands over the page result, which is null when nothing was fetched. Progress arriving after
 * cancellation is dropped.
 */
package app.opencourse.util;

import app.common.task.TaskCallback;
import app.cover.data.model.CoursePageResult;

import com.elnoren.mobile.opencourse.OpenCourseRecommendInfo;
import com.fanzhou.task.MyAsyncTask;

import java.util.ArrayList;
import java.util.List;

public class RecommendLoadTask extends MyAsyncTask<String, OpenCourseRecommendInfo, CoursePageResult> {

    public TaskCallback listener;

    @Override
    public void onPreExecute() {
        if (null != listener) {
            listener.onPreExecute();
        }
    }

    @Override
    public CoursePageResult doInBackground(String... url) {
        List<OpenCourseRecommendInfo> courses = new ArrayList<>();
        // At least one argument is needed: a call with none fails on url[0], and any extra URLs
        // are ignored.
        CoursePageResult result = OpenCourseParser.parseRecommends(url[0], courses);
        for (OpenCourseRecommendInfo course : courses) {
            // Published, so the listener gets each course on the UI thread.
            publishProgress(course);
        }
        return result;
    }

    @Override
    public void onProgressUpdate(OpenCourseRecommendInfo... values) {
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
        // Set the listener before execute, or onPreExecute finds none and the start signal is
        // skipped.
        this.listener = listener;
    }
}
