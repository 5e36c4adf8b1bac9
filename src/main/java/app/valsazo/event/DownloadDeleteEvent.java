/*
 * Immutable event holding one key; getKey and getTag both return it, so a listener may use either
 * name for the same tag.
 */
package app.valsazo.event;

/**
 * Posted on the EventBus once the download task of a chapter was cancelled to be deleted; the key
 * is the task's tag, "courseId_chapterId" (RkChapterEntity.getTag()).
 */
public class DownloadDeleteEvent {

    private final String key;

    public DownloadDeleteEvent(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public String getTag() {
        return key;
    }
}
