/*
 * Click listener that forwards any click to the bottom sheet controller's static click handler,
 * without checking which view was clicked.
 */
package app.note.detail;

import android.view.View;

public class HolderClickListener implements View.OnClickListener {
    public final BottomSheetController.BottomSheetCallback holder;

    public HolderClickListener(BottomSheetController.BottomSheetCallback holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        BottomSheetController.handleClick(holder.controller);
    }
}
