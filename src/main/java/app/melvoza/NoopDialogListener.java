/*
 * Dialog button listener with an empty onClick; an AlertDialog still dismisses itself after a
 * button click.
 */
package app.melvoza;

import android.content.DialogInterface;

/**
 * No-op dialog click listener.
 */
public class NoopDialogListener implements DialogInterface.OnClickListener {
    public final CardWebBridge bridge;

    public NoopDialogListener(CardWebBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
