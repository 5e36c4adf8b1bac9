/*
 * Dialog button handler that dismisses the dialog and removes the floating share view, reaching
 * the shared manager through the view's own context.
 */
package app.screenshare;

import android.content.DialogInterface;

public class FloatHideListener implements DialogInterface.OnClickListener {
    public final FloatingShareView view;

    public FloatHideListener(FloatingShareView view) {
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        FloatWindowManager.getInstance(view.getContext()).removeFloatView();
    }
}
