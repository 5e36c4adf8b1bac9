/*
 * Retrofit callback for loadUserFlowerList that turns the HTTP outcome into a UserFlowerCallback
 * call. A response without a body reports the HTTP status message, a body with result code 1
 * passes its page's list, any other code passes the body's error message, and a transport failure
 * passes a message built from the throwable.
 */
package app.flower.detail;

import android.content.Context;

import com.elnoren.mobile.resource.flower.UserFlower;
import com.fanzhou.to.TDataList;

import java.util.List;

import core.util.NetworkErrorMessages;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 花摘要结果
 */

public class UserFlowerCallbackTask implements Callback<TDataList<UserFlower>> {
    public final FlowerManager.UserFlowerCallback callback;
    public final FlowerManager manager;
    public final Context context;

    public UserFlowerCallbackTask(
            FlowerManager manager,
            FlowerManager.UserFlowerCallback callback,
            Context context) {
        this.manager = manager;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onResponse(Call<TDataList<UserFlower>> call, Response<TDataList<UserFlower>> response) {
        // A null response reaches neither callback method.
        if (response != null) {
            TDataList<UserFlower> body = response.body();
            if (body == null) {
                if (callback != null) callback.onError(response.message());
                return;
            }
            if (body.getResult() == 1) {
                List<UserFlower> list = body.getData().getList();
                if (callback != null) callback.onSuccess(list);
            } else {
                String errorMsg = body.getErrorMsg();
                if (callback != null) callback.onError(errorMsg);
            }
        }
    }

    @Override
    public void onFailure(Call<TDataList<UserFlower>> call, Throwable t) {
        // The application context is used to build the failure message text.
        String error = NetworkErrorMessages.getErrorMessage(context.getApplicationContext(), t);
        if (callback != null) callback.onError(error);
    }
}
