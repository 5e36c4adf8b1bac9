/*
 * Dialog button handler that joins the meeting described by the stored JSON info through
 * MeetingUtils.joinByJson, then closes the dialog.
 */
package app.meeting.ui;

import android.content.Context;
import android.content.DialogInterface;

public final class ContinueListener implements DialogInterface.OnClickListener {
    public final Context context;
    public final String info;

    public ContinueListener(Context context, String info) {
        this.context = context;
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MeetingUtils.joinByJson(context, info);
        dialog.dismiss();
    }
}
