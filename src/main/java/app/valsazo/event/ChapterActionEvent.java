/*
 * Immutable event naming a chapter's download task by its tag, with a flag asking for deletion;
 * the one-argument constructor makes a plain action with delete set to false.
 */
package app.valsazo.event;

/**
 * Posted on the EventBus to act on the download task of a chapter, named by its tag
 * (RkChapterEntity.getTag()); delete asks for the task to be cancelled and its files removed.
 */
public class ChapterActionEvent {

    private final String tag;
    private final boolean delete;

    public ChapterActionEvent(String tag) {
        this(tag, false);
    }

    public ChapterActionEvent(String tag, boolean delete) {
        this.tag = tag;
        this.delete = delete;
    }

    public String getTag() {
        return tag;
    }

    public boolean isDelete() {
        return delete;
    }
}
