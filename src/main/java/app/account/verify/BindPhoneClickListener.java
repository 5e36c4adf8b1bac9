/*
 * Dialog button listener that ignores which dialog and button fired it. It opens the phone-editing
 * screen through BindPhoneHelper.startBindPhone, using the context captured at construction.
 */
package app.account.verify;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Class: BindPhoneClickListener
 * Package: app.mobile.main.account
 */
public final class BindPhoneClickListener implements DialogInterface.OnClickListener {
    private final Context context;


    public BindPhoneClickListener(Context context) {
        this.context = context;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        BindPhoneHelper.startBindPhone(context);
    }
}
