/*
 * Confirms the course-start dialog by launching two activities at once: the main tab screen
 * underneath and a chat screen on top. Every value it uses comes from the CourseStartDialogTask it
 * was built with. When that task carries course info, the top screen is the course chat and gets
 * that info as an extra. Otherwise it is the plain chat screen. Both variants receive the group
 * name.
 */
package app.chat.group;

import android.content.DialogInterface;
import android.content.Intent;

import com.elnoren.mobile.chat.ui.ChattingActivity;
import com.elnoren.mobile.chat.ui.CourseChatActivity;
import com.elnoren.mobile.main.ui.MainTabActivity;

public class ChatEntryClickListener implements DialogInterface.OnClickListener {
    public final CourseStartDialogTask task;

    public ChatEntryClickListener(CourseStartDialogTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent conversationIntent;
        // The presence of course info picks the target screen. It also picks the context, taken
        // from the presenter through a different ChatCmdHandler helper in each branch.
        if (task.courseInfo != null) {
            conversationIntent = new Intent(
                    ChatCmdHandler.getContext(task.presenter),
                    CourseChatActivity.class
            );
            conversationIntent.putExtra("chatCourseInfo", (android.os.Parcelable) task.courseInfo);
        } else {
            conversationIntent = new Intent(
                    ChatCmdHandler.getAppContext(task.presenter),
                    ChattingActivity.class
            );
        }
        conversationIntent.putExtra("imGroupName", task.groupName);
        conversationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Intent homeIntent = new Intent(
                ChatCmdHandler.getBaseContext(task.presenter),
                MainTabActivity.class
        );
        // CLEAR_TOP together with SINGLE_TOP reuses an existing MainTabActivity and drops any
        // activities above it, so the chat opens over a single home screen.
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Array order matters: the last intent ends up on top and the home intent sits under it,
        // so Back from the chat lands on the main tabs.
        ChatCmdHandler.startActivitiesFor(
                task.presenter,
                task.activity,
                new Intent[]{homeIntent, conversationIntent});
    }
}
