/*
 * Broadcast receiver that reloads a resource fragment's list when it receives the resource change
 * action, compared ignoring case; it ignores all other actions.
 */
package app.course.chapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.base.util.StringUtil;

public class ResourceChangeReceiver extends BroadcastReceiver {
    public final CourseResourceFragment owner;

    public ResourceChangeReceiver(CourseResourceFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context ctx, Intent it) {
        // Returns before the comparison when StringUtil.isEmpty reports that the intent has no
        // action.
        if (StringUtil.isEmpty(it.getAction())) return;
        if (it.getAction().equalsIgnoreCase("com.elnoren.teachercourse.resource.change")) {
            owner.reloadResources();
        }
    }
}
