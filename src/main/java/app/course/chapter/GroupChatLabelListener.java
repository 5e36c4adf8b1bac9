/*
 * Passes a click on the course group-chat label to the fragment's openClassDetailFor. The label
 * supplies no arguments and none are passed on.
 */
package app.course.chapter;

import com.elnoren.misavio.aphone.ui.course.CourseGroupChatLabel;

public class GroupChatLabelListener implements CourseGroupChatLabel.ClickListener {
    public final ClassStudentFragment fragment;

    public GroupChatLabelListener(ClassStudentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLabelClick() {
        ClassStudentFragment.openClassDetailFor(fragment);
    }
}
