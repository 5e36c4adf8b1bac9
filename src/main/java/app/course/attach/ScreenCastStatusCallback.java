/*
 * Turns a screen-cast status reply into a mode on the RequestSender. Every path first assigns a
 * mode, either the reply's data or failCode, and then tells the owner the mode changed. A
 * transport failure also takes the failCode path, so each finished call produces one assignment
 * and one notification.
 */
package app.course.attach;

import com.elnoren.library.network.Status;
import com.elnoren.mobile.dalnetia.bean.ScreenCastStatusResponseResult;

import app.net.resource.Resource2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ScreenCastStatusCallback implements Callback {
    public final RequestSender owner;
    public final int failCode;

    public ScreenCastStatusCallback(RequestSender owner, int failCode) {
        this.owner = owner;
        this.failCode = failCode;
    }

    @Override
    public void onResponse(Call call, Response response) {
        // The resource is always built as SUCCESS, so the else branch never runs. A null body
        // falls back to failCode and notifies the listeners.
        Resource2 resource = new Resource2<>(Status.SUCCESS, 200, response.body(), new Throwable());
        if (resource.isSuccess()) {
            if (resource.data != null) {
                // The body must be a ScreenCastStatusResponseResult; any other type throws
                // ClassCastException out of this callback before any mode is assigned.
                ScreenCastStatusResponseResult result = (ScreenCastStatusResponseResult) resource.data;
                RequestSender.assignMode(owner, result.getData());
                RequestSender.notifyModeChanged(owner);
            } else {
                RequestSender.assignMode(owner, this.failCode);
                RequestSender.notifyModeChanged(owner);
            }
        } else {
            RequestSender.assignMode(owner, this.failCode);
            RequestSender.notifyModeChanged(owner);
        }
    }

    @Override
    public void onFailure(Call call, Throwable throwable) {
        RequestSender.assignMode(owner, this.failCode);
        RequestSender.notifyModeChanged(owner);
    }
}
