/*
 * Reads the page's invite code request and does one of three things: opens the invitation page,
 * submits the code, or reports an empty code. It runs through TaskRunner.runSafely from
 * ChangeCodeHandler, and the server answer reaches the handler through InviteCodeObserver.
 */
package app.jsbridge.handler;

import app.common.util.ToastUtils2;
import core.util.CheckUtils;
import core.util.ThrowingRunnable;

import app.invitecode.InviteCodeManager;

import org.json.JSONObject;

public class ChangeCodeTask implements ThrowingRunnable {
    public final ChangeCodeHandler owner;
    public final String requestJson;

    public ChangeCodeTask(ChangeCodeHandler owner, String requestJson) {
        this.owner = owner;
        this.requestJson = requestJson;
    }

    public void run() throws Throwable {
        // The method is declared to throw, so a malformed requestJson ends the task with a
        // JSONException for the runner to handle.
        JSONObject jsonObject = new JSONObject(requestJson);
        String incode = jsonObject.optString("incode");
        int type = jsonObject.optInt("type");
        int showInput = jsonObject.optInt("showInput");
        // A showInput of 1 wins over any incode: the input page is opened and the code is ignored.
        if (showInput == 1) {
            InviteCodeManager.getInstance().startInvitationPage(owner.getActivity());
        } else {
            if (CheckUtils.isNotBlank(incode)) {
                InviteCodeManager.getInstance().observePagedResult(owner.getViewerFragment(), incode, -1, type, 0, new InviteCodeObserver(this, incode));
            } else {
                ToastUtils2.showMessage(ChangeCodeHandler.getCurrentActivity(owner), "邀请码为空");
            }
        }
    }
}
