/*
 * Toolbar action handler for ResourceFolderEditorActivity. The left action goes back through
 * onBackPressed, the right action saves the folder, and any other view is ignored. Views are
 * compared by identity with the toolbar's current action views.
 */
package app.resource.ui;

import android.view.View;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.resource.ResourceFolderEditorActivity;

public class ToolbarActionListener3 implements CToolbar.OnActionClickListener {
    public final ResourceFolderEditorActivity activity;

    public ToolbarActionListener3(ResourceFolderEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActionClick(View v) {
        if (v == ResourceFolderEditorActivity.getToolbar(this.activity).getLeftAction()) {
            this.activity.onBackPressed();
        } else if (v == ResourceFolderEditorActivity.getToolbar(this.activity).getRightAction()) {
            ResourceFolderEditorActivity.saveFolder(this.activity);
        }
    }
}
