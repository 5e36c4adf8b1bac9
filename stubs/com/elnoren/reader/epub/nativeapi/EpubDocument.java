// Stand-in for the maker's native epub engine (no registry serves it): EpubDocument.
package com.elnoren.reader.epub.nativeapi;

import android.graphics.Bitmap;
import android.graphics.Color;

import app.reader.epub.ui.EventCallback;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * The open epub document of the native engine. The engine is not here: this stand-in opens the
 * epub's zip, takes its files in the order of the package's spine and each file's title as the
 * table of contents, lays each file out as one page and draws a page as its background colour.
 * It reads no text at a place: the text calls answer null.
 */
public class EpubDocument {
    private static final EpubDocument INSTANCE = new EpubDocument();
    private static final Pattern ROOTFILE = Pattern.compile("full-path=\"([^\"]+)\"");
    private static final Pattern ITEM = Pattern.compile("<item\\s[^>]*>");
    private static final Pattern ITEMREF = Pattern.compile("<itemref\\s[^>]*idref=\"([^\"]+)\"");
    private static final Pattern TITLE = Pattern.compile("<title>([^<]*)</title>");

    private final List<String> titles = new ArrayList<>();
    private int background = Color.WHITE;
    private EventCallback eventCallback;

    public static EpubDocument get() {
        return INSTANCE;
    }

    /** Opens the epub file; 0 when done, -1 when it is no epub. */
    public synchronized int nativeOpenDocument(String path) {
        titles.clear();
        try (ZipFile zip = new ZipFile(path)) {
            Matcher root = ROOTFILE.matcher(read(zip, "META-INF/container.xml"));
            if (!root.find()) {
                return -1;
            }
            String opfPath = root.group(1);
            String base = opfPath.contains("/") ? opfPath.substring(0, opfPath.lastIndexOf('/') + 1) : "";
            String opf = read(zip, opfPath);
            Map<String, String> hrefs = new LinkedHashMap<>();
            Matcher item = ITEM.matcher(opf);
            while (item.find()) {
                hrefs.put(attr(item.group(), "id"), attr(item.group(), "href"));
            }
            Matcher ref = ITEMREF.matcher(opf);
            while (ref.find()) {
                String href = hrefs.get(ref.group(1));
                Matcher title = TITLE.matcher(href == null ? "" : read(zip, base + href));
                titles.add(title.find() ? title.group(1).trim() : href);
            }
            if (titles.isEmpty()) {
                return -1;
            }
            // the page count of every file is known at once: the calculation is complete (3)
            if (eventCallback != null) {
                eventCallback.onEvent(3, "calc");
            }
            return 0;
        } catch (Exception e) {
            return -1;
        }
    }

    /** Receives the engine's events, such as the end of the page count calculation (3). */
    public void setEventCallback(EventCallback callback) {
        eventCallback = callback;
    }

    public synchronized int nativeGetFileCount() {
        return titles.size();
    }

    /** One entry a file, at the file's start. */
    public synchronized Catalog[] nativeGetCatalogs() {
        Catalog[] catalogs = new Catalog[titles.size()];
        for (int i = 0; i < catalogs.length; i++) {
            catalogs[i] = new Catalog();
            catalogs[i].index = i;
            catalogs[i].title = titles.get(i);
            catalogs[i].bookmark = new Bookmark();
            catalogs[i].bookmark.fileId = i;
        }
        return catalogs;
    }

    /** Each file is one page; 0 for a file the book does not have. */
    public synchronized int nativeGetPageCountByFile(int fileId) {
        return fileId >= 0 && fileId < titles.size() ? 1 : 0;
    }

    /** Draws the page; 0 when done, -1 for a page the book does not have. */
    public synchronized int nativeDrawPage(int fileId, int pageNumber, Bitmap bitmap, PageInfo pageInfo) {
        if (nativeGetPageCountByFile(fileId) < pageNumber) {
            return -1;
        }
        bitmap.eraseColor(background);
        pageInfo.bookmark = new Bookmark();
        pageInfo.bookmark.fileId = fileId;
        pageInfo.textInfo.fileId = fileId;
        return 0;
    }

    public synchronized void nativeSetBackgroundColor(int color) {
        background = color;
    }

    public void nativeSetForegroundColor(int color) {
    }

    public void nativeSetTextLevel(int level) {
    }

    public void nativeSetFontResource(String[] fontFiles) {
    }

    public void nativeLayout(int style, int fontSize, int left, int top, int right, int bottom, float lineSpacing) {
    }

    /** Up to length characters of text from the bookmark's place; null with no engine. */
    public String nativeGetContentByBookmark(Bookmark bookmark, int length) {
        return null;
    }

    /** The text between two places; null with no engine. */
    public String nativeGetTextByBookmark(Bookmark start, Bookmark end) {
        return null;
    }

    /** The page number of the bookmark's place: its file's one page, 0 for none. */
    public int nativeGetPageNumberByBookmark(Bookmark bookmark) {
        return nativeGetPageCountByFile(bookmark.fileId);
    }

    private static String attr(String tag, String name) {
        Matcher m = Pattern.compile("\\s" + name + "=\"([^\"]*)\"").matcher(tag);
        return m.find() ? m.group(1) : null;
    }

    private static String read(ZipFile zip, String name) throws Exception {
        ZipEntry entry = zip.getEntry(name);
        if (entry == null) {
            return "";
        }
        try (InputStream in = zip.getInputStream(entry)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
