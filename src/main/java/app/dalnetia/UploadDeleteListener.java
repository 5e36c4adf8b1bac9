/*
 * Handles a tap on a row's delete button in the upload list. It passes that row's file to the
 * adapter's action listener, between instrumentation enter and exit calls.
 */
package app.dalnetia;

import android.view.View;

import com.elnoren.bookshelf.imports.ImportFileInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class UploadDeleteListener implements View.OnClickListener {
    public final UploadFileAdapter adapter;
    public final ImportFileInfo fileInfo;

    public UploadDeleteListener(UploadFileAdapter adapter, ImportFileInfo fileInfo) {
        this.adapter = adapter;
        this.fileInfo = fileInfo;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The action listener is optional; without one the tap does nothing beyond the
        // instrumentation calls.
        if (UploadFileAdapter.getActionListener(adapter) != null) {
            UploadFileAdapter.getActionListener(adapter).onDelete(fileInfo);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
