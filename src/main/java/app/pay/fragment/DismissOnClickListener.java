/*
 * Dialog button handler that submits the payment with type 3 on the owning fragment, for any
 * button index.
 */
package app.pay.fragment;

import android.content.DialogInterface;

public class DismissOnClickListener implements DialogInterface.OnClickListener {
    public final PayFragment owner;

    public DismissOnClickListener(PayFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.submitPay(3);
    }
}
