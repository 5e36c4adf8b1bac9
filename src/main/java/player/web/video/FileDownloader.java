/*
 * Downloads files over Retrofit in two flows. requestResult fetches a Result, converted by
 * ResultConverter, and FileResultCallback follows a status-1 result by calling downloadTo.
 * downloadTo and downloadToCache fetch a raw body, and FileDownloadCallback saves it through
 * saveBody, which reaches the private writeToFile. Every outcome reaches the caller through the
 * Callback2 listener, normally after enqueue returns.
 */
package player.web.video;

import android.content.Context;

import app.config.ApiUrls;
import app.net.resource.ClientBuilderFactory;
import app.net.livedata.Callback2;
import video.data.CacheDirProvider;

import com.fanzhou.loader.Result;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.ResponseBody;

public class FileDownloader {

    /**
     * Static bridge that lets FileDownloadCallback, a separate class, call the private
     * writeToFile.
     */
    public static boolean saveBody(FileDownloader downloader, ResponseBody body, String path) {
        return downloader.writeToFile(body, path);
    }

    public void requestResult(String url, String defaultPath, Callback2<Result> listener) {
        try {
            // Because the endpoint takes a @Url argument, an absolute url replaces the base URL,
            // while a relative one resolves against it.
            ClientBuilderFactory.createClientBuilder()
                    .addConverter(new ResultConverter(this))
                    .baseUrl(ApiUrls.MOOC_API_URL)
                    .create(VideoApi.class)
                    .fetchResult(url)
                    .enqueue(new FileResultCallback(this, defaultPath, listener));
        } catch (Exception e) {
            // Failures while building the client or enqueueing are reported synchronously, so the
            // listener may run before this method returns.
            e.printStackTrace();
            listener.onFailure(e);
        }
    }

    public void downloadToCache(Context context, String url, Callback2<Result> listener) {
        // Files land in the directory CacheDirProvider returns for this context; the same
        // file-naming rules as downloadTo apply.
        String cacheDir = CacheDirProvider.getCachePath(context);
        downloadTo(url, cacheDir, listener);
    }

    public void downloadTo(String url, String dirPath, Callback2<Result> listener) {
        try {
            ClientBuilderFactory.createClientBuilder()
                    .baseUrl(ApiUrls.MOOC_API_URL)
                    .create(VideoApi.class)
                    .downloadFile(url)
                    .enqueue(new FileDownloadCallback(this, url, dirPath, listener));
        } catch (Exception e) {
            e.printStackTrace();
            listener.onFailure(e);
        }
    }

    /**
     * Copies the body to path in 1 KB chunks, replacing any existing file; false when it fails.
     */
    private boolean writeToFile(ResponseBody body, String path) {
        try {
            InputStream is = body.byteStream();
            byte[] buf = new byte[1024];
            int len = 0;
            FileOutputStream fos = null;
            File file = new File(path);

            // Missing parent directories are created first; a path without a parent directory
            // makes getParentFile null, and the resulting exception returns false.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }

            if (!file.exists()) {
                // The results of createNewFile and delete are ignored; FileOutputStream creates
                // the file when it is absent.
                file.createNewFile();
            } else {
                file.delete();
            }

            fos = new FileOutputStream(file);
            // read returns -1 at the end of the body, and each pass writes only the len bytes
            // actually read, up to 1024.
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            if (is != null) is.close();
            fos.close();
            return true;
        } catch (Exception e) {
            // Any failure, including one partway through writing, returns false, and a partly
            // written file stays on disk.
            e.printStackTrace();
            return false;
        }
    }
}
