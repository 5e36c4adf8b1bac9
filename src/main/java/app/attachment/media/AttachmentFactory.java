package app.attachment.media;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.attachment.UploadAttachment;
import com.elnoren.mobile.note.bean.AttVideo;

import java.io.File;

/**
 * Makes the upload entry of a picked video (type 29) for a record: the video's local file, size,
 * length and name go in its attachment, which then waits for upload.
 */
public class AttachmentFactory {

    public static UploadAttachment create(Context context, Uri uri, String id, int from) {
        String path = resolvePath(context, uri);
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return null;
        }
        File file = new File(path);
        AttVideo video = new AttVideo();
        video.setFile_path(path);
        video.setFileLength(file.length());
        video.setFileTitle(file.getName());
        int dot = file.getName().lastIndexOf('.');
        video.setType(dot >= 0 ? file.getName().substring(dot + 1) : "");
        video.setCreateTime(System.currentTimeMillis());
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (!TextUtils.isEmpty(duration)) {
                video.setVideoLength(Long.parseLong(duration));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Attachment attachment = new Attachment();
        attachment.setAttachmentType(29);
        attachment.setAtt_video(video);
        UploadAttachment item = new UploadAttachment();
        item.setAttachment(attachment);
        item.setId(id);
        item.setFrom(from);
        item.setAttachmentType(29);
        item.setIsUploaded(0);
        return item;
    }

    public static String resolvePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (!"content".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Video.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
