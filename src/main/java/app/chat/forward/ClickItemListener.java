/*
 * Handles a tap on one grid cell by passing that cell's position to the preview listener of its
 * ImageGridAdapter. The work is wrapped in NBSActionInstrumentation enter and exit calls.
 */
package app.chat.forward;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 点击列表项的监听。
 */
@NBSInstrumented
public class ClickItemListener implements View.OnClickListener {

    public final ImageGridAdapter owner;
    public final int position;

    public ClickItemListener(ImageGridAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // With no listener set, the tap is ignored. The exit call below still runs, so the enter
        // and exit calls stay paired.
        if (ImageGridAdapter.getListener(owner) != null) {
            ImageGridAdapter.getListener(owner).onPreview(position);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
