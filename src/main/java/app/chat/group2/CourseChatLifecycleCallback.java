/*
 * Lifecycle hook for a course chat screen that tells the activity when the app goes to the
 * background or returns to the foreground. Both directions notify only when the course user is not
 * a teacher, the screen's group id is not in CourseChatActivity.groupIds, and shouldNotify allows
 * it. For a teacher or a listed group, returning to the foreground clears a pending refresh flag
 * instead.
 */
package app.chat.group2;

import android.app.Activity;

import app.activity.ActivityLifecycleAdapter;

import com.elnoren.mobile.chat.ui.CourseChatActivity;

public class CourseChatLifecycleCallback extends ActivityLifecycleAdapter {
    private final CourseChatActivity activity;

    public CourseChatLifecycleCallback(CourseChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackground(Activity activity1) {
        // The Activity passed in is ignored; the instance given at construction is the one
        // checked.
        String groupId = CourseChatActivity.getGroupId(activity);
        if (!CourseChatActivity.course.isTeacher() && !CourseChatActivity.groupIds.contains(groupId)) {

            if (CourseChatActivity.shouldNotify(activity)) {
                activity.onChatBackground();
            }
        }
    }

    @Override
    public void onForeground(Activity activity1) {
        String groupId = CourseChatActivity.getGroupId(activity);
        if (!CourseChatActivity.course.isTeacher() && !CourseChatActivity.groupIds.contains(groupId)) {
            if (CourseChatActivity.shouldNotify(activity)) {
                activity.onChatForeground();
            }
        } else if (CourseChatActivity.needsRefresh(activity)) {
            CourseChatActivity.setNeedsRefresh(activity, false);
        }
    }
}
