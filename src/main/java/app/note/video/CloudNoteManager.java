package app.note.video;

// SKELETON
public class CloudNoteManager {
}
