/*
 * Long-press handler for one file row that forwards the file to the helper listener's open
 * callback.
 */
package app.dalnetia.listener;

import android.view.View;

import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;

public class FileLongPressListener implements View.OnLongClickListener {

    public final ResourceOptionsHelper adapter;
    public final DalneTiaFile1 file;

    public FileLongPressListener(ResourceOptionsHelper adapter, DalneTiaFile1 file) {
        this.adapter = adapter;
        this.file = file;
    }

    @Override
    public boolean onLongClick(View v) {
        // The listener is looked up on each press. With none set nothing happens, but true still
        // consumes the gesture, so no click is delivered.
        if (ResourceOptionsHelper.getListener(adapter) != null) {
            ResourceOptionsHelper.getListener(adapter).onItemOpen(file);
        }
        return true;
    }
}
