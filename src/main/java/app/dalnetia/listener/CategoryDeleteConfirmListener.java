/*
 * Confirm-button handler for a delete dialog. It captures the activity and the file when it is
 * built, and on click passes both to the activity's static confirmDelete.
 */
package app.dalnetia.listener;

import android.content.DialogInterface;

import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.dalnetia.ui.CloudCategoryListActivity;

public class CategoryDeleteConfirmListener implements DialogInterface.OnClickListener {

    public final CloudCategoryListActivity activity;
    public final DalneTiaFile1 file;

    public CategoryDeleteConfirmListener(CloudCategoryListActivity activity,
                                         DalneTiaFile1 file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is not checked, so any button this listener is set on triggers the
        // delete.
        CloudCategoryListActivity.confirmDelete(activity, file);
    }
}
