/*
 * Dialog button handler that ignores the click; the stored fragment reference is never read here.
 */
package app.pay.fragment;

import android.content.DialogInterface;

public class NoopDialogListener implements DialogInterface.OnClickListener {
    public final PayFragment owner;

    public NoopDialogListener(PayFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
