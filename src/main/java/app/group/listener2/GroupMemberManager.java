/*
 * Asks for confirmation, then removes a member from a group on a worker thread and reports the
 * outcome on the main thread. confirmRemove shows a dialog whose OK listener leads to
 * removeMember. removeMember fetches the delete URL and reads the JSON reply. It then posts a
 * toast to handler and, on success, the listener callback.
 */
package app.group.listener2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import app.api.urls.ApiUrls;
import app.common.dialog.CustomDialog;
import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.GroupMember;
import com.elnoren.study.account.AccountManager;

import org.json.JSONObject;

/**
 * Takes a member out of a group after asking; the listener hears when he is out.
 */
public class GroupMemberManager {

    /** A member was taken out of the group. */
    public interface OnMemberRemovedListener {
        void onMemberRemoved(GroupMember member);
    }

    public final Activity activity;
    public final Group group;
    /**
     * Bound to the main looper, so posts from the worker thread run on the UI thread, where the
     * toast and the listener are handled.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * May be null; a removal then only shows the toast.
     */
    public OnMemberRemovedListener listener;

    public GroupMemberManager(Activity activity, Group group) {
        this.activity = activity;
        this.group = group;
    }

    public void setListener(OnMemberRemovedListener listener) {
        this.listener = listener;
    }

    public void confirmRemove(GroupMember member) {
        CustomDialog dialog = new CustomDialog(activity);
        dialog.setMessageText(activity.getString(R.string.member_remove_confirm, member.getName()));
        dialog.setCancelButton(activity.getString(R.string.comment_cancle), new DialogCloseListener(this, dialog));
        dialog.setOkButton(activity.getString(R.string.comment_ok), new GroupMemberDeleteListener(this, member));
        dialog.show();
    }

    /** Asks the server on its own thread; the answer is told on the screen. */
    public static void removeMember(final GroupMemberManager manager, final GroupMember member) {
        final String url = ApiUrls.buildDelCmemsUrl(manager.group.getId(),
                AccountManager.getInstance().getCurrentAccount().getUid(), member.getUid());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A blocking network call, which is why it runs on this new thread rather than the
                // caller's.
                String json = NetworkUtils2.get(url);
                boolean ok = false;
                String message = null;
                try {
                    if (!StringUtils3.isBlank(json)) {
                        JSONObject root = new JSONObject(json);
                        // Only a result equal to 1 counts as success; a missing field reads as 0.
                        ok = root.optInt("result") == 1;
                        // The message key depends on the outcome: msg on success, errorMsg on
                        // failure. An absent key gives null.
                        message = root.optString(ok ? "msg" : "errorMsg", null);
                    }
                } catch (Exception e) {
                    ok = false;
                }
                final boolean removed = ok;
                // Without a server message, a local text chosen by the outcome is used. Example: a
                // blank reply gives removed false and the message_add_user_error text.
                final String said = message != null ? message
                        : manager.activity.getString(removed ? R.string.member_removed : R.string.message_add_user_error);
                manager.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils2.showMessage(manager.activity, said);
                        // listener is read when this runs, so a listener set after the request
                        // started still hears the result.
                        if (removed && manager.listener != null) {
                            manager.listener.onMemberRemoved(member);
                        }
                    }
                });
            }
        }).start();
    }
}
