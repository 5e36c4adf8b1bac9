/*
 * Background task whose result must be a Boolean; it decides whether the course header's toggle
 * state is pushed back to the header for targetId.
 */
package chat.attachment.listeners;

import com.elnoren.mobile.chat.widget.CourseDetailHeader;

import app.common.task.BaseAsyncTask;

public class HeaderToggleTask extends BaseAsyncTask {
    public final CourseDetailHeader header;
    public final String targetId;

    public HeaderToggleTask(CourseDetailHeader header, String targetId) {
        this.header = header;
        this.targetId = targetId;
    }

    @Override
    public void onPostExecute(Object obj) {
        // Only a true result triggers an update, passing 1 when the toggle is checked and 0 when
        // it is not.
        if(((Boolean)obj).booleanValue()) {
            CourseDetailHeader.updateToggle(header, this.targetId, CourseDetailHeader.getToggle(header).isChecked() ? 1 : 0);
        }

    }
}
