package app.dalnetia.upload;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * Streams a file in 2048-byte chunks and reports progress after each chunk.
 */
public class ProgressRequestBody extends RequestBody {
    public static final int BUFFER_SIZE = 2048;
    // Progress callbacks are delivered on the main thread.
    public Handler handler = new Handler(Looper.getMainLooper());

    public final RequestBody delegate;
    public final ProgressListener listener;
    public final File file;

    public static ProgressListener getListener(ProgressRequestBody body) {
        return body.listener;
    }

    public ProgressRequestBody(File file, ProgressListener listener) {
        this.file = file;
        // The delegate is used only for its content type; writeTo reads the file itself.
        this.delegate = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        this.listener = listener;
    }

    @Override
    public long contentLength() throws IOException {
        // The length comes from the file at call time; if the file changes before writeTo, the
        // declared length and sent bytes differ.
        return file.length();
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long total = file.length();
        long written = 0;
        byte[] bits = new byte[BUFFER_SIZE];
        int len;
        // The stream is opened on every call, so a retried request rereads the file from the
        // start.
        FileInputStream input = new FileInputStream(file);
        try {
            while ((len = input.read(bits)) != -1) {
                written += len;
                sink.write(bits, 0, len);
                // One Runnable is posted per chunk; a 1 MiB file produces 512 posts to the main
                // looper.
                handler.post(new ProgressRunnable(this, written, total));
            }

        } finally {
            input.close();
        }
    }
}
