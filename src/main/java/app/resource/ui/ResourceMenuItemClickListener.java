package app.resource.ui;

import app.common.util.TextUtil;
import app.menu.PopupMenu;

/**
 * Maps a popup menu label to one of three fragment actions by matching the chosen text against the
 * labels passed in.
 */
public class ResourceMenuItemClickListener implements PopupMenu.ItemSelectListener {

    private final ResourceListFragment controller;
    private final String string0;
    private final String string1;
    private final String string2;

    public ResourceMenuItemClickListener(ResourceListFragment resourceListFragment, String menuItem0, String menuItem1,
                                         String menuItem2) {
        controller = resourceListFragment;
        string0 = menuItem0;
        string1 = menuItem1;
        string2 = menuItem2;
    }

    @Override
    public void onMenuItemClick(String item) {
        // Matching is by text, so if two labels are equal only the first matching action runs;
        // text matching none does nothing.
        if (TextUtil.isEqual(item, string0)) {
            ResourceListFragment.onFirstItemSelected(controller);
            return;
        }
        if (TextUtil.isEqual(item, string1)) {
            ResourceListFragment.onSecondItemSelected(controller);
            return;
        }
        if (TextUtil.isEqual(item, string2)) {
            ResourceListFragment.onThirdItemSelected(controller);
        }
    }
}
