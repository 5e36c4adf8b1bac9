/*
 * Handles toolbar action clicks on the ended-classes screen. Only the left action acts as back.
 */
package app.resource.folder;

import android.view.View;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.resource.ui.AlreadyEndClassActivity;

public class ToolbarBackListener implements CToolbar.OnActionClickListener {
    public final AlreadyEndClassActivity activity;

    public ToolbarBackListener(AlreadyEndClassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActionClick(View v) {
        // Compares by reference, so any other toolbar action is ignored.
        if (v == AlreadyEndClassActivity.toolbarOf(activity).getLeftAction()) {
            activity.onBackPressed();
        }
    }
}
