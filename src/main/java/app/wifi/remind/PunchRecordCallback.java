package app.wifi.remind;

import com.elnoren.mobile.wifi.WiFiPunchRecordActivity;

import k.b_2;
import k.d_2;
import k.u_2;

/**
 * Network callback for punch records; only a successful response with a body is parsed.
 */
public class PunchRecordCallback implements d_2<String> {

    public final WiFiPunchRecordActivity activity;

    public PunchRecordCallback(WiFiPunchRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b_2<String> call, u_2<String> response) {
        if (response.e() && response.a() != null) {
            WiFiPunchRecordActivity.parsePunchRecords(activity, response.a());
        }
    }

    /**
     * Failures leave the current records unchanged.
     */
    @Override
    public void a(b_2<String> call, Throwable throwable) {
        // do nothing
    }
}
