package app.resource.ui;

import com.elnoren.mobile.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rebuilds the create menu when the selection state changes.
 */
public class CreateMenuCallback implements ResourceDataSource.SelectionCallback {

    public final SearchFragment activity;

    public CreateMenuCallback(SearchFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectionChanged(boolean selected) {
        if (activity.isFinishing()) {
            return;
        }
        SearchFragment.setLoadingState(activity, selected);
        if (SearchFragment.shouldShowMenu(activity)) {
            List<String> items = new ArrayList<>();
            // The create-folder item is offered only at the root or when the current folder's cfid
            // is -1.
            if (SearchFragment.getCurrentFolder(activity) == null || ResourceUtils.getFolderInfo(SearchFragment.getCurrentFolder(activity)).getCfid() == -1) {
                items.add(activity.getString(R.string.create_folder));
            }
            items.add(activity.getString(R.string.create_course));
            items.add(activity.getString(com.fanzhou.R.string.common_batch_edit));
            items.add(activity.getString(R.string.optional_course));
            SearchFragment.getCreateMenu(activity).updateItems(items);
        }
    }
}
