/*
 * Routes toolbar clicks for the category documents screen by comparing the clicked view, by
 * identity, with the toolbar's left and right actions. The left action goes back. The right action
 * submits the selection, but only when at least one file is selected. Any other view is ignored.
 */
package app.dalnetia.listener;

import android.view.View;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.dalnetia.ui.CategoryDocumentsListActivity;

public class CategoryToolbarActionListener implements CToolbar.OnActionClickListener {

    public final CategoryDocumentsListActivity activity;

    public CategoryToolbarActionListener(CategoryDocumentsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActionClick(View v) {
        if (v == CategoryDocumentsListActivity.getToolbar(activity).getLeftAction()) {
            activity.onBackPressed();
        } else if (v == CategoryDocumentsListActivity.getToolbar(activity).getRightAction()) {
            if (CategoryDocumentsListActivity.getSelectedFiles(activity).isEmpty()) {
                return;
            }
            CategoryDocumentsListActivity.submitSelected(activity);
        }
    }
}
