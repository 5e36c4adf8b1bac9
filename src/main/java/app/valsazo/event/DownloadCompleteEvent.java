/*
 * Immutable event carrying only the tag of the chapter whose download finished unzipping.
 */
package app.valsazo.event;

/**
 * Posted on the EventBus once a chapter's download was unzipped; the tag is the one the unzip task was given.
 */
public class DownloadCompleteEvent {

    private final String tag;

    public DownloadCompleteEvent(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
