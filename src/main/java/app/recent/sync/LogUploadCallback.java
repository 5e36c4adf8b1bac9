/*
 * Callback for single-record uploads. The response body is read and dropped and read errors are
 * printed, so neither a reply nor a failed request changes any local record.
 */
package app.recent.sync;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LogUploadCallback implements Callback<ResponseBody> {
    public final RecentSyncService service;

    public LogUploadCallback(RecentSyncService service) {
        this.service = service;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        ResponseBody body = response.body();
        if (body == null) {
            return;
        }
        try {
            body.string();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        t.toString();
    }
}
