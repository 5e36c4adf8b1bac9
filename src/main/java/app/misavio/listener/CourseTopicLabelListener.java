/*
 * Label click handler that opens the chat course through the owner fragment's openChatCourse.
 */
package app.misavio.listener;

import com.elnoren.misavio.aphone.ui.course.CourseTopicLabel;

public class CourseTopicLabelListener implements CourseTopicLabel.OnLabelListener {
    public final ClassTaskFragment owner;

    public CourseTopicLabelListener(ClassTaskFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLabelClick() {
        ClassTaskFragment.openChatCourse(owner);
    }
}
