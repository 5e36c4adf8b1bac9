/*
 * Drives the forward flow after a group operation. The activity's loading view is shown from
 * onStart until a result or an error is handled. A true result opens the forward options for the
 * list and resource. A false result forwards the list as a topic, and an error falls back to topic
 * forwarding as well. The loading view is hidden after either outcome.
 */
package app.chat.forward;

import android.view.View;

import com.elnoren.mobile.forward.ForwardActivity;
import com.elnoren.mobile.group.branch.GroupManager;
import com.elnoren.mobile.resource.Resource;

import java.util.List;

public class GroupForwardCallback implements GroupManager.OperationCallback {

    public GroupForwardCallback(ForwardActivity activity, List list, Resource resource) {
        this.activity = activity;
        this.list = list;
        this.resource = resource;
    }

    public final ForwardActivity activity;
    public final List list;
    public final Resource resource;

    @Override
    public void onResult(boolean goNext) {
        if (goNext) {
            ForwardActivity.showForwardOptions(activity, list, resource);
        } else {
            ForwardActivity.forwardAsTopic(activity, list);
        }
        ForwardActivity.getLoadingView(activity).setVisibility(View.GONE);
    }

    @Override
    public void onError(String result) {
        ForwardActivity.forwardAsTopic(activity, list);
        ForwardActivity.getLoadingView(activity).setVisibility(View.GONE);
    }

    @Override
    public void onStart() {
        ForwardActivity.getLoadingView(activity).setVisibility(View.VISIBLE);
    }
}
