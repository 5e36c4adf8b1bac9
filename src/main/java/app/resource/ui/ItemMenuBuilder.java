package app.resource.ui;

import com.elnoren.mobile.R;

import b.P.a.o_2;
import b.P.a.q;

/**
 * Builds the right swipe menu for each row according to its view type. Each type listed gets a
 * fixed button order, and any other type gets no buttons.
 */
public class ItemMenuBuilder implements q {
    public final ResourceListFragment adapter;

    public ItemMenuBuilder(ResourceListFragment adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void a(o_2 leftMenu, o_2 rightMenu, int position) {
        int type = ResourceListFragment.getAdapter(adapter).getItemViewType(position);
        // Types 29 and 30 differ only in the first button, stick versus cancel stick. Both also
        // offer move, modify and delete.
        if (type == 29) {
            rightMenu.a(ResourceListFragment.buildSwipeButtonStatic(adapter, adapter.getString(R.string.common_stick),
                    adapter.getResources().getColor(R.color.common_stick)));
            rightMenu.a(ResourceListFragment.buildSwipeButtonStatic(adapter, adapter.getString(com.fanzhou.R.string.common_move),
                    adapter.getResources().getColor(R.color.common_move)));
            rightMenu.a(ResourceListFragment.buildSwipeButtonStatic(adapter, adapter.getString(R.string.common_modify),
                    adapter.getResources().getColor(com.fanzhou.R.color.common_edit)));
            rightMenu.a(ResourceListFragment.buildSwipeButtonStatic(adapter, adapter.getString(R.string.common_delete),
                    adapter.getResources().getColor(com.fanzhou.R.color.common_delete)));
        } else if (type == 30) {
            rightMenu.a(ResourceListFragment.buildSwipeButtonStatic(adapter, adapter.getString(R.string.common_cancel_stick),
                    adapter.getResources().getColor(R.color.common_stick)));
            rightMenu.a(ResourceListFragment.buildSwipeButtonStatic(adapter, adapter.getString(com.fanzhou.R.string.common_move),
                    adapter.getResources().getColor(R.color.common_move)));
            rightMenu.a(ResourceListFragment.buildSwipeButtonStatic(adapter, adapter.getString(R.string.common_modify),
                    adapter.getResources().getColor(com.fanzhou.R.color.common_edit)));
            rightMenu.a(ResourceListFragment.buildSwipeButtonStatic(adapter, adapter.getString(R.string.common_delete),
                    adapter.getResources().getColor(com.fanzhou.R.color.common_delete)));
        } else if (type == 416) {
            rightMenu.a(ResourceListFragment.buildSwipeButtonStatic(adapter, adapter.getString(R.string.common_stick),
                    adapter.getResources().getColor(R.color.common_stick)));
            rightMenu.a(ResourceListFragment.buildSwipeButtonStatic(adapter, adapter.getString(com.fanzhou.R.string.common_move),
                    adapter.getResources().getColor(R.color.common_move)));
            rightMenu.a(ResourceListFragment.buildSwipeButtonStatic(adapter, adapter.getString(com.elnoren.email.R.string.delete),
                    adapter.getResources().getColor(com.fanzhou.R.color.common_delete)));

        } else if (type == 672) {
            rightMenu.a(ResourceListFragment.buildSwipeButtonStatic(adapter, adapter.getString(R.string.common_stick),
                    adapter.getResources().getColor(R.color.common_stick)));
            rightMenu.a(ResourceListFragment.buildSwipeButtonStatic(adapter, adapter.getString(com.fanzhou.R.string.common_move),
                    adapter.getResources().getColor(R.color.common_move)));
            rightMenu.a(ResourceListFragment.buildSwipeButtonStatic(adapter, adapter.getString(R.string.delete_resource),
                    adapter.getResources().getColor(com.fanzhou.R.color.common_delete)));
        } else if (type == 448) {
            rightMenu.a(ResourceListFragment.buildSwipeButtonStatic(adapter, adapter.getString(R.string.common_cancel_stick),
                    adapter.getResources().getColor(R.color.common_stick)));
            rightMenu.a(ResourceListFragment.buildSwipeButtonStatic(adapter, adapter.getString(com.fanzhou.R.string.common_move),
                    adapter.getResources().getColor(R.color.common_move)));
            rightMenu.a(ResourceListFragment.buildSwipeButtonStatic(adapter, adapter.getString(com.elnoren.email.R.string.delete),
                    adapter.getResources().getColor(com.fanzhou.R.color.common_delete)));
        } else if (type == 704) {
            rightMenu.a(ResourceListFragment.buildSwipeButtonStatic(adapter, adapter.getString(R.string.common_cancel_stick),
                    adapter.getResources().getColor(R.color.common_stick)));
            rightMenu.a(ResourceListFragment.buildSwipeButtonStatic(adapter, adapter.getString(com.fanzhou.R.string.common_move),
                    adapter.getResources().getColor(R.color.common_move)));
            rightMenu.a(ResourceListFragment.buildSwipeButtonStatic(adapter, adapter.getString(R.string.delete_resource),
                    adapter.getResources().getColor(com.fanzhou.R.color.common_delete)));
        }
    }
}
