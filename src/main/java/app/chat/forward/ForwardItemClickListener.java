/*
 * Click handler tied to one grid position; it asks the ImageGridAdapter's listener to delete that
 * item, inside NBS click instrumentation.
 */
package app.chat.forward;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 选项点击监听器
 */
@NBSInstrumented
public class ForwardItemClickListener implements View.OnClickListener {

    public final ImageGridAdapter host;
    /**
     * Fixed when the listener is created, so rows must be rebound when items shift.
     */
    public final int position;

    public ForwardItemClickListener(ImageGridAdapter host, int position) {
        this.host = host;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // With no listener set, the click does nothing but the instrumentation is still closed
        // below.
        if (ImageGridAdapter.getListener(host) != null) {
            ImageGridAdapter.getListener(host).onDelete(position);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
