/*
 * Runnable that shows a confirm/cancel dialog on the given activity, with a message built around
 * the course name. Confirm passes this task to ChatEntryClickListener, which reads these same
 * fields to open the chat. Cancel is given no listener.
 */
package app.chat.group;

import android.app.Activity;

import app.common.dialog.CustomDialog;

import com.elnoren.mobile.chat.ChatCourseInfo;
import com.fanzhou.R;

public class CourseStartDialogTask implements Runnable {
    public final ChatCmdHandler presenter;
    public final Activity activity;
    public final ChatCourseInfo courseInfo;
    public final String groupName;

    public CourseStartDialogTask(
            ChatCmdHandler presenter,
            Activity activity,
            ChatCourseInfo courseInfo,
            String groupName
    ) {
        this.presenter = presenter;
        this.activity = activity;
        this.courseInfo = courseInfo;
        this.groupName = groupName;
    }

    @Override
    public void run() {
        CustomDialog dialog = new CustomDialog(activity);
        // courseInfo must be non-null here because its name is read directly, even though
        // ChatEntryClickListener also handles a null one. The runnable must run on the UI thread,
        // since it builds and shows a dialog.
        dialog.setMessageText("《" + courseInfo.getCoursename() + "》开始上课了，是否进入学习？")
                .setOkButton(R.string.dialog_confirm_button, new ChatEntryClickListener(this))
                .setCancelButton(R.string.dialog_cancel_button, null);
        dialog.show();
    }
}
