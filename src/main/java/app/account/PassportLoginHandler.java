/*
 * Forwards Retrofit's result for the passport login call to a Callback2. Any HTTP reply goes on as
 * response.body(), which is null for non-2xx statuses because the status is dropped; network or
 * parse failures go to onFailure.
 */
package app.account;

import com.elnoren.study.account.PassportResult;

import app.net.livedata.Callback2;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PassportLoginHandler implements Callback<PassportResult> {
    public final AccountApiClient client;
    public final app.net.livedata.Callback2 callback;

    public PassportLoginHandler(AccountApiClient client, Callback2 callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<PassportResult> call, Response<PassportResult> response) {
        this.callback.onResponse(response.body());
    }

    @Override
    public void onFailure(Call<PassportResult> call, Throwable throwable) {
        this.callback.onFailure(throwable);
    }
}
