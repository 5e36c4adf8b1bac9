/*
 * Acts on a tapped swipe-menu item of a course resource row. It gathers the row's data id, name
 * and cfid, plus the parent ids for folders, and closes the menu. It then maps the tapped menu
 * index to move, rename, delete or open according to the row's cataid.
 */
package app.course.chapter;

import app.widget.swipe.SwipeItemClickListener;
import app.widget.swipe.SwipeMenuBridge;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.resource.Resource;

/**
 * 菜单点击监听器
 */
public class ResourceMenuItemClickListener implements SwipeItemClickListener {
    public final CourseResourceFragment fragment;

    public ResourceMenuItemClickListener(CourseResourceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(SwipeMenuBridge menuBridge, int position) {
        // Rapid repeat taps are dropped before anything is read or closed, so an ignored tap
        // leaves the menu open.
        if (CommonUtils.isFastClick()) {
            return;
        }
        // menuBridge.getPosition gives the tapped menu item's index, while position is the row's
        // index in the fragment's selected list.
        int menuPosition = menuBridge.getPosition();
        Resource resource = CourseResourceFragment.getSelectedList(fragment).get(position);
        String dataId = resource.getDataId();
        String name = CourseResourceFragment.getResourceAdapter(fragment).getItemName(position);
        boolean isFolder = CourseResourceFragment.getResourceAdapter(fragment).isItemFolder(position);
        long cfid = resource.getCfid();
        // parentCfid and parentId keep 0 and "" unless the adapter reports the row as a folder, so
        // moves and renames of other rows pass those defaults.
        long parentCfid = 0;
        String parentId = "";
        if (isFolder) {
            parentId = CourseResourceFragment.getResourceAdapter(fragment).getItemParentId(position);
            parentCfid = CourseResourceFragment.getResourceAdapter(fragment).getItemParentCfid(position);
        }
        // The menu is closed before any action runs, including the delete dialog.
        menuBridge.closeMenu();
        // Here getCataid must not be null, since equalsIgnoreCase is called on it. The three
        // cataid cases accept indices 0 to 2, 0 to 3, and 0 to 2 in turn; any other index does
        // nothing.
        if (resource.getCataid().equalsIgnoreCase("100000017")) {
            // 文件夹
            if (menuPosition == 0) {
                // 移动
                CourseResourceFragment.setResourceType(fragment, position);
                // setResourceType is given the row position just before openMoveData, and the same
                // holds on all three move paths.
                CourseResourceFragment.openMoveData(fragment, dataId, cfid, name, parentCfid);
            } else if (menuPosition == 1) {
                // 重命名
                CourseResourceFragment.openRenameFolder(fragment, name, dataId, parentId, isFolder);
            } else if (menuPosition == 2) {
                // 删除
                CourseResourceFragment.setSelectedCount(fragment, position);
                fragment.showDeleteDialog(dataId);
            }
        } else if (app.common.util.StringUtils3.isEqual("100000019", resource.getCataid())) {
            // 云盘
            if (menuPosition == 0) {
                // 打开
                CourseResourceFragment.openResourceDetail(fragment, resource);
            } else if (menuPosition == 1) {
                // 移动
                CourseResourceFragment.setResourceType(fragment, position);
                CourseResourceFragment.openMoveData(fragment, dataId, cfid, name, parentCfid);
            } else if (menuPosition == 2) {
                // 重命名
                CourseResourceFragment.setSelectedCount(fragment, position);
                CourseResourceFragment.openRenameFolder(fragment, name, dataId, parentId, isFolder);
            } else if (menuPosition == 3) {
                // 删除
                CourseResourceFragment.setSelectedCount(fragment, position);
                // Index 3 exists only in this branch. That matches the four items
                // ResourceMenuCreator adds for a TYPE_RESOURCE_CLOUD row: forward, move, modify,
                // delete.
                fragment.showDeleteDialog(dataId);
            }
        } else if (menuPosition == 0) {
            // 其他资源：打开
            CourseResourceFragment.openResourceDetail(fragment, resource);
        } else if (menuPosition == 1) {
            // 移动
            CourseResourceFragment.setResourceType(fragment, position);
            CourseResourceFragment.openMoveData(fragment, dataId, cfid, name, parentCfid);
        } else if (menuPosition == 2) {
            // 删除
            CourseResourceFragment.setSelectedCount(fragment, position);
            // For other resources, index 2 means delete, whereas for cloud rows the same index
            // means rename.
            fragment.showDeleteDialog(dataId);
        }
    }
}
