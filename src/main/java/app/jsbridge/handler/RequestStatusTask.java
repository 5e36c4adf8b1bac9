/*
 * Bridges GroupJoinHelper's callbacks to the handler: onStart and onFinish show and hide loading,
 * and onResponse passes the answer, with the handler's current group, to deliverJoinResult.
 */
package app.jsbridge.handler;

import app.group.listener2.GroupJoinHelper;

import com.fanzhou.to.TData;

/**
 * Join request of the add-to-group handler: loading shows while it runs, and the server's answer
 * goes to the page.
 */
public class RequestStatusTask implements GroupJoinHelper.JoinCallback {

    public final AddToGroupHandler owner;

    public RequestStatusTask(AddToGroupHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {
        if (owner.webClient != null) {
            owner.webClient.showLoading();
        }
    }

    @Override
    public void onResponse(TData<String> response) {
        // With a null answer the page hears nothing, though onFinish still hides loading.
        if (response != null) {
            AddToGroupHandler.deliverJoinResult(owner, owner.group, response);
        }
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailure(String msg) {
    }

    @Override
    public void onFinish() {
        if (owner.webClient != null) {
            owner.webClient.hideLoading();
        }
    }
}
