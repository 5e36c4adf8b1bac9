package app.attachment.ui;

// SKELETON
public class AttachmentOpener {
}
