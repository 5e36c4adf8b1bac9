/*
 * Multipart HTTP body that counts the bytes passed to the output while it is written and reports
 * the running total to a listener, such as an upload progress display. writeTo wraps the target
 * stream in a new CountingOutputStream, so each call to writeTo counts from zero again.
 */
package app.common.upload;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Multipart entity that reports to its listener how many bytes have been written so far.
 */
public class ProgressMultipartEntity extends MultipartEntity {

    public interface ProgressListener {
        void transferred(long num);
    }

    public final ProgressListener listener;

    public ProgressMultipartEntity(HttpMultipartMode mode, ProgressListener listener) {
        super(mode);
        this.listener = listener;
    }

    public ProgressMultipartEntity(HttpMultipartMode mode, String boundary, java.nio.charset.Charset charset, ProgressListener listener) {
        super(mode, boundary, charset);
        this.listener = listener;
    }

    @Override
    public void writeTo(OutputStream outstream) throws IOException {
        super.writeTo(new CountingOutputStream(outstream, listener));
    }

    public static class CountingOutputStream extends FilterOutputStream {
        public final ProgressListener listener;
        public long transferred;

        public CountingOutputStream(OutputStream out, ProgressListener listener) {
            super(out);
            this.listener = listener;
        }

        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            // Writes the chunk to the wrapped stream in one call rather than through
            // FilterOutputStream's byte-by-byte default, then reports the total so far: chunks of
            // 4096 and 100 bytes report 4096, then 4196.
            out.write(b, off, len);
            transferred += len;
            // A null listener is allowed; the count is still kept in transferred.
            if (listener != null) {
                listener.transferred(transferred);
            }
        }

        @Override
        public void write(int b) throws IOException {
            out.write(b);
            transferred++;
            if (listener != null) {
                listener.transferred(transferred);
            }
        }
    }
}
