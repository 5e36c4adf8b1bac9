/*
 * Relays the userLogin.do result to a Callback2. The body is forwarded unchanged, null when the
 * reply is not 2xx, and network or parse failures go to onFailure.
 */
package app.account;

import com.elnoren.study.account.LoginResult;

import app.net.livedata.Callback2;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserLoginHandler implements Callback<LoginResult> {
    public final AccountApiClient client;
    public final Callback2 callback;

    public UserLoginHandler(AccountApiClient client, Callback2 callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<LoginResult> call, Response<LoginResult> response) {
        this.callback.onResponse(response.body());
    }

    @Override
    public void onFailure(Call<LoginResult> call, Throwable throwable) {
        this.callback.onFailure(throwable);
    }
}
