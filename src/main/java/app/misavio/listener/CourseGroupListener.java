/*
 * Routes group-picker popup events into ClassTopicDiscussionActivity: a dismiss clears the
 * popup-shown flag, and a selection stores the chosen group and then reloads the topics.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.TaskGroup;
import com.elnoren.mobile.misavio.ui.ClassTopicDiscussionActivity;

public class CourseGroupListener implements GroupSelectPopup.GroupSelectListener {
    public final ClassTopicDiscussionActivity activity;

    public CourseGroupListener(ClassTopicDiscussionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPopupDismissed() {
        ClassTopicDiscussionActivity.setGroupPopupShown(activity,false);
    }

    @Override
    public void onGroupSelected(TaskGroup group) {
        // The group is stored first, so the loadTopics call that follows runs with the new
        // selection already in place; 0 is passed as its second argument.
        ClassTopicDiscussionActivity.setSelectedGroup(activity,group);
        ClassTopicDiscussionActivity.loadTopics(activity,0);
    }

    @Override
    public void onGroupCreateRequested() {

    }
}
