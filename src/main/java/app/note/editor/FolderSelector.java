package app.note.editor;

// SKELETON
public class FolderSelector {
}
