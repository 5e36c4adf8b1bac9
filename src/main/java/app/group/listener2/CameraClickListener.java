/*
 * Relays a click on the grid's camera cell to the listener registered on the holder's
 * ImageGridAdapter.
 */
package app.group.listener2;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * The camera cell at the head of the image grid: tells the grid's listener to take a picture.
 */
@NBSInstrumented
public class CameraClickListener implements View.OnClickListener {
    public final ImageGridAdapter.CameraViewHolder holder;

    public CameraClickListener(ImageGridAdapter.CameraViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The listener is read twice through the adapter's accessor; when none is registered, the
        // click does nothing beyond instrumentation.
        if (ImageGridAdapter.getListener(holder.adapter) != null) {
            ImageGridAdapter.getListener(holder.adapter).onCameraClick();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
