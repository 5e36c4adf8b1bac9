/*
 * Passes a chosen speed row to the CXSpeedView's speed change listener as the item's float speed.
 * A null item or an unset listener ends the call with no effect.
 */
package video.ui;

import com.elnoren.videoplayer.model.SpeedItem;
import com.elnoren.videoplayer.view.CXSpeedView;

// ==================== 简单实现接口的适配器类 ====================
public class SpeedListenerAdapter implements SpeedAdapter.SpeedSelectListener {
    public final CXSpeedView speedView;

    public SpeedListenerAdapter(CXSpeedView speedView) {
        this.speedView = speedView;
    }

    @Override
    public void onSpeedSelected(int position, SpeedItem item) {
        if (item == null) {
            return;
        }
        float speed = item.getSpeed();

        if (CXSpeedView.getOnSpeedChangeListener(speedView) != null) {
            CXSpeedView.getOnSpeedChangeListener(speedView).onSpeedChange(speed);
        }
    }
}
