/*
 * Popup menu handler for the resource list that finds the chosen action by comparing the item's
 * text with localized string resources and calls the matching activity method.
 */
package app.resource.ui;

import app.common.util.StringUtils3;
import app.menu.PopupMenu;
import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.Resource;

public class ResourceMenuItemListener implements PopupMenu.ItemSelectListener {
    private final ResourceListActivity activity;

    public ResourceMenuItemListener(ResourceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMenuItemClick(String menuText) {
        // Matching is on display text, so each label must be unique and identical to the text the
        // menu shows; text matching none of the labels is ignored.
        if (StringUtils3.isEqual(menuText, activity.getString(R.string.create_folder))) {
            ResourceListActivity.createFolder(activity);
        } else if (StringUtils3.isEqual(menuText, activity.getString(R.string.create_course))) {
            activity.createCourse();
        } else if (StringUtils3.isEqual(menuText,
                activity.getString(com.fanzhou.R.string.common_batch_edit))) {
            // Batch edit starts with no preselected resource, passed as an explicitly typed null.
            ResourceListActivity.batchEdit(activity, (Resource) null);
        } else if (StringUtils3.isEqual(menuText, activity.getString(R.string.optional_course))) {
            ResourceListActivity.openOptionalCourse(activity);
        } else if (StringUtils3.isEqual(menuText, activity.getString(R.string.import_course))) {
            ResourceListActivity.importCourse(activity);
        } else if (StringUtils3.isEqual(menuText, activity.getString(R.string.create_clazz_course))) {
            activity.createClazzCourse();
        }
    }
}
