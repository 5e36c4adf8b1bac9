/*
 * Dialog button handler that sets the ForwardActivity result to RESULT_OK and finishes it, so the
 * calling screen receives success whichever button was pressed.
 */
package app.chat.forward;

import android.app.Activity;
import android.content.DialogInterface;

import com.elnoren.mobile.forward.ForwardActivity;

public class ForwardConfirmListener implements DialogInterface.OnClickListener {

    public final ForwardActivity activity;

    public ForwardConfirmListener(ForwardActivity forwardActivity) {
        this.activity = forwardActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
