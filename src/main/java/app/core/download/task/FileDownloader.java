/*
 * Fetches a file in threadCount byte ranges, one after another on the calling thread, writing each
 * range into a RandomAccessFile at its offset. download first learns the size with a GET,
 * registers with the cache manager and sizes the file. It then fetches the ranges from startOffset
 * to the end and unregisters. Finally it either reports a pause or clears the saved progress once
 * every byte is in. Progress is saved after every range, so a later downloader can resume from
 * getDownloadedSize. stop sets a volatile flag that is checked between blocks and between ranges.
 */
package app.core.download.task;

import app.core.download.cache.DownloadCacheManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one url into savePath from startOffset on, reporting to its listener. The bytes
 * written are recorded in the cache manager, and stop() ends the download after the current block.
 * The file is fetched over threadCount ranges, one after another.
 */
public class FileDownloader {

    /**
     * Connect and read timeout, in milliseconds, applied to every connection.
     */
    private static final int TIMEOUT = 15000;
    private static final int BUFFER_SIZE = 8192;

    public final DownloadCacheManager cacheManager;
    public final String objectId;
    public final String url;
    public final String savePath;
    public final int threadCount;
    public final int startOffset;
    public DownloadListener listener;
    /**
     * Volatile because stop is called from another thread, such as the cache manager's cancel,
     * while the download loop reads the flag.
     */
    public volatile boolean stopped = false;
    /**
     * -1 until getFileSize has fetched a length, which is then cached here.
     */
    public int fileSize = -1;
    /**
     * Counts bytes from offset 0, so it starts at startOffset and always equals the resume point.
     */
    public int downloadedSize;

    public FileDownloader(DownloadCacheManager cacheManager, String objectId, String url, String savePath, int threadCount, int startOffset) {
        this.cacheManager = cacheManager;
        this.objectId = objectId;
        this.url = url;
        this.savePath = savePath;
        // A count below 1 becomes 1 and a negative offset becomes 0, so the split in download
        // never divides by zero.
        this.threadCount = Math.max(1, threadCount);
        this.startOffset = Math.max(0, startOffset);
        this.downloadedSize = this.startOffset;
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    /** Asks the server for the length of the file; -1 when it does not say. */
    public int getFileSize() throws IOException {
        // A length already known is reused without a request; a -1 answer is not cached, so every
        // call asks again.
        if (fileSize >= 0) {
            return fileSize;
        }
        HttpURLConnection conn = open(url);
        try {
            // A full GET is sent only to read the headers; disconnect in finally drops the body.
            conn.setRequestMethod("GET");
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            // getContentLength returns -1 when the server sends no length or the length exceeds
            // the int range.
            fileSize = conn.getContentLength();
            return fileSize;
        } finally {
            conn.disconnect();
        }
    }

    public void download() throws IOException {
        int total = getFileSize();
        // With no known length, nothing is registered or written and no listener event is sent.
        if (total <= 0) {
            return;
        }
        cacheManager.register(objectId, this);
        if (listener != null) {
            listener.onStart(objectId);
        }
        File file = new File(savePath);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        RandomAccessFile out = new RandomAccessFile(file, "rw");
        try {
            // The file is set to its full length up front so that each range can seek to its own
            // offset.
            out.setLength(total);
            // Ceiling division of the bytes left. For example, total 1000, startOffset 400 and
            // threadCount 3 give partSize (600+2)/3 = 200 and the ranges 400-599, 600-799 and
            // 800-999.
            int partSize = (total - startOffset + threadCount - 1) / threadCount;
            for (int i = 0; i < threadCount && !stopped; i++) {
                int from = startOffset + i * partSize;
                int to = Math.min(total, from + partSize) - 1;
                // Ranges past the end are skipped. For example, total 5, offset 0 and threadCount
                // 4 give partSize 2 and the ranges 0-1, 2-3 and 4-4; the fourth range starts at 6
                // and is skipped.
                if (from <= to) {
                    downloadRange(out, from, to, total);
                }
            }
        } finally {
            // The file is closed and the downloader unregistered even when a range throws, so the
            // id is freed; the exception then propagates to the caller.
            out.close();
            cacheManager.unregister(objectId, this);
        }
        // A stop, even one after the last byte, reports a pause. Only a run that was not stopped
        // and wrote every byte clears the saved progress; any other run keeps it for resuming.
        if (stopped) {
            if (listener != null) {
                listener.onPause(objectId);
            }
        } else if (isFinished()) {
            cacheManager.removeDownload(objectId);
        }
    }

    private void downloadRange(RandomAccessFile out, int from, int to, int total) throws IOException {
        HttpURLConnection conn = open(url);
        InputStream in = null;
        try {
            // The range is inclusive, so bytes=400-599 asks for 200 bytes.
            conn.setRequestProperty("Range", "bytes=" + from + "-" + to);
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            in = conn.getInputStream();
            // A 200 response means the server ignored Range and is sending the whole file, so the
            // stream is advanced to from by skipping.
            long skip = code == HttpURLConnection.HTTP_OK ? from : 0;
            while (skip > 0) {
                long n = in.skip(skip);
                // skip can return 0, for example at end of stream; the loop stops there instead of
                // spinning.
                if (n <= 0) {
                    break;
                }
                skip -= n;
            }
            out.seek(from);
            byte[] buffer = new byte[BUFFER_SIZE];
            int remaining = to - from + 1;
            int len;
            // Each read is capped at what the range still needs, so a whole-file 200 body is never
            // written past to.
            while (remaining > 0 && !stopped && (len = in.read(buffer, 0, Math.min(buffer.length, remaining))) != -1) {
                out.write(buffer, 0, len);
                remaining -= len;
                // downloadedSize works as a resume point only because the ranges are fetched in
                // order, from the lowest offset up.
                downloadedSize += len;
                if (listener != null) {
                    listener.onProgress(objectId, downloadedSize, total);
                }
            }
        } finally {
            // Saved in finally, so a stop, an error or a finished range all record how far the
            // file got; the save is ignored for an id cancelled in the meantime.
            cacheManager.saveDownloadedSize(objectId, downloadedSize);
            if (in != null) {
                in.close();
            }
            conn.disconnect();
        }
    }

    private static HttpURLConnection open(String address) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        return conn;
    }

    public void stop() {
        stopped = true;
    }

    public boolean isFinished() {
        // Complete once the counted bytes reach the announced size; with an unknown size of 0 or
        // -1, the download never counts as finished.
        return fileSize > 0 && downloadedSize >= fileSize;
    }
}
