/*
 * Retrofit callback for the sign-in request. A successful HTTP response with a non-null body goes
 * to handlePunchResponse; an error status, a null body or a transport failure ends the punch with
 * notifyPunchFinished(false).
 */
package app.location.support;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignInCallback implements Callback<String> {

    public final PunchManager presenter;

    public SignInCallback(PunchManager presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (response.isSuccessful() && null != response.body()) {
            presenter.handlePunchResponse(response.body());
        } else {
            presenter.notifyPunchFinished(false);
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        presenter.notifyPunchFinished(false);
    }
}
