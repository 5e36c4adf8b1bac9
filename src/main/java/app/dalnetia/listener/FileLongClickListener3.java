/*
 * Long-press handler for one file row that asks the helper's listener to open the file.
 */
package app.dalnetia.listener;

import android.view.View;

import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;

public class FileLongClickListener3 implements View.OnLongClickListener {

    public final ResourceOptionsHelper adapter;
    public final DalneTiaFile1 file;

    public FileLongClickListener3(ResourceOptionsHelper adapter, DalneTiaFile1 file) {
        this.adapter = adapter;
        this.file = file;
    }

    @Override
    public boolean onLongClick(View v) {
        // Skipped when no listener is set; returning true still marks the long press as consumed,
        // so no regular click follows.
        if (ResourceOptionsHelper.getListener(adapter) != null) {
            ResourceOptionsHelper.getListener(adapter).onItemOpen(file);
        }
        return true;
    }
}
