/*
 * Long-press handler for one row. It hands the row's file to the adapter's folder listener through
 * onLongPress, and does nothing else when no listener is set.
 */
package app.dalnetia.listener;

import android.view.View;

import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;

/**
 * 文件长按点击事件
 */
public class FileLongClickListener implements View.OnLongClickListener {

    public final CloudFileAdapter adapter;
    public final DalneTiaFile1 file;

    public FileLongClickListener(CloudFileAdapter adapter, DalneTiaFile1 file) {
        this.adapter = adapter;
        this.file = file;
    }

    @Override
    public boolean onLongClick(View v) {
        if (CloudFileAdapter.getFolderListener(adapter) != null) {
            CloudFileAdapter.getFolderListener(adapter).onLongPress(file);
        }
        // Returns true even with no listener, so the long press is always consumed and no normal
        // click follows it.
        return true;
    }
}
