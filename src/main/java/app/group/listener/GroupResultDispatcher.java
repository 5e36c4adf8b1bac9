/*
 * Runnable that applies the outcome of a group-list load once the load finishes. It reads the
 * context and optional callback from the GroupListLoadCompleteListener that created it. On success
 * it stores the returned Group as the circle root in GroupManager, then reports success and the
 * message to the callback.
 */
package app.group.listener;

import android.app.Activity;
import android.content.Context;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.branch.GroupManager;
import com.fanzhou.loader.Result;

public class GroupResultDispatcher implements Runnable {
    public final GroupListLoadCompleteListener owner;
    public final Result result;

    public GroupResultDispatcher(GroupListLoadCompleteListener owner, Result result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        Context context = owner.context;
        // Work stops only when the context is an Activity that is finishing; any other kind of
        // context always proceeds.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        // Only status 1 counts as success, and only then is the result data cast to Group, so
        // failed results never reach that cast.
        boolean success = result.getStatus() == 1;
        if (success) {
            GroupManager.setCircleRoot((Group) result.getData());
        }
        String msg = result.getMessage();
        if (owner.callback != null) {
            owner.callback.onFinished(success, msg);
        }

    }
}
