/*
 * Background task that loads the fragment's course through the API helper, passing the host
 * context, the class's course, the fragment's status listener and a null final argument.
 */
package app.course.chapter;

import android.os.AsyncTask;

import app.common.config.ApiCallbackHost;

public class LoadTask extends AsyncTask {
    public final CourseDetailFragment owner;
    
    public LoadTask(CourseDetailFragment owner) {
        this.owner = owner;
    }
    
    @Override
    public Object doInBackground(Object[] params) {
        return ApiCallbackHost.loadCourse(CourseDetailFragment.getHostContext(owner), CourseDetailFragment.getClazz(owner).course, CourseDetailFragment.getStatusListener(owner), null);
    }
}
