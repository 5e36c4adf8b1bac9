/*
 * Fetches OPDS feed pages over HTTP and parses them with a pull parser. Each page's entries are
 * added to a list that lives as long as the loader. A fresh load replaces that list and records
 * the page's path, summary and search link. Every load, fresh or not, sets the next-page link,
 * which load(OpdsLink) follows to append further pages. download copies files into downloadDir one
 * after another until the running flag is turned off.
 */
package app.core.opds.loader;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import app.core.feed.OpdsLoadResult;
import app.core.opds.model.OpdsEntry;
import app.core.opds.model.OpdsLink;

/**
 * Reads the pages of one OPDS site, starting from its initial path: each page's entries, its
 * summary and search link, and the link to its next page. Books are downloaded into a folder.
 */
public class OpdsLoader {
    private final String initPath;
    private final File downloadDir;
    /**
     * Set only by fresh loads, so it names the first page of the current listing.
     */
    private String path;
    private String summary;
    private String searchUrl;
    /**
     * Replaced after every parsed page; null once a page has no next link.
     */
    private OpdsLink nextEntry;
    /**
     * Checked between files in download; clearing it during a download skips the remaining urls.
     */
    private boolean running = true;
    /**
     * Holds every page loaded since the last fresh load, in load order.
     */
    private final List<OpdsEntry> entries = new ArrayList<OpdsEntry>();

    public OpdsLoader(String initPath, File downloadDir) {
        this.initPath = initPath;
        this.downloadDir = downloadDir;
    }

    public String getInitPath() {
        return initPath;
    }

    public String getPath() {
        return path;
    }

    public String getSummary() {
        return summary;
    }

    public String getSearchUrl() {
        return searchUrl;
    }

    public OpdsLink getNextEntry() {
        return nextEntry;
    }

    public List<OpdsEntry> getEntries() {
        return entries;
    }

    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    /** Loads the next page, whose entries are added to the ones already loaded. */
    public OpdsLoadResult load(OpdsLink next) {
        // A null link returns null; otherwise the linked page is appended without resetting path,
        // summary or search link.
        return next == null ? null : load(next.getLinkhref(), false);
    }

    /** Loads a page; a new path (fresh) replaces the loaded entries. Null when it can't be read. */
    public OpdsLoadResult load(String pagePath, boolean fresh) {
        // A null path falls back to initPath, so load(null, true) reloads the site's first page.
        String url = pagePath == null ? initPath : pagePath;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Fifteen seconds each for connecting and for reading; a timeout ends in the catch
            // below.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            InputStream in = conn.getInputStream();
            try {
                // The stream is closed whether or not parsing throws.
                return parse(url, in, fresh);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure returns null; loader state changes only after a full parse, so it stays
            // as it was.
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /** Reads one feed page read from in, as loaded from url. */
    public OpdsLoadResult parse(String url, InputStream in, boolean fresh) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        // A null encoding lets the parser take the encoding from the XML declaration.
        parser.setInput(in, null);
        List<OpdsEntry> page = new ArrayList<OpdsEntry>();
        OpdsEntry entry = null;
        OpdsLink next = null;
        String pageSummary = null;
        String pageSearch = null;
        // Tracks whether the parser is inside an author element, so only the author's name tag is
        // taken as the entry's author.
        boolean inAuthor = false;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                String name = parser.getName();
                if ("entry".equals(name)) {
                    entry = new OpdsEntry();
                } else if ("author".equals(name)) {
                    inAuthor = true;
                } else if ("link".equals(name)) {
                    String rel = parser.getAttributeValue(null, "rel");
                    // Relative hrefs are resolved against the page's own URL before storing.
                    String href = resolve(url, parser.getAttributeValue(null, "href"));
                    OpdsLink link = new OpdsLink(href, rel, parser.getAttributeValue(null, "type"));
                    // Links inside an entry belong to that entry; next and search are recorded
                    // only at feed level, outside entries.
                    if (entry != null) {
                        entry.links.add(link);
                    } else if ("next".equals(rel)) {
                        next = link;
                    } else if ("search".equals(rel)) {
                        pageSearch = href;
                    }
                } else if ("title".equals(name) && entry != null) {
                    // Titles outside an entry, such as the feed's title, are ignored.
                    entry.title = parser.nextText().trim();
                } else if ("name".equals(name) && inAuthor && entry != null) {
                    entry.author = parser.nextText().trim();
                } else if (("summary".equals(name) || "content".equals(name)) && entry != null) {
                    entry.summary = parser.nextText().trim();
                } else if ("id".equals(name) && entry != null) {
                    entry.ssid = parser.nextText().trim();
                } else if ("subtitle".equals(name) && entry == null) {
                    pageSummary = parser.nextText().trim();
                }
            } else if (event == XmlPullParser.END_TAG) {
                // An entry is kept only when its closing tag is reached.
                if ("entry".equals(parser.getName()) && entry != null) {
                    page.add(entry);
                    entry = null;
                } else if ("author".equals(parser.getName())) {
                    inAuthor = false;
                }
            }
        }
        // Fresh loads drop the earlier pages and record this page's path, summary and search link;
        // appended pages keep the old ones.
        if (fresh) {
            entries.clear();
            path = url;
            summary = pageSummary;
            searchUrl = pageSearch;
        }
        // Example: a fresh page of 20 entries then load(next) with 20 more leaves 40 in entries,
        // while each result holds only its own 20.
        entries.addAll(page);
        nextEntry = next;
        return new OpdsLoadResult(page, next);
    }

    /**
     * Downloads each url into the download folder while the loader runs; returns the local path
     * of the last one saved, or null when none was.
     */
    public String download(String[] urls) {
        // Set back to true at the start, so setRunning(false) before the call does not stop it;
        // only clearing it during the loop does.
        running = true;
        String saved = null;
        for (String url : urls) {
            // continue rather than break, so null urls are skipped and the rest of the array is
            // still visited.
            if (!running || url == null) {
                continue;
            }
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                String fileName = url.substring(url.lastIndexOf('/') + 1);
                if (fileName.length() == 0) {
                    fileName = Integer.toHexString(url.hashCode());
                }
                // Creates the folder on each pass in case it is missing; an existing folder is
                // left as it is.
                downloadDir.mkdirs();
                File file = new File(downloadDir, fileName);
                InputStream in = conn.getInputStream();
                OutputStream out = new FileOutputStream(file);
                try {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                    }
                } finally {
                    in.close();
                    out.close();
                }
                // Set only after a full copy, so a failed url leaves the previous saved path as
                // the result.
                saved = file.getAbsolutePath();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
        return saved;
    }

    private static String resolve(String base, String href) {
        if (href == null) {
            return null;
        }
        try {
            return new URL(new URL(base), href).toString();
        } catch (Exception e) {
            return href;
        }
    }
}
