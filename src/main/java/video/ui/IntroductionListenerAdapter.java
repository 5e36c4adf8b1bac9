/*
 * When a video is picked in the collection list, shows its introduction on the CXVideoRightTab. If
 * the tab has a video select listener, that listener gets the item and the collection adapter's
 * selected position, which the click listener has already updated.
 */
package video.ui;

import com.elnoren.videoplayer.model.VideoItem;
import com.elnoren.videoplayer.view.CXVideoRightTab;

// ==================== 简单实现接口的适配器类 ====================
public class IntroductionListenerAdapter implements CollectionAdapter.CollectionSelectListener {
    public final CXVideoRightTab rightTab;

    public IntroductionListenerAdapter(CXVideoRightTab rightTab) {
        this.rightTab = rightTab;
    }

    @Override
    public void onVideoSelected(VideoItem item) {
        // 设置详情
        rightTab.setIntroductionText(item);
        // 通知外部监听器
        if (CXVideoRightTab.getOnVideoSelectListener(rightTab) != null) {
            CXVideoRightTab.getOnVideoSelectListener(rightTab).onVideoSelect(item, CXVideoRightTab.getCollectionAdapter(rightTab).getSelectedPosition());
        }
    }
}
