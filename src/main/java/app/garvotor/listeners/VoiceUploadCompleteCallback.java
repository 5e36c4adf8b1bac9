/*
 * Acts on upload progress for one voice file, but only on success. It writes the file's current
 * size into the matching voice note item and refreshes that row. It then starts UploadService for
 * the file under the activity's current note id, and deletes the picked video's original file. The
 * start, waiting and loading events are ignored.
 */
package app.garvotor.listeners;

import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.selnevio.garvotor.entity.VoiceNoteItem;
import com.selnevio.garvotor.service.UploadService;
import com.kbeanie.multipicker.api.entity.ChosenVideo;

import java.io.File;

import app.media.UploadCallbacks;

/**
 * 只处理成功时的情况
 */
public class VoiceUploadCompleteCallback implements UploadCallbacks.UploadProgressCallback {
    public final GarvoTorActivity activity;
    /**
     * Path of the file whose size is recorded and which is handed to UploadService.
     */
    public final String filePath;
    /**
     * Voice note item id, used both to find the list row and as the upload's item id.
     */
    public final String id;
    /**
     * Only its original path is used, to delete the source file after success.
     */
    public final ChosenVideo video;

    public VoiceUploadCompleteCallback(GarvoTorActivity act,
                                       String filePath, String id, ChosenVideo video) {
        this.activity = act;
        this.filePath = filePath;
        this.id = id;
        this.video = video;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onWaiting() {
    }

    @Override
    public void onLoading(float percent) {
    }

    @Override
    public void onSuccess() {
        // 更新文件大小, 上传文件,删除原文件
        File targetFile = new File(filePath);
        // If the file is missing, the size update is skipped but the upload below still starts.
        if (targetFile.exists()) {
            long size = targetFile.length();
            for (int i = 0; i < GarvoTorActivity.getVoiceNotes(activity).size(); i++) {
                VoiceNoteItem item = GarvoTorActivity.getVoiceNotes(activity).get(i);
                // The first item with a matching id gets the size; if none matches, no row
                // changes.
                if (GarvoTorActivity.getVoiceNotes(activity).get(i).getId().equals(id)) {
                    item.setFileSize(size);
                    GarvoTorActivity.getVoiceNoteAdapter(activity).notifyItemChanged(i);
                    break;
                }
            }
        }
        // The upload starts after the size update, using the note id read from the activity at the
        // time of success.
        UploadService.startUploadFile(activity,
                GarvoTorActivity.getCurrentNoteId(activity), id, filePath);
        File original = new File(video.getOriginalPath());
        if (original.exists()) {
            // The original is deleted after startUploadFile returns; filePath, not this source, is
            // what gets uploaded.
            original.delete();
        }
    }
}
