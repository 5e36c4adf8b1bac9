/*
 * Shows the text from the constructor itself as a short toast centred on screen; the toast stays
 * reachable through its field afterwards.
 */
package app.module.reminder.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * A short tip in the middle of the screen, shown as soon as it is made.
 */
public class TipToast {

    public final Toast toast;

    public TipToast(Context context, String text) {
        toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
