package player.web.video;

import app.core.net.http.livedata.Callback2;

import com.fanzhou.loader.Result;

import k.u_2;

/**
 * Handles the first request: on status 1 it downloads the returned path, otherwise it passes the
 * result on.
 */
public class FileResultCallback implements k.d_2<Result> {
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
    public void a(k.b_2<Result> call, u_2<Result> response) {
        Result result = response.a();

        // Status 1 means the data field holds a file path to download.
        if (result.getStatus() == 1) {
            String path = (String) result.getData();
            // The path is the file to fetch, and this object's url is used as the target
            // directory.
            downloader.downloadTo(path, url, listener);
        } else {
            listener.onResponse(response.a());
        }
    }

    @Override
    public void a(k.b_2<Result> call, Throwable throwable) {
        listener.onFailure(throwable);
    }
}
