/*
 * Handles taps on the swipe menu of a class list row and picks rename or delete by which menu item
 * was tapped.
 */
package app.misavio.listener;

import com.android.common.utils.CommonUtils;
import com.elnoren.misavio.common.model.Clazz;

import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;

public class ClassItemClickListener implements OnItemMenuClickListener {
    public final ClazzManageFragment owner;

    public ClassItemClickListener(ClazzManageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(SwipeMenuBridge menuBridge, int position) {
        // Taps that CommonUtils judges too fast are dropped before any work is done.
        if (CommonUtils.isFastClick()) {
            return;
        }
        // position is the row's adapter position, so it must index the same list the adapter
        // shows.
        Clazz currClazz = ClazzManageFragment.getClazzList(owner).get(position);
        int menuPosition = menuBridge.getPosition();
        menuBridge.closeMenu();
        // Item 0 opens renaming and item 1 opens the delete dialog; any other index only closes
        // the menu.
        if (menuPosition == 0) {
            ClazzManageFragment.invokeOpenRenameClazz(owner, currClazz);
        } else if (menuPosition == 1) {
            ClazzManageFragment.invokeShowDeleteDialog(owner, currClazz);
        }
    }
}
