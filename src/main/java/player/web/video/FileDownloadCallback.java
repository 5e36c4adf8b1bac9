/*
 * Handles the end of a raw file download. It names the local file from a digest of the URL plus
 * the URL's extension, writes the body under the given directory through FileDownloader, and
 * reports to the listener. A success Result has status 1 and carries the saved path as its data.
 */
package player.web.video;

import app.net.livedata.Callback2;

import com.fanzhou.loader.Result;

import retrofit2.Response;

import okhttp3.ResponseBody;

public class FileDownloadCallback implements retrofit2.Callback<ResponseBody> {
    public final FileDownloader downloader;
    public final String url;
    public final String dirPath;
    public final Callback2<Result> listener;

    public FileDownloadCallback(FileDownloader downloader,
                                String url,
                                String dirPath,
                                Callback2<Result> listener) {
        this.downloader = downloader;
        this.url = url;
        this.dirPath = dirPath;
        this.listener = listener;
    }

    @Override
    public void onResponse(retrofit2.Call<ResponseBody> call, Response<ResponseBody> response) {
        // The digest covers the full URL, query included, so downloading the same URL again
        // targets the same file name.
        String md5 = core.util.Md5Utils.md5(url);
        // The extension runs from the last dot of the last path segment, ignoring any query or
        // fragment; for "a/b.srt" it is ".srt", and a name with no dot has no extension.
        String name = url.replaceFirst("[?#].*$", "");
        name = name.substring(name.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        String sub = dot >= 0 ? name.substring(dot) : "";
        String fileName = md5 + sub;

        // dirPath is joined without a separator, so it must end with one; for "/cache/" and
        // "x/a.srt" the file is "/cache/" plus the digest plus ".srt".
        String path = dirPath + fileName;
        // Nothing is written for a non-2xx status or a missing body; the listener instead gets an
        // IOException carrying the HTTP code.
        if (!response.isSuccessful() || response.body() == null) {
            listener.onFailure(new java.io.IOException("HTTP " + response.code()));
            return;
        }
        if (!FileDownloader.saveBody(downloader, response.body(), path)) {
            listener.onFailure(new java.io.IOException("Cannot write " + path));
            return;
        }
        Result result = new Result();
        result.setStatus(1);
        result.setData(path);
        listener.onResponse(result);
    }

    @Override
    public void onFailure(retrofit2.Call<ResponseBody> call, Throwable throwable) {
        // Network and conversion errors arrive here and pass to the listener unchanged.
        listener.onFailure(throwable);
    }
}
