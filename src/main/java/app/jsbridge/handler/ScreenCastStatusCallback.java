/*
 * Passes every answer RequestSender loads straight to the owner's onScreenCastResult. onFinish and
 * onResult do nothing, so onFail is the only route data takes. The owner is set once and held for
 * the callback's life.
 */
package app.jsbridge.handler;

import app.course.attach.RequestSender;
import app.net.resource.Resource2;

import com.fanzhou.loader.Result;

/**
 * Hands the screen-cast status that RequestSender loads to the page of the handler that asked.
 */
public class ScreenCastStatusCallback implements RequestSender.Callback2 {

    public final ScreenCastStatusChangedHandler owner;

    public ScreenCastStatusCallback(ScreenCastStatusChangedHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onResult(Result result) {
    }

    @Override
    public void onFail(Resource2 resource) {
        // RequestSender reports every answer here, the successful ones included.
        owner.onScreenCastResult(resource);
    }
}
