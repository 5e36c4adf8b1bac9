/*
 * Builds the right-hand swipe menu for each row of the class PPT list, choosing its buttons from
 * the row's view type as reported by the fragment's adapter. PPT rows of both kinds get five
 * buttons and folder rows of both kinds get four. The two kinds differ only in whether the first
 * button offers stick or cancel-stick. The left menu is never filled. Every button comes from the
 * fragment's createMenuItem helper, which is given a title string and a background colour.
 */
package app.misavio.listener;

import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.ui.ClassPPTAdapter;

public class ClassPPTMenuCreator implements com.yanzhenjie.recyclerview.SwipeMenuCreator {

    public final ClassPptListFragment fragment;

    public ClassPPTMenuCreator(ClassPptListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCreateMenu(com.yanzhenjie.recyclerview.SwipeMenu leftMenu, com.yanzhenjie.recyclerview.SwipeMenu rightMenu, int position) {
        // The adapter is fetched from the fragment on each call, so the type is read from
        // whichever adapter the fragment holds when the menu is created.
        ClassPPTAdapter adapter = ClassPptListFragment.getAdapter(fragment);
        // Types are compared by enum ordinal, so this only matches while getItemViewType returns
        // ItemType ordinals. Reordering the enum constants changes which branch a row takes, and a
        // type matching none of the four branches gets an empty menu.
        int itemType = adapter.getItemViewType(position);
        // In select mode no buttons are added to either menu.
        if (fragment.isFromSelectMode()) {

        } else {
            // Buttons are appended in order, so their indexes in rightMenu run 0 stick, 1 update,
            // 2 move, 3 rename, 4 delete. Any code that maps a tapped index back to an action
            // depends on this sequence.
            if (itemType == ClassPPTAdapter.ItemType.ITEM_TYPE_PPT.ordinal()) {
                rightMenu.addMenuItem(ClassPptListFragment.createMenuItem(fragment, fragment.getString(R.string.common_stick),
                        fragment.getResources().getColor(com.fanzhou.R.color.common_edit)));
                rightMenu.addMenuItem(ClassPptListFragment.createMenuItem(fragment, fragment.getString(R.string.course_ppt_update),
                        fragment.getResources().getColor(R.color.color_4cbfbf)));
                rightMenu.addMenuItem(ClassPptListFragment.createMenuItem(fragment, fragment.getString(com.fanzhou.R.string.common_move),
                        fragment.getResources().getColor(R.color.color_3e9cfa)));
                rightMenu.addMenuItem(ClassPptListFragment.createMenuItem(fragment, fragment.getString(com.fanzhou.R.string.common_rename),
                        fragment.getResources().getColor(R.color.common_stick)));
                rightMenu.addMenuItem(ClassPptListFragment.createMenuItem(fragment, fragment.getString(R.string.common_delete),
                        fragment.getResources().getColor(com.fanzhou.R.color.common_delete)));
            } else if (itemType == ClassPPTAdapter.ItemType.ITEM_TYPE_PPT_UN_TOP.ordinal()) {
                // Same five buttons, colours and order as the PPT row above, except that index 0
                // is the cancel-stick string instead of stick.
                rightMenu.addMenuItem(ClassPptListFragment.createMenuItem(fragment, fragment.getString(R.string.common_cancel_stick),
                        fragment.getResources().getColor(com.fanzhou.R.color.common_edit)));
                rightMenu.addMenuItem(ClassPptListFragment.createMenuItem(fragment, fragment.getString(R.string.course_ppt_update),
                        fragment.getResources().getColor(R.color.color_4cbfbf)));
                rightMenu.addMenuItem(ClassPptListFragment.createMenuItem(fragment, fragment.getString(com.fanzhou.R.string.common_move),
                        fragment.getResources().getColor(R.color.color_3e9cfa)));
                rightMenu.addMenuItem(ClassPptListFragment.createMenuItem(fragment, fragment.getString(com.fanzhou.R.string.common_rename),
                        fragment.getResources().getColor(R.color.common_stick)));
                rightMenu.addMenuItem(ClassPptListFragment.createMenuItem(fragment, fragment.getString(R.string.common_delete),
                        fragment.getResources().getColor(com.fanzhou.R.color.common_delete)));
            } else if (itemType == ClassPPTAdapter.ItemType.ITEM_TYPE_FOLDER.ordinal()) {
                // Folder rows have no update button and use the modify string where PPT rows use
                // rename. That leaves four buttons, so move sits at index 1 instead of 2 and
                // delete at index 3 instead of 4.
                rightMenu.addMenuItem(ClassPptListFragment.createMenuItem(fragment, fragment.getString(R.string.common_stick),
                        fragment.getResources().getColor(com.fanzhou.R.color.common_edit)));
                rightMenu.addMenuItem(ClassPptListFragment.createMenuItem(fragment, fragment.getString(com.fanzhou.R.string.common_move),
                        fragment.getResources().getColor(R.color.color_3e9cfa)));
                rightMenu.addMenuItem(ClassPptListFragment.createMenuItem(fragment, fragment.getString(R.string.common_modify),
                        fragment.getResources().getColor(R.color.common_stick)));
                rightMenu.addMenuItem(ClassPptListFragment.createMenuItem(fragment, fragment.getString(R.string.common_delete),
                        fragment.getResources().getColor(com.fanzhou.R.color.common_delete)));
            } else if (itemType == ClassPPTAdapter.ItemType.ITEM_TYPE_FOLDER_UN_TOP.ordinal()) {
                // Folder counterpart of the cancel-stick case: cancel-stick, move, modify, delete,
                // at indexes 0 to 3.
                rightMenu.addMenuItem(ClassPptListFragment.createMenuItem(fragment, fragment.getString(R.string.common_cancel_stick),
                        fragment.getResources().getColor(com.fanzhou.R.color.common_edit)));
                rightMenu.addMenuItem(ClassPptListFragment.createMenuItem(fragment, fragment.getString(com.fanzhou.R.string.common_move),
                        fragment.getResources().getColor(R.color.color_3e9cfa)));
                rightMenu.addMenuItem(ClassPptListFragment.createMenuItem(fragment, fragment.getString(R.string.common_modify),
                        fragment.getResources().getColor(R.color.common_stick)));
                rightMenu.addMenuItem(ClassPptListFragment.createMenuItem(fragment, fragment.getString(R.string.common_delete),
                        fragment.getResources().getColor(com.fanzhou.R.color.common_delete)));
            }
        }
    }
}
