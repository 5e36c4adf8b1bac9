package app.wifi.remind;

import com.elnoren.mobile.wifi.WiFiPunchRecordActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Network callback for punch records; only a successful response with a body is parsed.
 */
public class PunchRecordCallback implements Callback<String> {

    public final WiFiPunchRecordActivity activity;

    public PunchRecordCallback(WiFiPunchRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (response.isSuccessful() && response.body() != null) {
            WiFiPunchRecordActivity.parsePunchRecords(activity, response.body());
        }
    }

    /**
     * Failures leave the current records unchanged.
     */
    @Override
    public void onFailure(Call<String> call, Throwable throwable) {
        // do nothing
    }
}
