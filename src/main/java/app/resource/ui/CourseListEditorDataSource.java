package app.resource.ui;

import com.elnoren.mobile.resource.CourseListEditorActivity;
import com.elnoren.mobile.resource.Resource;

import java.util.List;

/**
 * 课程编辑器数据源
 */
public class CourseListEditorDataSource implements MyCourseManager.ResourceProvider {

    public final CourseListEditorActivity activity;

    /**
     * Reads its data live from the editor activity on each call, so results follow the activity's
     * current state.
     */
    public CourseListEditorDataSource(CourseListEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public List<Resource> getResources() {
        return CourseListEditorActivity.getSelectedResources(activity);
    }

    @Override
    public Resource getCurrentResource() {
        // The activity's root may be a folder inside the tree; MyCourseManager.getRootResource climbs
        // from it to the tree's root.
        Resource current = CourseListEditorActivity.getRootResource(activity);
        return MyCourseManager.getRootResource(current);
    }
}
