/*
 * Reflects upload events in the recording screen's item list. Each callback scans the items for
 * the first one whose id equals the file id and updates its status (1 uploading, 2 failed, 3
 * done). On finish or progress it also updates the url or percent, then refreshes only that row.
 */
package app.garvotor.listeners;

import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.selnevio.garvotor.broadcast.UploadBroadCastReceiver;
import com.selnevio.garvotor.entity.VoiceNoteItem;

/**
 * Class Description  上传进度
 */

public class UploadProgressListener implements UploadBroadCastReceiver.UploadListener {

    private final GarvoTorActivity activity;

    public UploadProgressListener(GarvoTorActivity activity){
        this.activity=activity;
    }

    @Override
    public void onUploadFinished(String fileid, String fileUrl) {
        // 存在录音分段数据
        for (int i = 1; i < GarvoTorActivity.getItems(activity).size(); i++) {
            // The scan starts at index 1, so the item at index 0 is never matched; an unknown id
            // changes nothing.
            VoiceNoteItem slice = GarvoTorActivity.getItems(activity).get(i);
            if (slice.getId().equals(fileid)) {
                slice.setStatu(3);// 成功状态
                slice.setFileUrl(fileUrl);
                // Writes back the same object already changed above, then notifyItemChanged
                // redraws just position i.
                GarvoTorActivity.getItems(activity).set(i, slice);
                GarvoTorActivity.getAdapter(activity).notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    public void onUploadProgress(String fileid, int progress) {
        // 存在录音分段数据
        for (int i = 1; i < GarvoTorActivity.getItems(activity).size(); i++) {
            VoiceNoteItem slice = GarvoTorActivity.getItems(activity).get(i);
            // Every progress event also sets status 1, so an item marked failed earlier shows as
            // uploading again.
            if (slice.getId().equals(fileid)) {
                slice.setStatu(1);// 上传中状态
                slice.setUploadPercent(progress);
                GarvoTorActivity.getItems(activity).set(i, slice);
                GarvoTorActivity.getAdapter(activity).notifyItemChanged(i);
                break;
            }

        }
    }

    @Override
    public void onUploadError(String fileid) {
        // 存在录音分段数据
        for (int i = 1; i < GarvoTorActivity.getItems(activity).size(); i++) {
            VoiceNoteItem slice = GarvoTorActivity.getItems(activity).get(i);
            if (slice.getId().equals(fileid)) {
                slice.setStatu(2);// 失败状态
                GarvoTorActivity.getItems(activity).set(i, slice);
                GarvoTorActivity.getAdapter(activity).notifyItemChanged(i);
                break;
            }

        }
    }
}
