/*
 * Bridges the adapter's ClarityListener to the clarity change listener held by a CXClarityView.
 * The chosen item is forwarded only when that listener is set; with none set, the choice is
 * dropped.
 */
package video.ui;

import com.elnoren.videoplayer.model.ClarityItem;
import com.elnoren.videoplayer.view.CXClarityView;

// ==================== 简单实现接口的适配器类 ====================
public class ClarityListenerAdapter implements ClarityAdapter.ClarityListener {
    public final CXClarityView clarityView;

    public ClarityListenerAdapter(CXClarityView clarityView) {
        this.clarityView = clarityView;
    }

    @Override
    public void onClarityChanged(ClarityItem item) {
        if (CXClarityView.getOnClarityChangeListener(clarityView) != null) {
            CXClarityView.getOnClarityChangeListener(clarityView).onClarityChange(item);

        }
    }
}
