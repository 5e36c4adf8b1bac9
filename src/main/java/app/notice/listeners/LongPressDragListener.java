/*
 * Long-press handler that begins dragging a chip in the receiver view. It clears chip selection,
 * hides the text input, snapshots the pressed view and hides it, then posts an ImageParams event
 * on the default EventBus. The event carries the context, snapshot, view type and child index for
 * a subscriber to carry on with.
 */
package app.notice.listeners;

import android.graphics.Bitmap;
import android.view.View;

import com.elnoren.mobile.notify.widget.ItemReceiver;
import com.elnoren.mobile.notify.widget.WordWrapViewReceiver;

import org.greenrobot.eventbus.EventBus;

import app.notice.model.ImageParams;

public class LongPressDragListener implements View.OnLongClickListener {
    public final WordWrapViewReceiver receiver;

    public LongPressDragListener(WordWrapViewReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning false when dragging is off leaves the long press unconsumed.
        if (!WordWrapViewReceiver.isAllowDrag(this.receiver)) {
            return false;
        }

        // 清空所有选中
        for (int i = 0, l = this.receiver.selPersonInfo.getSelDataInfo().size(); i < l; ++i) {
            // List entry i sits at child i + 1, since child 0 is not a chip.
            View view = this.receiver.getChildAt(i + 1);
            if (view instanceof ItemReceiver) {
                ((ItemReceiver) view).setSelected(false);
            }
        }

        this.receiver.completionInput.setVisibility(View.INVISIBLE);

        // 截取被拖动项的快照
        Bitmap snapshotBitmap = this.receiver.captureView(v);
        v.setVisibility(View.INVISIBLE);

        // 发送事件，附带快照和位置
        int fromIndex = this.receiver.indexOfChild(v);
        ImageParams imageParams = new ImageParams(this.receiver.getContext(),
                snapshotBitmap, WordWrapViewReceiver.getType(this.receiver), fromIndex);
        EventBus.getDefault().post(imageParams);

        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
