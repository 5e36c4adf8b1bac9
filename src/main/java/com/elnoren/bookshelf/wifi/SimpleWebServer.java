/*
 * Answers the browser on a computer over wifi. serve() sends an upload POST to serveUpload, /book
 * to serveBook, and anything else to the list page. Uploads are copied into getBookDir, added to
 * the shelf and then answered with the list page again. Downloads stream the book's file. Every
 * transfer step goes to transferCallback when one is set, and cancel() nulls that callback so
 * stopping is not reported.
 */
package com.elnoren.bookshelf.wifi;

import android.content.Context;
import android.text.TextUtils;

import com.elnoren.document.Book;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.cover.core.BookConverter;
import app.cover.dao.BookshelfDao;
import app.cover.dao.ShelfDao;
import app.wifi.send.SizedFileInputStream;
import app.wifi.send.TransferCallback;
import app.wifi.util.WifiUtils;

/**
 * The page a computer's browser opens over wifi: it lists the shelf's books, each downloadable,
 * and takes book files uploaded from the computer, which go on the shelf. Each transfer is
 * reported to the callback (size, progress, done or failed).
 */
public class SimpleWebServer extends NanoHTTPD {

    /**
     * Fixed port handed to the base server.
     */
    public static final int DEFAULT_PORT = 8088;

    public final ShelfDao shelfDao;
    public final BookshelfDao bookshelfDao;
    public final String uniqueId;
    public final Context context;

    public SimpleWebServer(String host, ShelfDao shelfDao, BookshelfDao bookshelfDao,
                           TransferCallback callback, String uniqueId, Context context) {
        super(host, DEFAULT_PORT);
        this.shelfDao = shelfDao;
        this.bookshelfDao = bookshelfDao;
        this.transferCallback = callback;
        this.uniqueId = uniqueId;
        this.context = context;
    }

    @Override
    public void startServer() throws IOException {
        super.startServer();
        if (transferCallback != null) {
            // Reports the bound port once the socket is bound, before any request arrives.
            transferCallback.onPortChanged(myServerSocket.getLocalPort());
        }
    }

    /** Cancels: stops serving without reporting to the callback. */
    public void cancel() {
        // The callback is nulled before stopServer, so stopServer's onStopped report is skipped.
        transferCallback = null;
        stopServer();
    }

    /** The folder the uploaded books are kept in. */
    public File getBookDir() {
        // getExternalFilesDir gives null when external storage is not available; books then go to
        // internal storage.
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        File dir = new File(root, "books");
        dir.mkdirs();
        return dir;
    }

    @Override
    public Response serve(IHTTPSession session) {
        String uri = session.getUri();
        // Order matters: only a POST to /upload uploads, any method on /book downloads, and
        // everything else, including a GET on /upload, gets the list page.
        if (Method.POST.equals(session.getMethod()) && uri.startsWith("/upload")) {
            return serveUpload(session);
        }
        if (uri.startsWith("/book")) {
            return serveBook(session.getParms().get("ssid"));
        }
        return newFixedLengthResponse(Response.Status.OK, MIME_HTML, listBooks());
    }

    public String listBooks() {
        StringBuilder html = new StringBuilder();
        html.append("<html><head><meta charset=\"utf-8\"/></head><body>");
        html.append("<form method=\"post\" action=\"/upload\" enctype=\"multipart/form-data\">");
        html.append("<input type=\"file\" name=\"file\"/><input type=\"submit\"/></form><ul>");
        // Only books whose file exists are listed. Each links to /book?ssid=<ssid>, with the title
        // HTML-encoded and the file size shown.
        List<Book> books = shelfDao.getAllshelfbooks();
        if (books != null) {
            for (Book book : books) {
                File file = BookConverter.getBookFile(null, book);
                if (!file.exists()) {
                    continue;
                }
                html.append("<li><a href=\"").append(WifiUtils.encodeUri("/book")).append("?ssid=")
                        .append(book.ssid).append("\">").append(TextUtils.htmlEncode(String.valueOf(book.title))).append("</a> ")
                        .append(WifiUtils.formatSize(file.length())).append("</li>");
            }
        }
        html.append("</ul></body></html>");
        return html.toString();
    }

    public Response serveBook(String ssid) {
        // An unknown or missing ssid gets 404 before the scan. When several books share the ssid,
        // the last one found is served.
        if (ssid == null || !shelfDao.isExist(ssid)) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not Found");
        }
        Book book = null;
        for (Book b : shelfDao.getAllshelfbooks()) {
            if (ssid.equals(b.ssid)) {
                book = b;
            }
        }
        File file = book == null ? null : BookConverter.getBookFile(null, book);
        if (file == null || !file.exists()) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not Found");
        }
        try {
            long length = file.length();
            // The response has a fixed length equal to the file size, and the body comes from a
            // SizedFileInputStream given this server and that length.
            Response response = newFixedLengthResponse(Response.Status.OK, WifiUtils.DEFAULT_MIME_TYPE,
                    new SizedFileInputStream(this, file, length), length);
            // attachment makes the browser save the file under its own name instead of showing it.
            response.addHeader("Content-Disposition", "attachment; filename=\"" + file.getName() + "\"");
            return response;
        } catch (IOException e) {
            return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, e.getMessage());
        }
    }

    public Response serveUpload(IHTTPSession session) {
        Map<String, String> files = new HashMap<String, String>();
        String length = session.getHeaders().get("content-length");
        // The whole request body length, used as the progress total; with no header the total is
        // 0, and copy then reports done as the total.
        long size = length == null ? 0 : Long.parseLong(length);
        if (transferCallback != null) {
            transferCallback.onSizeKnown(size);
            transferCallback.onMessage(WifiUtils.formatSize(size));
        }
        try {
            // parseBody writes the uploaded part to a temp file and maps the field name file to
            // that temp path; the parameter file holds the name the browser sent.
            session.parseBody(files);
            String tmp = files.get("file");
            String name = session.getParms().get("file");
            if (tmp == null || name == null) {
                return newFixedLengthResponse(Response.Status.BAD_REQUEST, MIME_PLAINTEXT, "No file");
            }
            File target = new File(getBookDir(), new File(name).getName());
            copy(new File(tmp), target, size);
            Book book = new Book();
            book.ssid = BookConverter.getSsid(target);
            book.title = target.getName();
            int dot = name.lastIndexOf('.');
            // The type comes from the extension with its dot: novel.epub gives .epub, and a name
            // with no dot gives -1.
            book.bookType = dot > -1 ? Book.getBookType(name.substring(dot)) : -1;
            book.bookPath = target.getAbsolutePath();
            bookshelfDao.insertIfNotExist(book);
            if (transferCallback != null) {
                // The callback receives the uploaded file's name through onAddressChanged.
                transferCallback.onAddressChanged(name);
            }
            return newFixedLengthResponse(Response.Status.OK, MIME_HTML, listBooks());
        } catch (Exception e) {
            if (transferCallback != null) {
                transferCallback.onError(e, e.getMessage());
            }
            return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, String.valueOf(e.getMessage()));
        }
    }

    public void copy(File from, File to, long total) throws IOException {
        InputStream in = new FileInputStream(from);
        OutputStream out = new FileOutputStream(to);
        try {
            byte[] buffer = new byte[8192];
            long done = 0;
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                done += read;
                if (transferCallback != null) {
                    // Math.max keeps the total at least equal to the bytes done, so the fraction
                    // never passes 1; with total 0 and 8192 bytes done, it reports (8192, 8192).
                    transferCallback.onProgress(done, Math.max(total, done));
                }
            }
        } finally {
            safeClose(in);
            safeClose(out);
        }
    }
}
