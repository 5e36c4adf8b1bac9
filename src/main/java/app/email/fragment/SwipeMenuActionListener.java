package app.email.fragment;

import app.email.core.ui.refresh.menu.listener.EmailPositionCallback;
import app.email.core.ui.refresh.menu.model.EmailItem;

import com.elnoren.email.enums.SwipeMenuType;
import com.elnoren.email.fragment.EmailPullFragment;

/**
 * Sends a swipe-menu tap to the fragment by button index: 0 is the read/unread action, 1 picks a
 * folder, 2 starts the page task. Other indexes do nothing.
 */
public class SwipeMenuActionListener implements EmailPositionCallback {
    public final EmailPullFragment fragment;

    public SwipeMenuActionListener(EmailPullFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position, EmailItem emailItem, int emailIndex) {
        // For index 0 the action depends on the item's type. A type that is neither UNREAD nor
        // READ does nothing.
        if(emailIndex == 0){
            //判断是否未读
            if(emailItem.getType() == SwipeMenuType.UNREAD.getType())
            {
                fragment.moveMailAt(position);
            }
            else if(emailItem.getType() == SwipeMenuType.READ.getType())
            {
                fragment.updateMailStatusAt(position);
            }
        }
        else if(1 == emailIndex){
            fragment.chooseFolder(position);
        }
        else if(2 == emailIndex){
            EmailPullFragment.startPageTaskFor(fragment, position);
        }
    }
}
