/*
 * Turns the outcome of a Retrofit call that returns CloudBaseResponse into a SaveCallback result.
 * It reports code 1 when the body's result flag is true and code 0 otherwise, along with the
 * server message or the error text. Whenever a body exists, its message is also shown as a toast
 * in the stored context. Call failures and replies without a body reach only the callback.
 */
package app.dalnetia;

import android.content.Context;

import app.common.util.ToastUtils2;

import com.elnoren.mobile.dalnetia.bean.CloudBaseResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CloudSaveCallback implements Callback<CloudBaseResponse> {

    public final DalneTiaSaver presenter;
    public final DalneTiaSaver.SaveCallback callback;
    public final Context context;

    public CloudSaveCallback(DalneTiaSaver presenter, DalneTiaSaver.SaveCallback callback, Context context) {
        this.presenter = presenter;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onResponse(Call<CloudBaseResponse> call, Response<CloudBaseResponse> response) {
        // A response with no body is reported as a failure with result code 0.
        if (response.body() == null) {
            callback.onResult(0, response.message());
        } else {
            // On both branches the callback runs first and the same message is then shown as a
            // toast.
            if (response.body().getResult()) {
                callback.onResult(1, response.body().getMsg());
                ToastUtils2.showToast(context, response.body().getMsg());
            } else {
                callback.onResult(0, response.body().getMsg());
                ToastUtils2.showToast(context, response.body().getMsg());
            }
        }
    }

    @Override
    public void onFailure(Call<CloudBaseResponse> call, Throwable t) {
        callback.onResult(0, t.getMessage());
    }
}
