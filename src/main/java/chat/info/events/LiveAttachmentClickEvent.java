/*
 * Event bundling what a listener needs to open a tapped live: the screen to start from, the live
 * as a JSON string, its course and its status number.
 */
package chat.info.events;

import android.content.Context;
import com.elnoren.mobile.chat.AttChatCourse;

/**
 * Posted when a live attachment is tapped: the screen, the live's data as JSON, the course it
 * belongs to and the live's status.
 */
public class LiveAttachmentClickEvent {

    public final Context context;
    /**
     * Kept as raw JSON text; the listener parses it.
     */
    public final String liveData;
    public final AttChatCourse course;
    public final int liveStatus;

    public LiveAttachmentClickEvent(Context context, String liveData, AttChatCourse course, int liveStatus) {
        this.context = context;
        this.liveData = liveData;
        this.course = course;
        this.liveStatus = liveStatus;
    }

    public Context getContext() {
        return context;
    }

    public String getLiveData() {
        return liveData;
    }

    public AttChatCourse getCourse() {
        return course;
    }

    public int getLiveStatus() {
        return liveStatus;
    }
}
