/*
 * Handles taps on swipe menu entries in a ResourceListFragment's list. It drops clicks that
 * CommonUtils counts as fast, reads the item's view type and the tapped menu position, and calls
 * the fragment's static helper for that position on the item's resource. Every action except
 * delete closes the menu right away; delete passes the bridge to the delete dialog helper instead.
 * Other view types and positions do nothing.
 */
package app.resource.ui;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.resource.Resource;

import app.widget.swipe.SwipeItemClickListener;
import app.widget.swipe.SwipeMenuBridge;

public class ResourceItemClickListener implements SwipeItemClickListener {

    public final ResourceListFragment fragment;

    public ResourceItemClickListener(ResourceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(SwipeMenuBridge bridge, int adapterPosition) {
        if (CommonUtils.isFastClick()) {
            return;
        }
        
        // The item at adapterPosition is cast to Resource in each handled branch, so these view
        // types must hold Resource items.
        int viewType = ResourceListFragment.getAdapter(fragment).getItemViewType(adapterPosition);
        // 菜单位置
        int menuPosition = bridge.getPosition();
        // View types 29 and 30 have four entries: 0 toggleTopStatic, 1 renameFolderStatic, 2
        // editFolderStatic and 3 the delete dialog.
        if (viewType == 29) {
            final Resource resource = (Resource) ResourceListFragment.getAdapter(fragment).getItem(adapterPosition);
            if (menuPosition == 0) {
                ResourceListFragment.toggleTopStatic(fragment, resource);
                bridge.closeMenu();// 关闭菜单
            } else if (menuPosition == 1) {
                ResourceListFragment.renameFolderStatic(fragment, resource);
                bridge.closeMenu();// 关闭菜单
            } else if (menuPosition == 2) {
                ResourceListFragment.editFolderStatic(fragment, resource);
                bridge.closeMenu();// 关闭菜单
            } else if (menuPosition == 3) {
                // The menu is not closed here; the bridge goes to the dialog helper along with the
                // resource.
                ResourceListFragment.showDeleteDialogStatic(fragment, bridge, resource);
            }
        } else if (viewType == 30) {
            final Resource resource = (Resource) ResourceListFragment.getAdapter(fragment).getItem(adapterPosition);
            if (menuPosition == 0) {
                ResourceListFragment.toggleTopStatic(fragment, resource);
                bridge.closeMenu();// 关闭菜单
            } else if (menuPosition == 1) {
                ResourceListFragment.renameFolderStatic(fragment, resource);
                bridge.closeMenu();// 关闭菜单
            } else if (menuPosition == 2) {
                ResourceListFragment.editFolderStatic(fragment, resource);
                bridge.closeMenu();// 关闭菜单
            } else if (menuPosition == 3) {
                ResourceListFragment.showDeleteDialogStatic(fragment, bridge, resource);
            }
        } else if (viewType == 416 || viewType == 672) {
            // View types 416 and 672 have no edit entry, so position 2 opens the delete dialog
            // here rather than editing.
            final Resource resource = (Resource) ResourceListFragment.getAdapter(fragment).getItem(adapterPosition);
            if (menuPosition == 0) {
                ResourceListFragment.toggleTopStatic(fragment, resource);
                bridge.closeMenu();// 关闭菜单
            } else if (menuPosition == 1) {
                ResourceListFragment.renameFolderStatic(fragment, resource);
                bridge.closeMenu();// 关闭菜单
            } else if (menuPosition == 2) {
                ResourceListFragment.showDeleteDialogStatic(fragment, bridge, resource);
            }
        } else if (viewType == 448 || viewType == 704) {
            // View types 448 and 704 use the same three-entry layout as 416 and 672, with delete
            // at position 2.
            final Resource resource = (Resource) ResourceListFragment.getAdapter(fragment).getItem(adapterPosition);
            if (menuPosition == 0) {
                ResourceListFragment.toggleTopStatic(fragment, resource);
                bridge.closeMenu();// 关闭菜单
            } else if (menuPosition == 1) {
                ResourceListFragment.renameFolderStatic(fragment, resource);
                bridge.closeMenu();// 关闭菜单
            } else if (menuPosition == 2) {
                ResourceListFragment.showDeleteDialogStatic(fragment, bridge, resource);
            }
        }
    }
}
