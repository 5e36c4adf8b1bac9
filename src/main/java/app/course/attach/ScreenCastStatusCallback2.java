/*
 * Retrofit callback for the screen-cast status request. It wraps the response body in a success
 * Resource2 and hands it to the optional callback. Then it stores the returned mode on the owning
 * RequestSender and notifies it.
 */
package app.course.attach;

import com.elnoren.library.network.Status;
import com.elnoren.mobile.dalnetia.bean.ScreenCastStatusResponseResult;

import app.net.resource.Resource2;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ScreenCastStatusCallback2 implements Callback {
    public final RequestSender owner;
    public final RequestSender.Callback2 callback;

    public ScreenCastStatusCallback2(RequestSender owner, RequestSender.Callback2 callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, Throwable t) {

    }

    @Override
    public void onResponse(Call call, Response response) {
        // Built with success status and code 200, so the success branch below is taken.
        Resource2 resource = new Resource2<>(Status.SUCCESS, 200, response.body(), new Throwable());
        if (resource.isSuccess()) {
            if (callback != null) {
                callback.onFail(resource);
            }
            if (resource.data != null) {
                ScreenCastStatusResponseResult result = (ScreenCastStatusResponseResult) resource.data;
                // The mode is assigned before notifying, so anything reacting to the notification
                // reads the new value.
                RequestSender.assignMode(owner, result.getData());
                RequestSender.notifyModeChanged(owner);
            }
        } else {
            if (callback != null) {
                callback.onFail(resource);
            }
        }
    }
}
