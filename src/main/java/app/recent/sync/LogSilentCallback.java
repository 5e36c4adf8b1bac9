/*
 * Reads the response body to the end and throws it away, so the reply never changes local state.
 * Read errors are only printed, and failures are ignored.
 */
package app.recent.sync;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LogSilentCallback implements Callback<ResponseBody> {

    public final RecentSyncService service;

    public LogSilentCallback(RecentSyncService recentSyncService) {
        this.service = recentSyncService;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        ResponseBody resp = response.body();
        if (resp == null) {
            return;
        }
        try {
            // Reading the string drains and closes the body.
            resp.string();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {

    }
}
