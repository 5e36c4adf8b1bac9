/*
 * Routes clicks on attachment views in an AttachmentViewLayout to the layout's item click
 * listener.
 */
package app.attachment.ui;

import android.view.View;

import com.elnoren.mobile.attachment.AttachmentView;
import com.elnoren.mobile.attachment.AttachmentViewLayout;
import com.elnoren.mobile.attachment.AttachmentViewUnsupportedType;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class LayoutClickListener implements View.OnClickListener {
    public final AttachmentViewLayout layout;

    public LayoutClickListener(AttachmentViewLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Clicks are ignored in three cases: the view is not an AttachmentView, it is an
        // unsupported-type view, or no item listener is set. Otherwise the listener is called with
        // true as its first argument.
        if (v instanceof AttachmentView) {
            if (AttachmentViewLayout.getItemClickListener(layout) != null
                    && !(v instanceof AttachmentViewUnsupportedType)) {
                AttachmentViewLayout.getItemClickListener(layout).onItemClick(true, (AttachmentView) v);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
