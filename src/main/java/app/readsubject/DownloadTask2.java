package app.readsubject;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.Map;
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
import okio.ForwardingSink;
import okio.Okio;

/**
 * One transfer of the queue in DownloadManager2: posts the text fields and the files as a
 * multipart form to the url (the task type), with extraParams as request headers, on a thread of
 * its own; a positive duration is the time limit in seconds. Start, progress, the answer (status
 * code and body) and errors go to the listeners on the main thread.
 */
public class DownloadTask2 {
    private static final MediaType STREAM = MediaType.parse("application/octet-stream");

    private final String id;
    private final String url;
    private final Map<String, String> params;
    private final Map<String, File> files;
    private final Map<String, String> extraParams;
    private final int duration;
    private final CompositeDownloadListener listener = new CompositeDownloadListener();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile Call call;
    private volatile boolean cancelled;

    public DownloadTask2(String taskId, String taskType, Map<String, String> params, Map<String, File> files,
                         Map<String, String> extraParams, int duration) {
        this.id = taskId;
        this.url = taskType;
        this.params = params;
        this.files = files;
        this.extraParams = extraParams;
        this.duration = duration;
    }

    public String getId() {
        return id;
    }

    public CompositeDownloadListener getListener() {
        return listener;
    }

    public void addListener(DownloadListener l) {
        listener.addListener(l);
    }

    public void removeListener(DownloadListener l) {
        listener.removeListener(l);
    }

    public void cancel() {
        cancelled = true;
        Call current = call;
        if (current != null) {
            current.cancel();
        }
    }

    public void release() {
        listener.clearListeners();
    }

    public void execute() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                upload();
            }
        }, "upload-" + id).start();
    }

    private void upload() {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(id, 0);
            }
        });
        try {
            MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    form.addFormDataPart(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
                }
            }
            if (files != null) {
                for (Map.Entry<String, File> entry : files.entrySet()) {
                    File file = entry.getValue();
                    form.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(STREAM, file));
                }
            }
            Request.Builder request = new Request.Builder().url(url).post(new CountingBody(form.build()));
            if (extraParams != null) {
                for (Map.Entry<String, String> entry : extraParams.entrySet()) {
                    if (entry.getValue() != null) {
                        request.header(entry.getKey(), entry.getValue());
                    }
                }
            }
            OkHttpClient.Builder client = new OkHttpClient.Builder();
            if (duration > 0) {
                client.writeTimeout(duration, TimeUnit.SECONDS).readTimeout(duration, TimeUnit.SECONDS);
            }
            call = client.build().newCall(request.build());
            if (cancelled) {
                return;
            }
            Response response = call.execute();
            final int code = response.code();
            final String body = response.body() != null ? response.body().string() : "";
            response.close();
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onComplete(id, code, body);
                }
            });
        } catch (final Exception e) {
            // A cancelled upload was already reported as stopped by the manager.
            if (cancelled) {
                return;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(id, e, -1);
                }
            });
        }
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /** The form body, counting the bytes written so far for the progress events. */
    private final class CountingBody extends RequestBody {
        private final RequestBody body;

        CountingBody(RequestBody body) {
            this.body = body;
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
            final long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                private long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    final long current = written;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onProgress(id, current, total);
                        }
                    });
                }
            });
            body.writeTo(counting);
            counting.flush();
        }
    }
}
