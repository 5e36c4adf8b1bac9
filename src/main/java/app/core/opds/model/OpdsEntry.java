/*
 * Holds one parsed OPDS entry and picks among its links by their rel text: the acquisition or
 * navigation link, the cover, and whether the entry is a book. Every choice is worked out again
 * from the links list on each call, so links added later are seen.
 */
package app.core.opds.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One entry of an OPDS feed: a sub-catalogue to navigate to, or a book with its acquisition
 * link and cover. downloadState is 0 (not downloaded), 1 (downloading) or 2 (downloaded).
 */
public class OpdsEntry {
    public String ssid;
    public String title;
    public String author;
    public String summary;
    public int downloadState;
    public final List<OpdsLink> links = new ArrayList<OpdsLink>();

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getSummary() {
        return summary;
    }

    /**
     * The acquisition link of a book, else the first link (a sub-catalogue's).
     */
    public OpdsLink getLink() {
        // An acquisition rel anywhere in the list wins over any earlier link, so a book never
        // resolves to its navigation or cover link.
        for (OpdsLink link : links) {
            if (link.rel != null && link.rel.contains("acquisition")) {
                return link;
            }
        }
        for (OpdsLink link : links) {
            if (link.rel == null || (!link.rel.contains("image") && !link.rel.contains("thumbnail"))) {
                return link;
            }
        }
        return null;
    }

    /**
     * The cover image link (thumbnail when there is no full image), or null.
     */
    public OpdsLink getCoverLink() {
        OpdsLink thumbnail = null;
        for (OpdsLink link : links) {
            if (link.rel == null) {
                continue;
            }
            // A full image returns at once; a thumbnail only waits, and a later thumbnail replaces
            // an earlier one.
            if (link.rel.endsWith("image")) {
                return link;
            }
            if (link.rel.contains("thumbnail")) {
                thumbnail = link;
            }
        }
        return thumbnail;
    }

    public boolean isBook() {
        OpdsLink link = getLink();
        // True whenever any link has an acquisition rel, since the fallback loop never returns
        // such a link.
        return link != null && link.rel != null && link.rel.contains("acquisition");
    }
}
