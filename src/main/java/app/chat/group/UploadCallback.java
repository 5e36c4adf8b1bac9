/*
 * Receives the result of a BitmapSaver edit and uploads each path through AttachmentUploader as a
 * video file. Each upload carries the source file, attachment, time range, uid and name captured
 * at construction. The list form makes one upload per path in order, and an empty list uploads
 * nothing.
 */
package app.chat.group;

import app.attachment.media.BitmapSaver;

import com.elnoren.mobile.attachment.UploadAttachment;

import java.io.File;
import java.util.List;

public final class UploadCallback implements BitmapSaver.EditorCallback {

    public final File file;
    public final UploadAttachment attachment;
    public final long startTime;
    public final long endTime;
    public final String uid;
    public final String name;

    public UploadCallback(File file, UploadAttachment attachment, long startTime, long endTime, String uid, String name) {
        this.file = file;
        this.attachment = attachment;
        this.startTime = startTime;
        this.endTime = endTime;
        this.uid = uid;
        this.name = name;
    }

    @Override
    public void onResult(List<String> paths) {
        for (String path : paths) {
            AttachmentUploader.uploadVideoFile(file, attachment, startTime, endTime, uid, name, path);
        }
    }

    @Override
    public void onResult(String path) {
        AttachmentUploader.uploadVideoFile(file, attachment, startTime, endTime, uid, name, path);
    }
}
