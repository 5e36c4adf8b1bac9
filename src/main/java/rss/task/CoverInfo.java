/*
 * Plain holder pairing a channel uuid with its cover URL string, which CoverFetcher fills from the
 * request's uuid and the reply's "cover" field.
 */
package rss.task;

/**
 * The cover picture the server gives for an RSS channel.
 */
public class CoverInfo {
    private String uuid;
    private String cover;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }
}
