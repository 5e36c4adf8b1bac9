/*
 * When the popup closes, this restores the owner's title decoration. A nonzero sortType keeps the
 * down arrow at the title's right. A sortType of 0 clears every title drawable and shows the right
 * button again.
 */
package app.contacts.ui;

import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.study.contacts.R;

public class PopupDismissListener3 implements PopupWindow.OnDismissListener
{
    public final ContactSelectFragment2 owner;

    public PopupDismissListener3( ContactSelectFragment2 owner )
    {
        this.owner = owner;
    }

    @Override
    public void onDismiss()
    {
        if ( owner.sortType != 0 )
        {
            owner.titleView.setCompoundDrawablesWithIntrinsicBounds( 0, 0 , R.drawable.ic_down , 0 );
        }
        else
        {
            owner.titleView.setCompoundDrawablesWithIntrinsicBounds( 0, 0, 0, 0);
            owner.rightButton.setVisibility( View.VISIBLE );
        }
    }
}
