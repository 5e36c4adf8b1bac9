/*
 * Forwards selected-item updates from the person list to the host fragment's selected-count
 * refresh; the passed list is not used, the host is only told to refresh.
 */
package app.contacts.ui;

import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.widget.ContactsPersonList;

import java.util.List;

public class PersonListCallback3 implements ContactsPersonList.OnSelectedItemUpdateListener
{
    public final ContactSelectFragment host;

    public PersonListCallback3( ContactSelectFragment host )
    {
        this.host = host;
    }

    @Override
    public void onSelectedItemsUpdated( List<ContactPersonInfo> users )
    {
        ContactSelectFragment.updateSelectedCountStatic( host );
    }
}
