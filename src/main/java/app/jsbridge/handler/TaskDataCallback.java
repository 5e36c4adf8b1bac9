/*
 * Join-group callback for AddToGroupHandler. When the response arrives, it hides the page's
 * loading indicator and delivers the response with the owner's group through deliverJoinResult.
 * The other callback methods do nothing.
 */
package app.jsbridge.handler;

import app.group.listener2.JoinGroupDialog;

import com.elnoren.mobile.group.Group;
import com.fanzhou.to.TData;

public class TaskDataCallback implements JoinGroupDialog.JoinCallback {
    public final AddToGroupHandler owner;

    public TaskDataCallback(AddToGroupHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onRequestStart() {

    }

    @Override
    public void onResponse(TData<String> data) {
        // The response is dropped, and loading is left visible, when there is no web client or the
        // activity is missing or finishing.
        if (owner.webClient != null && owner.getActivity() != null && !owner.getActivity().isFinishing()) {
            owner.webClient.hideLoading();
            AddToGroupHandler.deliverJoinResult(owner, AddToGroupHandler.getGroup(owner), data);
        }
    }

    @Override
    public void onError(String msg) {

    }

    @Override
    public void onSuccess(Group group, String joinUrl) {

    }

    @Override
    public void onComplete() {

    }
}
