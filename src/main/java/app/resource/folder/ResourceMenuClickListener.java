/*
 * Handles picks from the toolbar's popup menu. Only the item whose text equals the collect-all
 * label built by ResourceToolbarActionListener triggers collectAllResources, and any other text is
 * ignored.
 */
package app.resource.folder;

import app.menu.PopupMenu;

import com.elnoren.mobile.resource.ui.ResourceSelectorFragment;

import java.util.Objects;

/**
 * Implements `ItemSelectListener` to handle popup menu clicks.
 */
public class ResourceMenuClickListener implements PopupMenu.ItemSelectListener {
    public final ResourceToolbarActionListener listener;

    public ResourceMenuClickListener(ResourceToolbarActionListener listener) {this.listener = listener;}


    @Override
    public void onMenuItemClick(String s) {
        if (Objects.equals(s, "全部收藏")) {
            ResourceSelectorFragment.collectAllResources(listener.fragment);
        }
    }
}
