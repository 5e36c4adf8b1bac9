/*
 * Deletes one item from the recorder's voice note list. It deletes the item's upload task for the
 * current note, moves the selection to the previous item, removes the item and redraws the list.
 */
package app.garvotor.listeners;

import android.view.View;

import com.selnevio.garvotor.activity.GarvoTorActivity;
import com.selnevio.garvotor.entity.VoiceNoteItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 会议笔记删除按钮 点击事件监听
 */
@NBSInstrumented
public class VoiceNoteDeleteClickListener implements View.OnClickListener {

    public final GarvoTorActivity activity;
    /**
     * The position is fixed at construction, so it must still point at the intended item when the
     * click arrives.
     */
    public final int position;

    public VoiceNoteDeleteClickListener(GarvoTorActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        VoiceNoteItem noteItem = GarvoTorActivity.getVoiceNoteItems(activity).get(position);
        // The item is read before it is removed so that its id is still available for deleting its
        // upload task.
        GarvoTorActivity.getUploadManager(activity).deleteUploadTask(GarvoTorActivity.getNoteId(activity), noteItem.getId());
        // The selection moves up by one, so deleting position 3 selects 2. Deleting position 0
        // leaves the selected index unchanged.
        if (position >= 1) {
            GarvoTorActivity.setSelectedIndex(activity, position - 1);
        }
        GarvoTorActivity.getVoiceNoteItems(activity).remove(position);
        GarvoTorActivity.getItemAdapter(activity).notifyDataSetChanged();

        NBSActionInstrumentation.onClickEventExit();
    }
}
