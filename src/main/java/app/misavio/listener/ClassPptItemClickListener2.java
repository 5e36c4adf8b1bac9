/*
 * Dispatches taps on the swipe menu buttons of the courseware list to the fragment's actions. The
 * tapped row's ClassPPT is looked up in the adapter and stored as the fragment's selected item.
 * Only then does the button index pick the action, and which actions exist depends on whether the
 * item's type is 4.
 */
package app.misavio.listener;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.misavio.ClassPPT;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;

public class ClassPptItemClickListener2 implements OnItemMenuClickListener {
    public final ClassPptListFragment fragment;

    public ClassPptItemClickListener2(ClassPptListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(SwipeMenuBridge menuBridge, int position) {
        // When CommonUtils reports a fast click the tap is ignored, before the selected item is
        // overwritten.
        if (CommonUtils.isFastClick()) {
            return;
        }
        ClassPPT ppt = ClassPptListFragment.getAdapter(fragment).getItem(position);
        ClassPptListFragment.setSelectedPpt(fragment, ppt);
        // getPosition gives the button index within the opened menu, while position is the row.
        int menuPosition = menuBridge.getPosition();
        // Type 4 rows (folders) get a four-button menu: stick or cancel stick, move, modify, delete.
        if (ppt.getType() == 4) {
            if (menuPosition == 0) {
                menuBridge.closeMenu();
                ClassPptListFragment.renamePpt(fragment, ppt);
            } else if (menuPosition == 1) {
                menuBridge.closeMenu();
                ClassPptListFragment.movePpt(fragment, ppt);
            } else if (menuPosition == 2) {
                menuBridge.closeMenu();
                ClassPptListFragment.editFolder(fragment, ppt);
            } else if (menuPosition == 3) {
                // Delete hands the item to confirmDelete, and unlike the other buttons the menu is
                // closed after that call instead of before.
                fragment.confirmDelete(ppt);
                menuBridge.closeMenu();
            }
        } else {
            // Other rows get five buttons: stick or cancel stick, update, move, rename, delete. Button indexes
            // must match the menu built for each type.
            if (menuPosition == 0) {
                menuBridge.closeMenu();
                ClassPptListFragment.renamePpt(fragment, ppt);
            } else if (menuPosition == 1) {
                menuBridge.closeMenu();
                ClassPptListFragment.publishPpt(fragment, ppt);
            } else if (menuPosition == 2) {
                menuBridge.closeMenu();
                ClassPptListFragment.movePpt(fragment, ppt);
            } else if (menuPosition == 3) {
                menuBridge.closeMenu();
                ClassPptListFragment.sharePpt(fragment, ppt);
            } else if (menuPosition == 4) {
                fragment.confirmDelete(ppt);
                menuBridge.closeMenu();
            }
        }
    }
}
