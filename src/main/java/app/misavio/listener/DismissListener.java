/*
 * Dialog button listener that just dismisses the dialog it was clicked in, whatever the value of
 * which.
 */
package app.misavio.listener;

import android.content.DialogInterface;

public class DismissListener implements DialogInterface.OnClickListener {
    public final CourseActions host;

    public DismissListener(CourseActions host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
