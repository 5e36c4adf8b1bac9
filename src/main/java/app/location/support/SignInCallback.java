package app.location.support;

public class SignInCallback implements HttpRequestHelper.Callback2<String> {

    public final PunchManager presenter;

    public SignInCallback(PunchManager presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(HttpRequestHelper.Call2<String> call, HttpRequestHelper.Response2<String> response) {
        if (response.isSuccessful() && null != response.body()) {
            // A non-null body is handed over whole; a failure or empty body ends the punch
            // unsuccessfully.
            presenter.handleSignInResult(response.body());
        } else {
            presenter.finishPunch(false);
        }
    }

    @Override
    public void onFailure(HttpRequestHelper.Call2<String> call, Throwable t) {
        presenter.finishPunch(false);
    }
}
