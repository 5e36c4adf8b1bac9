package com.elnoren.bookshelf.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elnoren.document.Book;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.cover.dao.BookshelfDao;
import app.cover.dao.ShelfDao;
import app.storage.RowMapper;
import app.wifi.send.TransferCallback;

@RunWith(RobolectricTestRunner.class)
public class SimpleWebServerTest {

    /**
     * Set by onPortChanged; the requests read it right after startServer returns, so they rely on
     * the port being reported by then.
     */
    public int port;

    @Test
    public void servesAShelfBookToTheBrowser() throws Exception {
        File file = File.createTempFile("shelf", ".txt");
        FileOutputStream out = new FileOutputStream(file);
        out.write("hello book".getBytes("UTF-8"));
        out.close();
        final Book book = new Book();
        book.ssid = "s1";
        book.title = "First";
        // The book path points at a temp file holding hello book, the body the download request
        // must return.
        book.bookPath = file.getAbsolutePath();

        // The shelf answers for a single ssid: isExist matches only s1, get returns the book only
        // then, and every update, delete or insert does nothing.
        ShelfDao shelf = new ShelfDao() {
            public List<Book> getAllshelfbooks() { return new ArrayList<>(Collections.singletonList(book)); }
            public boolean updateCompletedFlag(String ssid, int completed) { return false; }
            public boolean updateOrder(String ssid, int order) { return false; }
            public boolean updateBookProtocol(String ssid, String bookProtocol) { return false; }
            public boolean delete(String ssid) { return false; }
            public boolean isExist(String ssid) { return book.ssid.equals(ssid); }
            public Book get(String ssid, RowMapper<Book> mapper) { return isExist(ssid) ? book : null; }
            public void insert(Book b) { }
        };
        // This DAO reports every ssid as absent and ignores inserts.
        BookshelfDao books = new BookshelfDao() {
            public Book get(String ssid, RowMapper<Book> mapper) { return null; }
            public boolean isExist(String ssid) { return false; }
            public void insertIfNotExist(Book b) { }
        };
        TransferCallback callback = new TransferCallback() {
            public void onStarted() { }
            public void onStopped() { }
            public void onCancelled() { }
            public void onSizeKnown(long size) { }
            public void onProgress(long transfered, long total) { }
            public void onError(Throwable exception, String message) { }
            public void onMessage(String message) { }
            public void onAddressChanged(String host) { }
            // The only callback with an effect: it records the port.
            public void onPortChanged(int p) { port = p; }
        };
        SimpleWebServer server = new SimpleWebServer("127.0.0.1", shelf, books, callback, "u1",
                RuntimeEnvironment.application);
        server.startServer();
        try {
            assertTrue(server.isRunning());
            assertTrue(read("http://127.0.0.1:" + port + "/").contains("First"));
            assertEquals("hello book", read("http://127.0.0.1:" + port + "/book?ssid=s1"));
        } finally {
            server.stopServer();
        }
        assertTrue(!server.isRunning());
    }

    public String read(String address) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        // Asks the server to close the connection after each reply, so the two requests do not
        // share one.
        connection.setRequestProperty("Connection", "close");
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int n;
        // Copies the body in 1024-byte chunks until read returns -1 at end of stream, then decodes
        // it as UTF-8.
        while ((n = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        connection.disconnect();
        return bytes.toString("UTF-8");
    }
}
