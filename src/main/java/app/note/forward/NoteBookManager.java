package app.note.forward;

// SKELETON
public class NoteBookManager {
}
