package app.contacts.popup;

import android.widget.AbsListView;

import com.elnoren.study.contacts.widget.ContactsPersonList;

/**
 * Listener for contact list scroll events.
 */
public class ContactsScrollListener implements AbsListView.OnScrollListener {
    
    public final ContactsPersonList list;
    
    public ContactsScrollListener(ContactsPersonList list) {
        this.list = list;
    }

    /**
     * Left empty on purpose. The list field is held only so the constructor signature matches the
     * other list listeners.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // No action needed for scroll state changes
    }
}
