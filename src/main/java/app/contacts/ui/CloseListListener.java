/*
 * Dialog button handler that closes any open swipe menu on the owner fragment's person list; the
 * null check skips this when the list does not exist.
 */
package app.contacts.ui;

import android.content.DialogInterface;

import com.fanzhou.widget.SwipeExpandableListView;

public class CloseListListener implements DialogInterface.OnClickListener
{
    public final ContactSelectFragment owner;
    
    public CloseListListener( ContactSelectFragment owner )
    {
        this.owner = owner;
    }
    
    @Override
    public void onClick( DialogInterface dialog , int which )
    {
        SwipeExpandableListView personList = owner.personList;
        if ( personList != null )
        {
            personList.closeSwipeMenu();
        }
    }
}
