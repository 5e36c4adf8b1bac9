/*
 * Click handler for one cell of the image grid: a tap toggles the cell's check box, then reports
 * the new state, the cell's mask view and its position to the grid adapter's listener if one is
 * set.
 */
package app.group.listener2;

import android.view.View;
import android.widget.CheckBox;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CheckBoxClickListener implements View.OnClickListener {

    private final ImageGridAdapter.ImageViewHolder holder;

    private final int position;

    public CheckBoxClickListener(ImageGridAdapter.ImageViewHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The box is flipped first, so the isChecked value passed below is the state after the
        // tap.
        holder.checkBox.setChecked(!holder.checkBox.isChecked());
        // With no listener set, the box still toggles but nobody is told.
        if (ImageGridAdapter.getListener(holder.adapter) != null) {
            ImageGridAdapter.getListener(holder.adapter).onCheckChanged(
                    holder.checkBox,
                    holder.mask,
                    position, holder.checkBox.isChecked());
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
