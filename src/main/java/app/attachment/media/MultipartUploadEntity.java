/*
 * A MultipartEntity whose writeTo wraps the output stream in a byte counter, so each write reports
 * the running total to whichever listener the constructor was given. The count includes part
 * headers and boundaries, so it ends slightly above the file's length.
 */
package app.attachment.media;

import org.apache.http.entity.mime.MultipartEntity;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A multipart form body that tells its listener how many bytes have been written while it is
 * sent (for upload progress).
 */
public class MultipartUploadEntity extends MultipartEntity {

    public final ProgressListener progressListener;
    public final UploadProgressListener uploadListener;

    /**
     * Exactly one of the two listener fields is set by each constructor; report checks both for
     * null.
     */
    public MultipartUploadEntity(ProgressListener listener) {
        super();
        this.progressListener = listener;
        this.uploadListener = null;
    }

    public MultipartUploadEntity(UploadProgressListener listener) {
        super();
        this.progressListener = null;
        this.uploadListener = listener;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        // Each call wraps the stream in a new counter, so a repeated writeTo starts counting from
        // zero again.
        super.writeTo(new CountingOutputStream(out));
    }

    public void report(long written) {
        if (progressListener != null) {
            progressListener.transferred(written);
        }
        if (uploadListener != null) {
            uploadListener.uploadProgress(written);
        }
    }

    /**
     * Counts the bytes passing through and reports the total after each write.
     */
    public class CountingOutputStream extends FilterOutputStream {
        public long transferred;

        public CountingOutputStream(OutputStream out) {
            super(out);
        }

        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            // The total is raised and reported only after the underlying write returns, so a
            // failing write reports nothing.
            out.write(b, off, len);
            transferred += len;
            report(transferred);
        }

        @Override
        public void write(int b) throws IOException {
            out.write(b);
            transferred++;
            report(transferred);
        }
    }

    public interface ProgressListener {

        /** Bytes written so far. */
        void transferred(long num);
    }

    public interface UploadProgressListener {

        void uploadProgress(long progress);
    }
}
