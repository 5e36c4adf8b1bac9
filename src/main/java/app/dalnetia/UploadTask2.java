package app.dalnetia;

import android.content.Context;
import android.os.AsyncTask;

import app.config.ApiUrls;
import app.dalnetia.api.TokenInterceptor;

import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.Result;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * Uploads one local file to the cloud disk. The listener hears the start, the bytes sent of the
 * total, and the result: status 1 with the server's JSON answer (result, objectId, resid) as raw
 * data, else status 0 with the error.
 */
public class UploadTask2 extends AsyncTask<String, Integer, Result> {

    private final File file;
    private final Context context;
    private RecognizeListener listener;
    private Call call;

    public UploadTask2(File file, Context context) {
        this.file = file;
        this.context = context.getApplicationContext();
    }

    public File getFile() {
        return file;
    }

    public void setListener(RecognizeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        if (listener != null) {
            listener.onStart();
        }
    }

    @Override
    protected Result doInBackground(String... params) {
        Result result = new Result();
        RequestBody fileBody = new CountingFileBody(file);
        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), fileBody)
                .addFormDataPart("puid", AccountManager.getInstance().getCurrentAccount().getPuid())
                .build();
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new TokenInterceptor())
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(0, TimeUnit.SECONDS)
                .readTimeout(0, TimeUnit.SECONDS)
                .build();
        Request request = new Request.Builder().url(ApiUrls.CLOUD_URL + "upload").post(body).build();
        try {
            call = client.newCall(request);
            Response response = call.execute();
            try {
                String json = response.body() != null ? response.body().string() : null;
                result.setStatus(response.isSuccessful() ? 1 : 0);
                result.setRawData(json);
                if (!response.isSuccessful()) {
                    result.setMessage(response.message());
                }
            } finally {
                response.close();
            }
        } catch (IOException e) {
            result.setStatus(0);
            result.setMessage(e.getMessage());
        }
        return result;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        if (listener != null) {
            listener.onProgress(values[0], values[1]);
        }
    }

    @Override
    protected void onPostExecute(Result result) {
        if (listener != null) {
            listener.onResult(result);
        }
    }

    /** Stops the upload: the request is cancelled and the listener hears nothing more. */
    @Override
    public void onCancelled() {
        release();
    }

    /** Drops the listener and cancels the request still running. */
    public void release() {
        listener = null;
        if (call != null) {
            call.cancel();
        }
    }

    /** The file as a request body that reports the bytes written through onProgressUpdate. */
    private class CountingFileBody extends RequestBody {

        private final File source;

        CountingFileBody(File source) {
            this.source = source;
        }

        @Override
        public MediaType contentType() {
            return MediaType.parse("application/octet-stream");
        }

        @Override
        public long contentLength() {
            return source.length();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            long total = contentLength();
            long written = 0;
            Source in = Okio.source(source);
            try {
                Buffer buffer = new Buffer();
                long read;
                while ((read = in.read(buffer, 8192)) != -1) {
                    sink.write(buffer, read);
                    written += read;
                    publishProgress((int) written, (int) total);
                }
            } finally {
                in.close();
            }
        }
    }

    public interface RecognizeListener {

        /** The upload starts. */
        void onStart();

        /** Bytes sent so far of the total. */
        void onProgress(int current, int total);

        /** The upload ended: status 1 with the server's answer as raw data, else the error. */
        void onResult(Result result);
    }
}
