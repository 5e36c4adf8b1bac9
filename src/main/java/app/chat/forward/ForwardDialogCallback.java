/*
 * Routes the popup choice back to the activity. Choosing resource forwards the list together with
 * the resource; choosing topic forwards only the list, as a topic.
 */
package app.chat.forward;

import com.elnoren.mobile.forward.ForwardActivity;
import com.elnoren.mobile.resource.Resource;

import app.group.listener.ForwardPopupHelper;

import java.util.List;

public class ForwardDialogCallback implements ForwardPopupHelper.ForwardPopupCallback {

    public ForwardDialogCallback(ForwardActivity activity, List list, Resource resource) {
        this.activity = activity;
        this.list = list;
        this.resource = resource;
    }

    public final ForwardActivity activity;
    public final List list;
    public final Resource resource;
    @Override
    public void onResourceSelected() {
        ForwardActivity.forwardAsResource(activity, list, resource);
    }

    @Override
    public void onTopicSelected() {
        ForwardActivity.forwardAsTopic(activity, list);
    }

    /**
     * Dismissing the popup triggers no forward, so closing it sends nothing.
     */
    @Override
    public void onDismiss() {

    }
}
