/*
 * Touch handler on a folder row's sort handle that tells the adapter's selection listener to start
 * a drag for that row. It returns false, so the touch is not consumed and other handlers still
 * receive it. The call is made for every touch event delivered, not only presses.
 */
package app.group.topic.ui;

import android.view.MotionEvent;
import android.view.View;

public class FolderTouchListener implements android.view.View.OnTouchListener {

    public final FolderAdapter adapter;

    public final FolderAdapter.FolderViewHolder holder;

    public FolderTouchListener(FolderAdapter adapter, FolderAdapter.FolderViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (FolderAdapter.getSelectionListener(adapter) != null) {
            FolderAdapter.getSelectionListener(adapter).onDragStart(holder);
        }
        return false;
    }

}
