package app.dalnetia.listener;

import android.view.View;

import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;

/**
 * Forwards a long press to the adapter's listener and always consumes the event.
 */
public class FileLongPressListener implements View.OnLongClickListener {

    public final CloudFileAdapter2 adapter;
    public final DalneTiaFile1 file;

    public FileLongPressListener(CloudFileAdapter2 adapter, DalneTiaFile1 file) {
        this.adapter = adapter;
        this.file = file;
    }

    @Override
    public boolean onLongClick(View v) {
        if (CloudFileAdapter2.getListener(adapter) != null) {
            CloudFileAdapter2.getListener(adapter).onItemOpen(file);
        }
        return true;
    }
}
