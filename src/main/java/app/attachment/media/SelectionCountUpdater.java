package app.attachment.media;

// SKELETON
public class SelectionCountUpdater {
}
