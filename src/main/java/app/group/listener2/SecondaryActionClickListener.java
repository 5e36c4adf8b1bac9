/*
 * Forwards a click to the image select adapter's listener as a gallery action, wrapped in the
 * instrumentation enter and exit calls.
 */
package app.group.listener2;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SecondaryActionClickListener implements View.OnClickListener {

    public final ImageSelectAdapter presenter;

    public SecondaryActionClickListener(ImageSelectAdapter presenter){
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The listener is read at click time with no null check, so it must be set on the adapter
        // first.
        ImageSelectAdapter.getListenerOf(presenter).onGalleryClick();
        NBSActionInstrumentation.onClickEventExit();
    }
}
