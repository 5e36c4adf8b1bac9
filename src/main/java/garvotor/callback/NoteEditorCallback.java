package garvotor.callback;

/**
 * Adds duration, segment, save, share and edit events to the note action callback.
 */
public interface NoteEditorCallback extends NoteActionCallback {
    void onDurationChanged(long duration);
    void onSegmentAdded(long time, String text, int index);
    void onSaveStatus(boolean success, String message);
    void onShareResult(boolean success, String shareUrl, String message);
    void onLinkCopied(String url);
    void onDelete();
    void onEdit();
    void onCollapse();
    void onRefresh();
    /** The recorder controller finished the action the presenter asked for (performAction). */
    void onActionFinished();
}
