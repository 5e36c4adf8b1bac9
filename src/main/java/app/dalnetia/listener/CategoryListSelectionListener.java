/*
 * Bridges item events from a resource options helper to the category list activity's selection
 * state. The checked state is read from the activity, and a check change adds or removes a file
 * within a size limit. Opening an item switches the activity into select mode, and each accepted
 * check change refreshes the selection bar.
 */
package app.dalnetia.listener;

import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.dalnetia.ui.CloudCategoryListActivity;

import app.common.util.ToastUtils2;

public class CategoryListSelectionListener implements ResourceOptionsHelper.ItemActionListener {

    public final CloudCategoryListActivity activity;

    public CategoryListSelectionListener(CloudCategoryListActivity activity) {
        this.activity = activity;
    }

    @Override public boolean isChecked(DalneTiaFile1 file) {
        return CloudCategoryListActivity.isSelected(activity, file);
    }

    @Override public void onCheckChanged(boolean checked, DalneTiaFile1 file) {
        if (checked) {
            // A new check is refused once the list already holds getMaxSelect entries. For
            // example, with a limit of 9 and 9 files already selected, the tenth check shows a
            // toast naming the limit instead of adding the file.
            if (CloudCategoryListActivity.getSelectedList(activity).size() >= CloudCategoryListActivity.getMaxSelect(activity)) {
                ToastUtils2.showToast(activity,
                        "最多只能选择" + CloudCategoryListActivity.getMaxSelect(activity) + "个文件哦");
                // Redraws the rows so that the refused item can be shown from the selection state
                // rather than from the tap.
                CloudCategoryListActivity.getAdapter(activity).notifyDataSetChanged();
                return;
            }
            // The add does not check for duplicates, and files leave the list only through
            // deselectFile.
            CloudCategoryListActivity.getSelectedList(activity).add(file);
        } else {
            CloudCategoryListActivity.deselectFile(activity, file);
        }
        activity.updateSelectionBar();
    }

    @Override public void onItemOpen(DalneTiaFile1 file) {
        // Opening an item enters select mode only from mode 0; in any other mode the open event
        // does nothing.
        if (CloudCategoryListActivity.getSelectMode(activity) == 0) {
            CloudCategoryListActivity.enterSelectMode(activity);
        }
    }

    /**
     * Menu events for items are ignored.
     */
    @Override public void onItemMenu(DalneTiaFile1 file) {

    }
}
