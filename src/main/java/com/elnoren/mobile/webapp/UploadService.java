/*
 * A bound service that runs multipart uploads through one OkHttp client built in onCreate.
 * UploadBinder.upload builds the body, wraps it in ProgressBody to count the bytes sent, records
 * the call by uuid and enqueues it. OkHttp's callbacks run off the main thread, so every listener
 * call is posted to mainHandler. The calls map is shared between those callbacks and release,
 * hence the locks, and onDestroy cancels what is still running so each such upload ends in onStop.
 */
package com.elnoren.mobile.webapp;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.webkit.MimeTypeMap;

import app.cookie.web.OkHttpClientFactory;
import app.readsubject.DownloadListener;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * Uploads the files a web page picked (UploadFileHandler binds to it): one multipart POST per
 * upload, with the page's form fields and headers and the web view's cookies, reporting start,
 * progress, the server's answer, errors and stops to the listener on the main thread, each
 * tagged with the upload's uuid.
 */
public class UploadService extends Service {

    /** Status of an upload as the listener hears it. */
    public static final int STATUS_UPLOADING = 1;
    public static final int STATUS_STOPPED = 2;
    public static final int STATUS_FAILED = 3;

    public final UploadBinder binder = new UploadBinder();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Running calls by uuid, so release can cancel them; guarded by its own lock because OkHttp
     * threads remove entries while the main thread may cancel. A second upload with the same uuid
     * replaces the first entry, and whichever upload finishes first removes it.
     */
    public final Map<String, Call> calls = new HashMap<>();
    public OkHttpClient client;

    @Override
    public void onCreate() {
        super.onCreate();
        client = OkHttpClientFactory.create().buildClient();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        binder.release();
        super.onDestroy();
    }

    public class UploadBinder extends Binder {

        /**
         * Starts the upload at once. params are the form's text fields, files the file parts by
         * form name, headers the request headers; null maps are left out. flag is the page's
         * upload flag, kept with the request as its tag.
         */
        public void upload(final String uuid, String url, Map<String, String> params, Map<String, File> files,
                           Map<String, String> headers, int flag, final DownloadListener listener) {
            MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // Fields with null values are left out of the form.
                    if (entry.getValue() != null) {
                        body.addFormDataPart(entry.getKey(), entry.getValue());
                    }
                }
            }
            if (files != null) {
                for (Map.Entry<String, File> entry : files.entrySet()) {
                    File file = entry.getValue();
                    // Each file part carries the file's own name and a MIME type guessed from its
                    // extension by mediaTypeOf.
                    body.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(mediaTypeOf(file), file));
                }
            }
            Request.Builder request = new Request.Builder()
                    .url(url)
                    .tag(flag)
                    .post(new ProgressBody(body.build(), uuid, listener));
            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    if (entry.getValue() != null) {
                        // Null values are dropped; header() replaces any earlier value, so each
                        // name is sent once.
                        request.header(entry.getKey(), entry.getValue());
                    }
                }
            }
            Call call = client.newCall(request.build());
            synchronized (calls) {
                // Recorded before enqueue so release can cancel the call from the start.
                calls.put(uuid, call);
            }
            // Posted before enqueue, so onStart reaches the main queue ahead of any progress the
            // network thread posts.
            notifyStart(listener, uuid);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    remove(uuid);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A call cancelled by release reports onStop with STATUS_STOPPED; any
                            // other failure, such as no network, reports onError with
                            // STATUS_FAILED.
                            if (call.isCanceled()) {
                                listener.onStop(uuid, STATUS_STOPPED);
                            } else {
                                listener.onError(uuid, e, STATUS_FAILED);
                            }
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    remove(uuid);
                    // Any HTTP status, 500 included, ends in onComplete with that code; only
                    // transport and read errors reach onError.
                    final int code = response.code();
                    final String result;
                    try {
                        // The body is read fully here on the OkHttp thread; a missing body yields
                        // an empty string.
                        result = response.body() != null ? response.body().string() : "";
                    } catch (final IOException e) {
                        response.close();
                        // A read failure is routed through onFailure, so the listener hears
                        // onError (or onStop if the call was cancelled) instead of onComplete.
                        onFailure(call, e);
                        return;
                    }
                    response.close();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onComplete(uuid, code, result);
                        }
                    });
                }
            });
        }

        /** Cancels every upload still running; their listeners hear onStop. */
        public void release() {
            synchronized (calls) {
                // Cancelling makes OkHttp call onFailure for each call, which reports onStop;
                // after the clear, the later remove calls find nothing.
                for (Call call : calls.values()) {
                    call.cancel();
                }
                calls.clear();
            }
        }

        private void remove(String uuid) {
            synchronized (calls) {
                calls.remove(uuid);
            }
        }

        private void notifyStart(final DownloadListener listener, final String uuid) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onStart(uuid, STATUS_UPLOADING);
                }
            });
        }
    }

    public static MediaType mediaTypeOf(File file) {
        String name = file.getName();
        // Takes the part after the last dot and lowercases it, so "Photo.JPG" gives "jpg". For a
        // name with no dot, lastIndexOf is -1, so the whole name is used. Unknown extensions fall
        // back to application/octet-stream.
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        return MediaType.parse(mime != null ? mime : "application/octet-stream");
    }

    /** The request body, counting the bytes written to report the upload's progress. */
    public class ProgressBody extends RequestBody {
        public final RequestBody body;
        public final String uuid;
        public final DownloadListener listener;

        public ProgressBody(RequestBody body, String uuid, DownloadListener listener) {
            this.body = body;
            this.uuid = uuid;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // Whatever the wrapped body reports: the exact sum when every multipart part knows its
            // length, otherwise -1.
            final long total = contentLength();
            Sink counting = new ForwardingSink(sink) {
                long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    // Copied into a final local because written keeps growing before the posted
                    // runnable runs. For example, writes of 8192 and 4096 bytes post 8192 and then
                    // 12288.
                    final long current = written;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onProgress(uuid, current, total);
                        }
                    });
                }
            };
            // A new counting sink is made on each writeTo, so if OkHttp writes the body again the
            // count restarts from 0.
            BufferedSink buffered = Okio.buffer(counting);
            body.writeTo(buffered);
            // Flushing pushes the last buffered bytes through the counting sink, so the final
            // progress report reaches total.
            buffered.flush();
        }
    }
}
