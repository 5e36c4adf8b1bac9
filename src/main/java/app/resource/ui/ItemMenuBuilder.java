/*
 * Builds the right-hand swipe buttons for a resource list row from its adapter view type, each
 * made by ResourceListFragment.buildSwipeButtonStatic from a label and a color. Types 29, 416 and
 * 672 have stick in the first slot, and 30, 448 and 704 have cancel stick there. Types 29 and 30
 * go on with move, modify and delete. The other four have only move and a delete whose label
 * depends on the type. The left menu is never filled, and every other view type, 2048 included,
 * gets no buttons.
 */
package app.resource.ui;

import com.elnoren.mobile.R;

import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;

public class ItemMenuBuilder implements SwipeMenuCreator {
    public final ResourceListFragment fragment;

    public ItemMenuBuilder(ResourceListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
        int type = ResourceListFragment.getAdapter(fragment).getItemViewType(position);
        // Type 29: stick, move, modify, delete, in that order.
        if (type == 29) {
            // Colors are read through fragment.getResources(), so the fragment must be attached
            // when the menu is built.
            rightMenu.addMenuItem(ResourceListFragment.buildSwipeButtonStatic(fragment, fragment.getString(R.string.common_stick),
                    fragment.getResources().getColor(R.color.common_stick)));
            rightMenu.addMenuItem(ResourceListFragment.buildSwipeButtonStatic(fragment, fragment.getString(com.fanzhou.R.string.common_move),
                    fragment.getResources().getColor(R.color.common_move)));
            rightMenu.addMenuItem(ResourceListFragment.buildSwipeButtonStatic(fragment, fragment.getString(R.string.common_modify),
                    fragment.getResources().getColor(com.fanzhou.R.color.common_edit)));
            rightMenu.addMenuItem(ResourceListFragment.buildSwipeButtonStatic(fragment, fragment.getString(R.string.common_delete),
                    fragment.getResources().getColor(com.fanzhou.R.color.common_delete)));
        } else if (type == 30) {
            // Type 30 matches type 29, except that the first button cancels the stick; its color
            // is still common_stick.
            rightMenu.addMenuItem(ResourceListFragment.buildSwipeButtonStatic(fragment, fragment.getString(R.string.common_cancel_stick),
                    fragment.getResources().getColor(R.color.common_stick)));
            rightMenu.addMenuItem(ResourceListFragment.buildSwipeButtonStatic(fragment, fragment.getString(com.fanzhou.R.string.common_move),
                    fragment.getResources().getColor(R.color.common_move)));
            rightMenu.addMenuItem(ResourceListFragment.buildSwipeButtonStatic(fragment, fragment.getString(R.string.common_modify),
                    fragment.getResources().getColor(com.fanzhou.R.color.common_edit)));
            rightMenu.addMenuItem(ResourceListFragment.buildSwipeButtonStatic(fragment, fragment.getString(R.string.common_delete),
                    fragment.getResources().getColor(com.fanzhou.R.color.common_delete)));
        } else if (type == 416) {
            // Type 416: stick, move, and a delete labelled with the email module's delete string;
            // there is no modify button.
            rightMenu.addMenuItem(ResourceListFragment.buildSwipeButtonStatic(fragment, fragment.getString(R.string.common_stick),
                    fragment.getResources().getColor(R.color.common_stick)));
            rightMenu.addMenuItem(ResourceListFragment.buildSwipeButtonStatic(fragment, fragment.getString(com.fanzhou.R.string.common_move),
                    fragment.getResources().getColor(R.color.common_move)));
            rightMenu.addMenuItem(ResourceListFragment.buildSwipeButtonStatic(fragment, fragment.getString(com.elnoren.email.R.string.delete),
                    fragment.getResources().getColor(com.fanzhou.R.color.common_delete)));

        } else if (type == 672) {
            // Type 672 is like 416, but its delete button uses the delete_resource label.
            rightMenu.addMenuItem(ResourceListFragment.buildSwipeButtonStatic(fragment, fragment.getString(R.string.common_stick),
                    fragment.getResources().getColor(R.color.common_stick)));
            rightMenu.addMenuItem(ResourceListFragment.buildSwipeButtonStatic(fragment, fragment.getString(com.fanzhou.R.string.common_move),
                    fragment.getResources().getColor(R.color.common_move)));
            rightMenu.addMenuItem(ResourceListFragment.buildSwipeButtonStatic(fragment, fragment.getString(R.string.delete_resource),
                    fragment.getResources().getColor(com.fanzhou.R.color.common_delete)));
        } else if (type == 448) {
            // Type 448 is the cancel-stick counterpart of 416, with the same email delete label.
            rightMenu.addMenuItem(ResourceListFragment.buildSwipeButtonStatic(fragment, fragment.getString(R.string.common_cancel_stick),
                    fragment.getResources().getColor(R.color.common_stick)));
            rightMenu.addMenuItem(ResourceListFragment.buildSwipeButtonStatic(fragment, fragment.getString(com.fanzhou.R.string.common_move),
                    fragment.getResources().getColor(R.color.common_move)));
            rightMenu.addMenuItem(ResourceListFragment.buildSwipeButtonStatic(fragment, fragment.getString(com.elnoren.email.R.string.delete),
                    fragment.getResources().getColor(com.fanzhou.R.color.common_delete)));
        } else if (type == 704) {
            // Type 704 is the cancel-stick counterpart of 672, ending with delete_resource.
            rightMenu.addMenuItem(ResourceListFragment.buildSwipeButtonStatic(fragment, fragment.getString(R.string.common_cancel_stick),
                    fragment.getResources().getColor(R.color.common_stick)));
            rightMenu.addMenuItem(ResourceListFragment.buildSwipeButtonStatic(fragment, fragment.getString(com.fanzhou.R.string.common_move),
                    fragment.getResources().getColor(R.color.common_move)));
            rightMenu.addMenuItem(ResourceListFragment.buildSwipeButtonStatic(fragment, fragment.getString(R.string.delete_resource),
                    fragment.getResources().getColor(com.fanzhou.R.color.common_delete)));
        }
    }
}
