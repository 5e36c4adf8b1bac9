/*
 * Toolbar action handler for the upload list. The clicked view is compared by identity with the
 * toolbar's left action, fetched from the activity on each click, and only that action calls
 * onBackPressed.
 */
package app.dalnetia.listener;

import android.view.View;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.dalnetia.ui.UploadListActivity;

public class UploadToolbarListener implements CToolbar.OnActionClickListener {
    public final UploadListActivity activity;

    public UploadToolbarListener(UploadListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onActionClick(View view) {
        CToolbar toolbar = UploadListActivity.getToolbar(activity);
        if(view == toolbar.getLeftAction()){
            activity.onBackPressed();
        }
    }
}
