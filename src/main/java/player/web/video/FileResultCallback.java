/*
 * Handles the first step of FileDownloader.requestResult. A status-1 Result carries a path that is
 * then downloaded through downloadTo; any other status goes to the listener as is, and a missing
 * body or failed call becomes a failure.
 */
package player.web.video;

import app.net.livedata.Callback2;

import com.fanzhou.loader.Result;

import retrofit2.Response;

public class FileResultCallback implements retrofit2.Callback<Result> {
    public final FileDownloader downloader;
    public final String url;
    public final Callback2<Result> listener;

    public FileResultCallback(FileDownloader downloader,
                              String url,
                              Callback2<Result> listener) {
        this.downloader = downloader;
        this.url = url;
        this.listener = listener;
    }

    @Override
    public void onResponse(retrofit2.Call<Result> call, Response<Result> response) {
        Result result = response.body();
        if (result == null) {
            listener.onFailure(new IllegalStateException("Empty response body, HTTP " + response.code()));
            return;
        }

        if (result.getStatus() == 1) {
            // Data is cast to String, so a status-1 result must carry its path as a String. The
            // url field holds requestResult's defaultPath, and it becomes downloadTo's directory
            // argument.
            String path = (String) result.getData();
            downloader.downloadTo(path, url, listener);
        } else {
            listener.onResponse(response.body());
        }
    }

    @Override
    public void onFailure(retrofit2.Call<Result> call, Throwable throwable) {
        listener.onFailure(throwable);
    }
}
