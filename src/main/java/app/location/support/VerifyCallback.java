/*
 * Retrofit callback for punch verification. It allows one automatic resubmit when the parsed
 * status is 1 or 3; every other outcome ends the punch as failed.
 */
package app.location.support;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VerifyCallback implements Callback<String> {

    public final PunchManager presenter;

    public VerifyCallback(PunchManager presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (response.isSuccessful() && null != response.body()) {
            int status = presenter.parsePunchResult(response.body());
            // Example: status 3 with retryCount 0 raises it to 1 and calls submitPunch; if this
            // callback later sees status 1 while retryCount is 1, it resets the count to 0 and
            // finishes false.
            if ((status == 1 || status == 3) && presenter.retryCount == 0) {
                presenter.retryCount++;
                presenter.submitPunch();
            } else {
                presenter.retryCount = 0;
                presenter.notifyPunchFinished(false);
            }
        } else {
            presenter.notifyPunchFinished(false);
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        presenter.notifyPunchFinished(false);
    }
}
