/*
 * Dialog button handler that passes its stored person to the owner fragment's addUserToDept,
 * whichever dialog or button triggered it.
 */
package app.contacts.ui;

import android.content.DialogInterface;

import com.elnoren.study.contacts.ContactPersonInfo;

public class RemovePersonListener implements DialogInterface.OnClickListener
{
    public final ContactSelectFragment owner;
    public final ContactPersonInfo person;
    
    public RemovePersonListener( ContactSelectFragment owner, ContactPersonInfo person )
    {
        this.owner = owner;
        this.person = person;
    }
    
    @Override
    public void onClick( DialogInterface dialog , int which )
    {
        owner.addUserToDept( person );
    }
}
