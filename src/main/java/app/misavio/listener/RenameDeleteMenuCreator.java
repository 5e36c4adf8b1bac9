/*
 * Builds the same swipe menu for every row: an empty left menu, and a right menu with rename
 * followed by delete.
 */
package app.misavio.listener;

import com.fanzhou.R;

public class RenameDeleteMenuCreator implements com.yanzhenjie.recyclerview.SwipeMenuCreator {
    private final ClazzManageFragment owner;

    public RenameDeleteMenuCreator(ClazzManageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCreateMenu(com.yanzhenjie.recyclerview.SwipeMenu leftMenu, com.yanzhenjie.recyclerview.SwipeMenu rightMenu, int index) {
        // Rename is added first, so it is menu position 0; delete is position 1.
        rightMenu.addMenuItem(ClazzManageFragment.invokeCreateSwipeMenuItem(owner, owner.getString(R.string.common_rename),
                owner.getResources().getColor(R.color.common_edit)));

        rightMenu.addMenuItem(ClazzManageFragment.invokeCreateSwipeMenuItem(owner, owner.getString(com.elnoren.mobile.R.string.common_delete),
                owner.getResources().getColor(R.color.common_delete)));
    }


}
