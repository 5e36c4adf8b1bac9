/*
 * Forwards a resource row's open and delete requests, each with its course, to static helpers on
 * the end-of-class activity, passing the held activity as the first argument; the activity is
 * fixed at construction.
 */
package app.resource.folder;

import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.ui.AlreadyEndClassActivity;

public class AlreadyEndClassActionListener implements ResourceEndCourseAdapter.ResourceActionListener {
    public final AlreadyEndClassActivity activity;

    public AlreadyEndClassActionListener(AlreadyEndClassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceOpen(Resource resource, Course course) {
        AlreadyEndClassActivity.openResource(activity, resource, course);
    }

    @Override
    public void onResourceDelete(Resource resource, Course course) {
        AlreadyEndClassActivity.deleteResource(activity, resource, course);
    }
}
