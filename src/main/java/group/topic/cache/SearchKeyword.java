/*
 * Immutable pair of a searched keyword and the millisecond time SearchHistory recorded for it.
 */
package group.topic.cache;

/**
 * One keyword of the group search history, with when it was last searched.
 */
public class SearchKeyword {

    private final String keyword;
    private final long time;

    public SearchKeyword(String keyword, long time) {
        this.keyword = keyword;
        this.time = time;
    }

    public String getKeyword() {
        return keyword;
    }

    public long getTime() {
        return time;
    }
}
