package app.contacts.popup;

import android.view.View;
import android.widget.ExpandableListView;

import com.elnoren.study.contacts.widget.ContactsPersonList;

/**
 * Listener for contact group item click events.
 */
public class ContactsGroupClickListener implements ExpandableListView.OnGroupClickListener {
    
    public final ContactsPersonList list;
    
    public ContactsGroupClickListener(ContactsPersonList list) {
        this.list = list;
    }

    /**
     * Returning true consumes the click, so group headers never expand or collapse on a tap. The
     * list field is not used here.
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v,
            int groupPosition, long id) {
        // Consume the click so groups are not collapsed or expanded
        return true;
    }
}
