/*
 * Keeps a SearchFragment's loading state and create menu in step with the data source's selection.
 * It does nothing once the fragment is finishing, stores the selected flag, and, when the fragment
 * says the menu should show, rebuilds the whole item list.
 */
package app.resource.ui;

import com.elnoren.mobile.R;

import java.util.ArrayList;
import java.util.List;

public class CreateMenuCallback implements ResourceDataSource.SelectionCallback {

    public final SearchFragment fragment;

    public CreateMenuCallback(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelectionChanged(boolean selected) {
        if (fragment.isFinishing()) {
            return;
        }
        SearchFragment.setLoadingState(fragment, selected);
        if (SearchFragment.shouldShowMenu(fragment)) {
            List<String> items = new ArrayList<>();
            // The create-folder entry appears only when there is no current folder or its folder
            // info has cfid -1; the other three entries always follow in this fixed order.
            if (SearchFragment.getCurrentFolder(fragment) == null || ResourceUtils.getFolderInfo(SearchFragment.getCurrentFolder(fragment)).getCfid() == -1) {
                items.add(fragment.getString(R.string.create_folder));
            }
            items.add(fragment.getString(R.string.create_course));
            items.add(fragment.getString(com.fanzhou.R.string.common_batch_edit));
            items.add(fragment.getString(R.string.optional_course));
            SearchFragment.getCreateMenu(fragment).updateItems(items);
        }
    }
}
