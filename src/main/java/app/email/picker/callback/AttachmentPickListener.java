/*
 * Callback interface; the file picker hands it the paths of the chosen files.
 */
package app.email.picker.callback;

/**
 * Receives the files picked as attachments of a mail.
 */
public interface AttachmentPickListener {

    void addAttachments(String[] filePaths);
}
