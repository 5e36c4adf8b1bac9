package app.course.event;

import com.elnoren.mobile.misavio.ClassPPT;

/**
 * Posted on the EventBus when a course's PPT list changed: either the whole course (by its id), or
 * an item moved from one folder to another, so the lists showing either folder reload.
 */
public class CourseRefreshEvent {
    private String courseId;
    private ClassPPT folder;
    private ClassPPT targetFolder;

    public CourseRefreshEvent(String courseId) {
        this.courseId = courseId;
    }

    /**
     * @param folder       the folder the item left (null for the top level)
     * @param targetFolder the folder the item went to
     */
    public CourseRefreshEvent(ClassPPT folder, ClassPPT targetFolder) {
        this.folder = folder;
        this.targetFolder = targetFolder;
    }

    public String getCourseId() {
        return courseId;
    }

    public ClassPPT getFolder() {
        return folder;
    }

    public ClassPPT getTargetFolder() {
        return targetFolder;
    }
}
