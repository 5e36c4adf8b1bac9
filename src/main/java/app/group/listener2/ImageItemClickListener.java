/*
 * Forwards a tap on a grid thumbnail to the grid adapter's selection listener as onImageClick,
 * using the position captured when the cell was bound.
 */
package app.group.listener2;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ImageItemClickListener implements View.OnClickListener {

    /**
     * Reaches the outer adapter through the holder's adapter field.
     */
    public final ImageGridAdapter.ImageViewHolder holder;
    public final int position;

    public ImageItemClickListener(ImageGridAdapter.ImageViewHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // With no listener set on the adapter, the tap is ignored.
        if (ImageGridAdapter.getListener(holder.adapter) != null) {
            ImageGridAdapter.getListener(holder.adapter).onImageClick(position);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
