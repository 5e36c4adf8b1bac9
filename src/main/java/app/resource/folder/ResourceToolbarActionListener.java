/*
 * Routes toolbar clicks in the resource selector by comparing the clicked view with each action of
 * the fragment's action bar. The first left action selects tab 0, and the second goes back. The
 * first right action opens a one-item popup menu, and the second right action opens search.
 */
package app.resource.folder;

import android.view.View;

import com.android.common.utils.CommonUtils;
import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.resource.ui.ResourceSelectorFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements `CToolbar.OnActionClickListener` to handle click events on toolbar actions.
 */
public class ResourceToolbarActionListener implements CToolbar.OnActionClickListener {
    public final ResourceSelectorFragment fragment;

    public ResourceToolbarActionListener(ResourceSelectorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActionClick(View view) {
        // Rapid repeat clicks are dropped before any routing.
        if (CommonUtils.isFastClick()) {
            return;
        }
        // Views are matched by identity, so a view that is none of these four actions does
        // nothing.
        if (view == ResourceSelectorFragment.getActionBar(fragment).getLeftAction()) {
            fragment.setCurrentTab(0);
        } else if (view == ResourceSelectorFragment.getActionBar(fragment).getLeftAction2()) {
            // 返回
            ResourceSelectorFragment.goBack(fragment);
        } else if (view == ResourceSelectorFragment.getActionBar(fragment).getRightAction()) {
            List<String> menus = new ArrayList<>();
            menus.add("全部收藏");
            ResourceSelectorFragment.getActionBar(fragment).showMenu(view, menus, new ResourceMenuClickListener(this));
        } else if (view == ResourceSelectorFragment.getActionBar(fragment).getRightAction2()) {
            ResourceSelectorFragment.openSearch(fragment);
        }
    }
}
