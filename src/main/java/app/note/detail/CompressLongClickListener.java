/*
 * Long-click handler for the compress screen that swallows long clicks.
 */
package app.note.detail;

import android.view.View;

import com.elnoren.mobile.note.ui.CompressActivity;

public class CompressLongClickListener implements View.OnLongClickListener {
    public final CompressActivity activity;

    public CompressLongClickListener(CompressActivity compressActivity) {
        this.activity = compressActivity;
    }

    @Override
    public boolean onLongClick(View view) {
        // Returning true marks the long click as consumed, so the view does no further long-click
        // handling.
        return true;
    }
}
