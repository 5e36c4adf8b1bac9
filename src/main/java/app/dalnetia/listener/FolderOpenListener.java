/*
 * Click handler that passes the parent folder of the bound file, not the file itself, to the
 * helper listener's menu callback, wrapped in click-event instrumentation.
 */
package app.dalnetia.listener;

import android.view.View;

import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class FolderOpenListener implements View.OnClickListener {

    public final ResourceOptionsHelper adapter;
    public final DalneTiaFile1 file;

    public FolderOpenListener(ResourceOptionsHelper adapter, DalneTiaFile1 file) {
        this.adapter = adapter;
        this.file = file;
    }

    @Override
    public void onClick(View v) {
        // Enter and exit calls bracket the handler, and the exit runs after the null-checked
        // dispatch, so both the listener and no-listener paths close the event.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (ResourceOptionsHelper.getListener(adapter) != null) {
            ResourceOptionsHelper.getListener(adapter).onItemMenu(file.getParentFolder());
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
