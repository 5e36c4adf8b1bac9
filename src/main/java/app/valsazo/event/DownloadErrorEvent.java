/*
 * Immutable event carrying only the tag of the chapter whose unzip step failed.
 */
package app.valsazo.event;

/**
 * Posted on the EventBus when unzipping a chapter's download failed; the tag is the one the unzip task was given.
 */
public class DownloadErrorEvent {

    private final String tag;

    public DownloadErrorEvent(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
