/*
 * Turns a compressed image file into an image note item. When compression finishes, it hides the
 * loading indicator, builds the item with a new id and the file's path and size, adds it to the
 * activity's note list, refreshes the adapter and starts uploading the file. On a compression
 * error it only hides the loading indicator.
 */
package app.garvotor.listeners;

import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.selnevio.garvotor.entity.VoiceNoteItem;
import com.selnevio.garvotor.service.UploadService;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import top.zibin.luban.OnCompressListener;

/**
 * @描述： 放入图片笔记回调
 */
public class ImageNoteCallback implements OnCompressListener {
    public final GarvoTorActivity activity;
    /**
     * Marks a note that comes from a live recording. It is stored on the item and selects the
     * divider type when the item is added.
     */
    public final boolean liveRecord;

    public ImageNoteCallback(GarvoTorActivity activity, boolean liveRecord) {
        this.activity = activity;
        this.liveRecord = liveRecord;
    }

    @Override
    public void onSuccess(File saveFile) {
        GarvoTorActivity.dismissLoading(activity);
        // A random UUID with its hyphens removed gives a 32-character hex id, which the item, the
        // adapter refresh and the upload all share.
        String imgUUId = UUID.randomUUID().toString().replaceAll("-", "");
        VoiceNoteItem imgItem = new VoiceNoteItem();
        imgItem.setId(imgUUId);
        // Start and end are both the current time, so the image sits at a single point on the
        // timeline.
        imgItem.setStartTime(GarvoTorActivity.getCurrentTime(activity));
        imgItem.setEndTime(GarvoTorActivity.getCurrentTime(activity));
        imgItem.setLiveRecord(liveRecord);
        // The name is a fourteen-digit timestamp followed by the activity's image index and .png,
        // so index 3 adds "3" just before the extension.
        String imageName = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + GarvoTorActivity.getImageIndex(activity) + ".png";
        imgItem.setFileName(imageName);
        imgItem.setLocalFileUrl(saveFile.getAbsolutePath());
        // The thumbnail path points at the same compressed file as the full image.
        imgItem.setLocalThumbFileUrl(saveFile.getAbsolutePath());
        imgItem.setFileSize(saveFile.length());
        imgItem.setFileType(VoiceNoteItem.Type.IMAGE);
        imgItem.setStatu(1);
        // For live records the item is added as a divider and the boolean argument is always true;
        // otherwise that argument is true only while the image index is zero or less.
        GarvoTorActivity.addVoiceItem(activity, liveRecord ? VoiceNoteItem.Type.DIVIDER : VoiceNoteItem.Type.IMAGE,
                imgItem,
                GarvoTorActivity.getCurrentTime(activity),
                liveRecord || GarvoTorActivity.getImageIndex(activity) <= 0,
                GarvoTorActivity.getVoiceItems(activity).size());
        GarvoTorActivity.getItemAdapter(activity).refreshItem(GarvoTorActivity.getNoteId(activity), imgItem.getId(), imgItem.getLocalFileUrl(),
                false, false, 0);
        // The upload is keyed by the note id and by the same item id used in the adapter refresh
        // above.
        UploadService.startUploadFile(activity, GarvoTorActivity.getNoteId(activity), imgUUId, saveFile.getAbsolutePath());
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onError(Throwable throwable) {
        GarvoTorActivity.dismissLoading(activity);
    }
}
