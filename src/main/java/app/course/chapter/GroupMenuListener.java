/*
 * Maps the chosen menu text back to an action by comparing it with the add-resource and list-edit
 * resource strings and with the delete label passed in. The matching branch opens the attach
 * panel, batch edit or folder chooser.
 */
package app.course.chapter;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.R;

import app.common.util.StringUtils3;
import app.widget.TextMenuPopup;

public class GroupMenuListener implements TextMenuPopup.OnItemSelectListener {
    public final String deleteContent;
    public final CourseResourceFragment fragment;
    public final TextMenuPopup attachPopup;

    public GroupMenuListener(CourseResourceFragment fragment, TextMenuPopup popup,
                             String deleteContent) {
        this.fragment = fragment;
        attachPopup = popup;
        this.deleteContent = deleteContent;
    }

    @Override
    public void onItemSelected(String item) {
        // A rejected fast click returns before the dismiss, so the popup stays open.
        if (CommonUtils.isFastClick()) return;

        attachPopup.dismissIfShowing();
        if (StringUtils3.isEqual(item, fragment.getString(R.string.menu_group_add_resource))) {
            fragment.showAttachPanel();
        } else if (StringUtils3.isEqual(item, fragment.getString(R.string.menu_group_list_edit))) {
            fragment.openBatchEdit();
        } else if (StringUtils3.isEqual(item, deleteContent)) {
            CourseResourceFragment.openFolderChooser(fragment);
        }
    }
}
