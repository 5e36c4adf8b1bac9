/*
 * Applies a selection posted as a message. msg.what is taken as the item id to select; then the
 * row at the new selected position is redrawn, the list scrolls to it and the selection observer
 * is told.
 */
package app.garvotor.listeners;

import android.os.Handler;
import android.os.Message;

import com.selnevio.garvotor.activity.GarvoTorActivity;

/**
 * 录音编辑器Handler实现。
 */
public class GarvoTorHandler2 extends Handler {

    public final GarvoTorActivity activity;

    public GarvoTorHandler2(GarvoTorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        int selectId = msg.what;
        // Selection must be applied first, because the next two calls read the position it sets.
        GarvoTorActivity.selectItem(activity, selectId);
        GarvoTorActivity.getItemAdapter(activity).notifyItemChanged(GarvoTorActivity.getSelectedPosition(activity));
        GarvoTorActivity.getItemListView(activity).smoothScrollToPosition(GarvoTorActivity.getSelectedPosition(activity));
        GarvoTorActivity.getSelectionObserver(activity).onSelectionChanged();
    }
}
