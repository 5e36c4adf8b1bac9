/*
 * Dialog button listener that ignores which dialog and button fired it. It opens the certification
 * page through CertifyHelper.startCertify, using the captured context.
 */
package app.account.verify;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Class: CertifyClickListener
 * Package: app.mobile.main.account
 */
public final class CertifyClickListener implements DialogInterface.OnClickListener {
    private final Context context;


    public CertifyClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CertifyHelper.startCertify(context);
    }
}
