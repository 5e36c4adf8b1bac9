/*
 * Background task that joins the course chat's group on the chat service when the chat manager
 * reports the group as unavailable. A group that is already available is left alone. A failed join
 * is only printed, and the task returns null in every case, so callers get no success signal.
 */
package app.chat.group2;

import android.os.AsyncTask;

import app.chat.group.ChatManager;

import com.elnoren.mobile.chat.ui.CourseChatActivity;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;

public class JoinGroupTask
    extends AsyncTask<Void, Void, Boolean> {
    public final CourseChatActivity activity;

    public JoinGroupTask(CourseChatActivity coursechatactivity) {
        activity = coursechatactivity;
    }

    @Override
    public Boolean doInBackground(Void... avoid) {
        if(!ChatManager.getInstance(activity.getApplicationContext()).isGroupAvailable(activity.groupId)) {
            try {
                EMClient.getInstance().groupManager().joinGroup(activity.groupId);
            } catch(HyphenateException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }
}
