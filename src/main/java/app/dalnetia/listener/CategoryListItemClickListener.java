/*
 * Handles taps on category list rows. It looks up the tapped entry in the activity's adapter and,
 * depending on the activity's select mode, either opens the entry or toggles its row checkbox.
 */
package app.dalnetia.listener;

import android.view.View;
import android.widget.CheckBox;

import com.elnoren.mobile.R;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.dalnetia.ui.CloudCategoryListActivity;

public class CategoryListItemClickListener implements com.yanzhenjie.recyclerview.OnItemClickListener {

    public final CloudCategoryListActivity activity;

    public CategoryListItemClickListener(CloudCategoryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes the adapter directly, so it must be a valid item index.
        DalneTiaFile1 file = CloudCategoryListActivity.getAdapter(activity).getItem(position);
        // Select mode 0 is browsing: only entries whose isIsfile is true are opened, and taps on
        // folders are ignored.
        if (CloudCategoryListActivity.getSelectMode(activity) == 0) {
            if (file.isIsfile()) {
                CloudCategoryListActivity.openFile(activity, file);
            }
        } else {
            if (file.isIsfile()) {
                // In any other mode a tap on a file flips the row's cb_selector checkbox; rows
                // whose layout has no such view are skipped.
                CheckBox checkBox = (CheckBox) view.findViewById(R.id.cb_selector);
                if (checkBox != null) {
                    checkBox.setChecked(!checkBox.isChecked());
                }
            }
        }
    }
}
