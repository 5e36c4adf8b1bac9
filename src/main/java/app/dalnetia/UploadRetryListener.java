/*
 * Handles a tap on a row's retry button in the upload list. It passes that row's file to the
 * adapter's action listener, between instrumentation enter and exit calls.
 */
package app.dalnetia;

import android.view.View;

import com.elnoren.bookshelf.imports.ImportFileInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class UploadRetryListener implements View.OnClickListener {
    public final UploadFileAdapter adapter;
    public final ImportFileInfo fileInfo;

    public UploadRetryListener(UploadFileAdapter adapter, ImportFileInfo fileInfo) {
        this.adapter = adapter;
        this.fileInfo = fileInfo;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The action listener may be unset; then the tap only triggers the instrumentation calls.
        if (UploadFileAdapter.getActionListener(adapter) != null) {
            UploadFileAdapter.getActionListener(adapter).onRetry(fileInfo);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
