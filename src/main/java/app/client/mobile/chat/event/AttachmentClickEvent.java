/*
 * An immutable event carrying the tapped course attachment, which subscribers read through
 * getCourse.
 */
package app.client.mobile.chat.event;

import com.elnoren.mobile.chat.AttChatCourse;

/**
 * Posted when a course attachment that the chat screen opens itself is tapped.
 */
public class AttachmentClickEvent {

    /**
     * Set once at construction, and holds whatever the poster passed, null included.
     */
    public final AttChatCourse course;

    public AttachmentClickEvent(AttChatCourse course) {
        this.course = course;
    }

    public AttChatCourse getCourse() {
        return course;
    }
}
