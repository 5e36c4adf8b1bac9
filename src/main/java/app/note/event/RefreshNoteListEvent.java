package app.note.event;

/**
 * Posted on the EventBus when the note list must be loaded again.
 */
public class RefreshNoteListEvent {
}
