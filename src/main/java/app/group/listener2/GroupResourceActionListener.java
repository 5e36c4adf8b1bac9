/*
 * Adapter callbacks for the resource list in GroupResourceActivity. Edit and remove first close
 * any open item menus and then delegate to the activity, and a tap opens the resource. The
 * permission checks read the group's auth flags, where a value of exactly 1 grants the action.
 */
package app.group.listener2;

import app.common.util.StringUtils3;
import com.elnoren.mobile.group.ui.GroupResourceActivity;
import com.elnoren.mobile.group.ui.GroupResourceAdapter;
import com.elnoren.mobile.resource.Resource;

public class GroupResourceActionListener implements GroupResourceAdapter.ResourceActionListener {
    public final GroupResourceActivity activity;

    public GroupResourceActionListener(GroupResourceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEditClick(Resource resource) {
        GroupResourceActivity.getResourceListView(activity).closeMenus();
        GroupResourceActivity.editResource(activity, resource);
    }

    @Override
    public boolean canAddResource(Resource resource) {
        return 1 == GroupResourceActivity.getGroup(activity).getGroupAuth().getAddData();
    }

    @Override
    public void onRemoveClick(Resource resource) {
        GroupResourceActivity.getResourceListView(activity).closeMenus();
        GroupResourceActivity.removeResource(activity, resource);
    }

    @Override
    public void onResourceClick(Resource resource) {
        GroupResourceActivity.openResource(activity, resource);
    }

    @Override
    public boolean canDeleteResource(Resource resource) {
        // folders use the folder permission, other resources the data permission
        if (StringUtils3.isEqual("100000017", resource.getCataid())) {
            return 1 == GroupResourceActivity.getGroup(activity).getGroupAuth().getDelDataFolder();
        }
        return 1 == GroupResourceActivity.getGroup(activity).getGroupAuth().getDelData();
    }

    @Override
    public boolean canModifyFolder(Resource resource) {
        return StringUtils3.isEqual("100000017", resource.getCataid())
                && 1 == GroupResourceActivity.getGroup(activity).getGroupAuth().getModifyDataFolder();
    }
}
