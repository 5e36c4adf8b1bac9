/*
 * Long-press handler for one row. It passes the row's file to onLongPress on the adapter's folder
 * listener, and skips the call when that listener is null.
 */
package app.dalnetia.listener;

import android.view.View;

import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;

/**
 * 文件长按点击事件
 */
public class FileLongClickListener2 implements View.OnLongClickListener {

    public final CloudFileAdapter adapter;
    public final DalneTiaFile1 file;

    public FileLongClickListener2(CloudFileAdapter adapter, DalneTiaFile1 file) {
        this.adapter = adapter;
        this.file = file;
    }

    @Override
    public boolean onLongClick(View v) {
        if (CloudFileAdapter.getFolderListener(adapter) != null) {
            CloudFileAdapter.getFolderListener(adapter).onLongPress(file);
        }
        // Always true, so Android treats the long press as handled and does not also fire the
        // row's click.
        return true;
    }
}
