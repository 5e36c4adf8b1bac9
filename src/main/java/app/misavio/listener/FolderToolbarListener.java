/*
 * Toolbar action handler for the folder creation screen: the left action goes back and the right
 * action creates the folder.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.misavio.ui.CreatePptFolderActivity;

public class FolderToolbarListener implements CToolbar.OnActionClickListener{
    public final CreatePptFolderActivity activity;

    public FolderToolbarListener(CreatePptFolderActivity activity){
        this.activity = activity;
    }

    @Override
    public void onActionClick(View view) {
        // Actions are matched by identity against the toolbar's current action views; any other
        // view is ignored.
        if (view == CreatePptFolderActivity.getToolbar(activity).getLeftAction()) {
            activity.onBackPressed();
        } else if (view == CreatePptFolderActivity.getToolbar(activity).getRightAction()) {
            CreatePptFolderActivity.createFolder(activity);
        }
    }
}
