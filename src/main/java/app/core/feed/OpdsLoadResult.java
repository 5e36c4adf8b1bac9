/*
 * Both references are final and returned as they were given, with the entries list not copied.
 * Callers keep paging until getNextEntry returns null.
 */
package app.core.feed;

import java.util.List;

import app.core.opds.model.OpdsEntry;
import app.core.opds.model.OpdsLink;

/**
 * One loaded page of an OPDS feed: its entries and the link to the next page (null on the last).
 */
public class OpdsLoadResult {
    private final List<OpdsEntry> entries;
    private final OpdsLink nextEntry;

    public OpdsLoadResult(List<OpdsEntry> entries, OpdsLink nextEntry) {
        this.entries = entries;
        this.nextEntry = nextEntry;
    }

    public List<OpdsEntry> getEntries() {
        return entries;
    }

    public OpdsLink getNextEntry() {
        return nextEntry;
    }
}
