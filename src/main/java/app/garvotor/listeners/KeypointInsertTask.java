/*
 * Run as a posted task, it adds a key-point marker to the note when the record state is 2, then
 * clears all pending work on the activity's handler and sets the state to 0. The state is reset
 * whatever it was before.
 */
package app.garvotor.listeners;

import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.selnevio.garvotor.entity.VoiceNoteItem;

import java.util.UUID;

/**
 * @描述： 插入重点标记并重置录制状态
 */
public class KeypointInsertTask implements Runnable {
    /**
     * Only the holder's activity is read by this task.
     */
    public final RecorderTouchListener holder;

    public KeypointInsertTask(RecorderTouchListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        if (GarvoTorActivity.getRecordState(holder.activity) == 2) {
            VoiceNoteItem item = new VoiceNoteItem();
            item.setId(UUID.randomUUID().toString().replaceAll("-", ""));
            item.setFileType(VoiceNoteItem.Type.KEYPOINT);
            // The marker is inserted as a divider and stamped with the elapsed recording time.
            GarvoTorActivity.addVoiceItem(holder.activity, VoiceNoteItem.Type.DIVIDER, item, GarvoTorActivity.getElapsedTime(holder.activity), true,
                    GarvoTorActivity.getVoiceItems(holder.activity).size());
        }
        // Passing null removes every pending callback and message on this handler, including any
        // other queued run of this task.
        GarvoTorActivity.getHandler(holder.activity).removeCallbacksAndMessages(null);
        GarvoTorActivity.setRecordState(holder.activity, 0);
    }
}
