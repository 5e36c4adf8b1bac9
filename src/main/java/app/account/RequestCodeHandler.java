/*
 * Relays the captcha request result to a Callback2. A completed exchange passes response.body(),
 * which is null when the status is not 2xx, and a failed exchange passes its throwable to
 * onFailure.
 */
package app.account;

import com.elnoren.study.account.RequestCodeResult;

import app.net.livedata.Callback2;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RequestCodeHandler implements Callback<RequestCodeResult> {
    public final AccountApiClient client;
    public final Callback2 callback;

    public RequestCodeHandler(AccountApiClient client, Callback2 callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<RequestCodeResult> call, Response<RequestCodeResult> response) {
        this.callback.onResponse(response.body());
    }

    @Override
    public void onFailure(Call<RequestCodeResult> call, Throwable throwable) {
        this.callback.onFailure(throwable);
    }
}
