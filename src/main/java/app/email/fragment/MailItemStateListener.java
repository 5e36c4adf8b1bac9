/*
 * Fills the menu for one mail list item by asking the fragment to add a read item that depends on
 * the item type, then a move item and a delete item.
 */
package app.email.fragment;

import app.email.core.ui.refresh.menu.listener.EmailCallback;
import app.email.core.ui.refresh.menu.model.EmailItem;

import com.elnoren.email.fragment.EmailPullFragment;

/**
 * EmailCallback的实现，按列表项类型添加菜单项。
 */
public class MailItemStateListener implements EmailCallback {

    public final EmailPullFragment fragment;

    public MailItemStateListener(EmailPullFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void createMenu(EmailItem item) {
        // Type 0 gets createReadItem with 1 and type 1 gets it with 0; any other type gets no read
        // item but still gets the move and delete items below.
        switch (item.getType())
        {
            case 0:
                fragment.createReadItem(item, 1);
                break;
            case 1:
                fragment.createReadItem(item, 0);
                break;
        }
        fragment.createMoveItem(item);
        fragment.createDeleteItem(item);
    }
}
