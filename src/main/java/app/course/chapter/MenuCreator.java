/*
 * Builds the swipe menu for class rows. Rename and delete items go into the right menu when the
 * fragment has no authority, or when the authority's getCourseset() is non-zero. Otherwise the
 * right menu stays empty, and the left menu is not touched.
 */
package app.course.chapter;

import com.fanzhou.R;

import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;

public class MenuCreator implements SwipeMenuCreator {
    public final ClazzListFragment owner;

    public MenuCreator(ClazzListFragment classListFragment) {
        this.owner = classListFragment;
    }

    @Override
    public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
        // Example: a null authority gives rename then delete, getCourseset() == 0 gives no items,
        // and getCourseset() == 1 gives rename then delete.
        if (ClazzListFragment.getAuthority(this.owner) == null) {
            rightMenu.addMenuItem(ClazzListFragment.createMenuItem(this.owner, this.owner.getString(R.string.common_rename), this.owner.getResources().getColor(R.color.common_edit)));
            rightMenu.addMenuItem(ClazzListFragment.createMenuItem(this.owner, this.owner.getString(com.elnoren.mobile.R.string.common_delete), this.owner.getResources().getColor(R.color.common_delete)));
        } else if (ClazzListFragment.getAuthority(this.owner) != null && ClazzListFragment.getAuthority(this.owner).getCourseset() != 0) {
            rightMenu.addMenuItem(ClazzListFragment.createMenuItem(this.owner, this.owner.getString(R.string.common_rename), this.owner.getResources().getColor(R.color.common_edit)));
            rightMenu.addMenuItem(ClazzListFragment.createMenuItem(this.owner, this.owner.getString(com.elnoren.mobile.R.string.common_delete), this.owner.getResources().getColor(R.color.common_delete)));
        }
    }
}
