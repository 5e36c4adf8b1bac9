/*
 * Handles a tap on a video title. A tap on the index that is already selected returns at once. Any
 * other tap stores the index, refreshes the list and passes the item to the adapter's listener.
 * The stored position is the one captured when the row was last bound.
 */
package video.ui;

import android.view.View;

import com.elnoren.videoplayer.model.VideoItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

// ==================== 独立的点击监听器类 ====================
@NBSInstrumented
public class CollectionClickListener implements View.OnClickListener {
    public final CollectionAdapter adapter;
    public final int position;
    public final VideoItem videoItem;

    public CollectionClickListener(CollectionAdapter adapter, int position, VideoItem videoItem) {
        this.adapter = adapter;
        this.position = position;
        this.videoItem = videoItem;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (CollectionAdapter.getSelectedIndex(adapter) == position) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        // The selection is stored before the listener runs, so a listener that reads
        // getSelectedPosition, as IntroductionListenerAdapter does, sees the new index.
        CollectionAdapter.setSelectedIndex(adapter, position);
        adapter.notifyDataSetChanged();

        if (CollectionAdapter.getListener(adapter) != null) {
            CollectionAdapter.getListener(adapter).onVideoSelected(videoItem);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
