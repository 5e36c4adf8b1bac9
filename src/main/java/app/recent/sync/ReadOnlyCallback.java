/*
 * Callback for pin-state updates that consumes the response body and discards it. Neither a reply,
 * a read error (which is printed), nor a failure changes any local record.
 */
package app.recent.sync;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReadOnlyCallback implements Callback<ResponseBody> {
    public final RecentSyncService service;

    public ReadOnlyCallback(RecentSyncService recentSyncService) {
        service = recentSyncService;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        ResponseBody resp = response.body();
        if (resp == null) {
            return;
        }
        try {
            resp.string();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {

    }
}
