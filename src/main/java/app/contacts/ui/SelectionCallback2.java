/*
 * When a unit is picked in the popup, applies the chosen count through applySort on the host, then
 * refreshes the title with false.
 */
package app.contacts.ui;

import app.contacts.popup.UnitSelectPopup;

public class SelectionCallback2 implements UnitSelectPopup.UnitSelectListener
{
    public final ContactSelectFragment2 host;

    public SelectionCallback2( ContactSelectFragment2 host )
    {
        this.host = host;
    }

    @Override
    public void onSelect( int count )
    {
        ContactSelectFragment2.applySort( host, count );
        host.updateTitle( false );
    }
}
