/*
 * Handles picks from the notice list's popup menu by comparing the picked label with localized
 * strings. The new-folder entry opens the folder list and the edit entry opens batch editing.
 */
package app.notice.ui;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.R;

import app.common.util.StringUtils3;
import app.menu.PopupMenu;

public class MenuItemClickListener implements PopupMenu.ItemSelectListener {

    public final NoticeListFragment fragment;

    public MenuItemClickListener(NoticeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMenuItemClick(String item) {
        // A click that CommonUtils flags as too fast after the last one is dropped, so a double
        // tap does not open a screen twice.
        if (!CommonUtils.isFastClick()) {
            // Labels are matched against getString values, so any other label does nothing.
            if (StringUtils3.isEqual(item, fragment.getString(R.string.public_new_folder))) {
                fragment.openFolderList();
            } else if (StringUtils3.isEqual(item, fragment.getString(R.string.menu_group_list_edit))) {
                fragment.openBatchEditing();
            }
        }
    }
}
