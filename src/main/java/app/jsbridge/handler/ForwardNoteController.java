/*
 * Bridges JoinGroupDialog's callbacks to the handler: onRequestStart and onComplete show and hide
 * loading, and onResponse passes the answer, with the handler's current group, to
 * deliverJoinResult.
 */
package app.jsbridge.handler;

import app.group.listener2.JoinGroupDialog;

import com.elnoren.mobile.group.Group;
import com.fanzhou.to.TData;

/**
 * Request dialog of the add-to-group handler (groups that check their members): loading shows
 * while the request runs, and the server's answer goes to the page.
 */
public class ForwardNoteController implements JoinGroupDialog.JoinCallback {

    public final AddToGroupHandler owner;

    public ForwardNoteController(AddToGroupHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onRequestStart() {
        if (owner.webClient != null) {
            owner.webClient.showLoading();
        }
    }

    @Override
    public void onResponse(TData<String> joinRet) {
        // A null answer sends nothing to the page, though onComplete still hides loading.
        if (joinRet != null) {
            AddToGroupHandler.deliverJoinResult(owner, owner.group, joinRet);
        }
    }

    /**
     * Success and error do nothing; the page gets its answer only through onResponse.
     */
    @Override
    public void onSuccess(Group group, String joinRet) {
    }

    @Override
    public void onError(String joinRet) {
    }

    @Override
    public void onComplete() {
        if (owner.webClient != null) {
            owner.webClient.hideLoading();
        }
    }
}
