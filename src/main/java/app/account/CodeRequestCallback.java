/*
 * Adapts a request-code result to a CodeRequestDispatcher. A true status forwards the server
 * message to onSuccess, and a false status forwards it to onError. A transport failure is first
 * converted to a localized message. This class never calls onRequestStart, so the start must be
 * signalled elsewhere.
 */
package app.account;

import android.content.Context;

import app.common.base.web.callback.Callback2;

import com.elnoren.study.account.RequestCodeResult;

import core.util.NetworkErrorMessages;

public class CodeRequestCallback implements Callback2<RequestCodeResult> {

    public Context context;
    public CodeRequestDispatcher dispatcher;

    public CodeRequestCallback(Context context, CodeRequestDispatcher dispatcher) {
        // Keeps the application context so a pending request does not hold on to an activity.
        this.context = context.getApplicationContext();
        this.dispatcher = dispatcher;
    }

    @Override
    public void onResponse(RequestCodeResult result) {
        if (result.isStatus()) {
            this.dispatcher.onSuccess(result.getMes());
        } else {
            this.dispatcher.onError(result.getMes());
        }
    }

    @Override
    public void onFailure(Throwable throwable) {
        this.dispatcher.onError(NetworkErrorMessages.getErrorMessage(this.context, throwable));
    }
}
