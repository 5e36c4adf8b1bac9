/*
 * Background job that reports the end of a live stream: it builds a status URL from the popup's
 * stream name and video id with the fixed value 4 and the given result code, performs a blocking
 * request, and logs the response.
 */
package app.live.ui;

import android.util.Log;

import app.common.util.NetworkUtils2;
import app.api.urls.ApiUrls;

public class EndLiveLogTask implements Runnable {
    private final EndLivePopup presenter;
    private final int resultCode;

    public EndLiveLogTask(EndLivePopup presenter, int resultCode) {
        this.presenter = presenter;
        this.resultCode = resultCode;
    }

    @Override
    public void run() {
        try {
            String url = ApiUrls.getLiveStatusUrl(EndLivePopup.getLiveParams(presenter).getStreamName(), EndLivePopup.getLiveParams(presenter).getVdoid(), 4, this.resultCode);
            String result = NetworkUtils2.getString(url);
            Log.d("live_tag", "Live Response End Live : result = " + result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
