/*
 * Runnable that delivers a loader Result by calling GroupManager.dispatchResult with the stored
 * context and with the manager and load mode taken from the given AccountLoadListener. That call
 * happens on whichever thread runs this runnable.
 */
package app.group.listener;

import android.content.Context;

import com.elnoren.mobile.group.branch.GroupManager;
import com.fanzhou.loader.Result;

public class GroupResultRunnable implements Runnable {
    public final GroupManager.AccountLoadListener callback;
    public final Context context;
    public final Result result;

    public GroupResultRunnable(GroupManager.AccountLoadListener listener, Context context, Result result) {
        this.callback = listener;
        this.context = context;
        this.result = result;
    }

    @Override
    public void run() {
        GroupManager.dispatchResult(this.callback.manager, this.context, this.result, this.callback.mode);
    }

}
