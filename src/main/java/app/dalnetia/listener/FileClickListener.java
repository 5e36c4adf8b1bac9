/*
 * Click handler for one file row. It forwards the tap, with the file it was built for, to the
 * adapter's file listener and does nothing when no listener is set. The NBS enter and exit calls
 * bracket each click.
 */
package app.dalnetia.listener;

import android.view.View;

import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 文件点击事件
 */
@NBSInstrumented
public class FileClickListener implements View.OnClickListener {

    public final CloudFileAdapter adapter;
    public final DalneTiaFile1 file;

    public FileClickListener(CloudFileAdapter adapter, DalneTiaFile1 file) {
        this.adapter = adapter;
        this.file = file;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The listener is looked up at click time, not at construction, so a listener set later on
        // the adapter still receives clicks.
        if (CloudFileAdapter.getFileListener(adapter) != null) {
            CloudFileAdapter.getFileListener(adapter).onFileClick(file);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
