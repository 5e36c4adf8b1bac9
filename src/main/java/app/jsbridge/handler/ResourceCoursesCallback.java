/*
 * Receives the loaded resource list for CourseImportCommand. It empties the owner's course list,
 * refills it with only those resources whose content is a Course, and then asks the owner to show
 * the course dialog.
 */
package app.jsbridge.handler;

import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.resource.Resource;

import java.util.List;

import app.resource.ui.ResourceUtils2;
import app.resource.ui.MyCourseManager.ResourceStartListener;

public class ResourceCoursesCallback implements ResourceStartListener {
    public final CourseImportCommand owner;

    public ResourceCoursesCallback(CourseImportCommand owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onListLoaded(List<Resource> resourceList) {
        // Cleared first so that a repeated load does not append duplicates to the earlier list.
        CourseImportCommand.getCourses(owner).clear();
        for (Resource resource : resourceList) {
            Object data = ResourceUtils2.getContent(resource);
            if (data instanceof Course)
                CourseImportCommand.getCourses(owner).add((Course) data);
        }
        CourseImportCommand.showCourseDialog(owner);
    }
}
