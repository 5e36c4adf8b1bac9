/*
 * Maps a popup menu's chosen label to one of three fragment actions by comparing it against the
 * labels passed in at construction.
 */
package app.resource.ui;

import app.common.util.TextUtil;
import app.menu.PopupMenu;

public class ResourceMenuItemClickListener implements PopupMenu.ItemSelectListener {

    private final ResourceListFragment controller;
    private final String menuNew;
    private final String menuEdit;
    private final String menuCreateSubject;

    public ResourceMenuItemClickListener(ResourceListFragment resourceListFragment, String newText, String editText,
                                         String createSubjectText) {
        controller = resourceListFragment;
        menuNew = newText;
        menuEdit = editText;
        menuCreateSubject = createSubjectText;
    }

    /**
     * The checks run in the order new, edit, create subject, and the first match returns, so if
     * two labels are equal only the earlier action runs; a label that matches none of them does
     * nothing.
     */
    @Override
    public void onMenuItemClick(String item) {
        if (TextUtil.isEqual(item, menuNew)) {
            ResourceListFragment.onFirstItemSelected(controller);
            return;
        }
        if (TextUtil.isEqual(item, menuEdit)) {
            ResourceListFragment.onSecondItemSelected(controller);
            return;
        }
        if (TextUtil.isEqual(item, menuCreateSubject)) {
            ResourceListFragment.onThirdItemSelected(controller);
        }
    }
}
