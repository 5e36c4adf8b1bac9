/*
 * OkHttp callback that saves a successful response body as directory/fileName and reports back on
 * the main thread. Each report is wrapped in one of the small Runnable classes and posted to a
 * main-looper Handler, which calls the abstract onProgress, onDownloaded or onError. Network
 * failures, HTTP error codes and exceptions while writing all end in onError. Subclasses supply
 * those three hooks.
 */
package app.reader.pages;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public abstract class DownloadCallback implements Callback {

    public String directory;
    public String fileName;
    public Handler handler;

    public DownloadCallback(String directory, String fileName) {
        this.directory = directory;
        this.fileName = fileName;
        // Because the handler uses the main looper, the abstract hooks run on the UI thread
        // whatever thread OkHttp calls back on.
        handler = new Handler(Looper.getMainLooper());
    }

    private void writeBody(Response response) {
        InputStream is = null;
        byte[] buf = new byte[2048];
        int len = 0;
        long sum = 0;
        FileOutputStream fos = null;
        try {
            // 储存下载文件的目录
            File savePath = new File(directory);
            if (!savePath.exists()) {
                savePath.mkdirs();
            }
            File file = new File(savePath, fileName);
            // A file already present under the same name is deleted first, so the download
            // replaces it.
            if (file.exists()) file.delete();

            // OkHttp reports -1 here when the response gives no length.
            long total = response.body().contentLength();
            is = response.body().byteStream();
            fos = new FileOutputStream(file);
            while ((len = is.read(buf)) != -1) {
                sum += len;
                fos.write(buf, 0, len);
                // One progress post is made for each chunk of up to 2048 bytes, carrying the
                // running byte total.
                handler.post(new ProgressRunnable(this, sum, total));
            }
            fos.flush();
            // Posted only after every byte has been written and flushed.
            handler.post(new FileReadyRunnable(this, file));
        } catch (Exception e) {
            handler.post(new ExceptionRunnable(this, e));
        } finally {
            // The body and both streams are closed whether writing succeeded or not; a failure
            // while closing is only printed.
            try {
                response.body().close();
                if (is != null) is.close();
                if (fos != null) fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        handler.post(new FailureRunnable(this, e));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // For a non-successful status the body is closed here, and the status code and response
        // are reported through onError.
        if (response.isSuccessful()) {
            writeBody(response);
        } else {
            int code = response.code();
            response.body().close();
            handler.post(new HttpErrorRunnable(this, code, response));
        }
    }

    public abstract void onDownloaded(File file);

    public abstract void onProgress(int progress);


    public abstract void onError(Exception e);
}
