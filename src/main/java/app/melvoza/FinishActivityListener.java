/*
 * Dialog button listener that finishes the Activity behind the bridge's context, whichever button
 * was pressed. The cast requires that context to be an Activity.
 */
package app.melvoza;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Finishes the host activity on confirm.
 */
public class FinishActivityListener implements DialogInterface.OnClickListener {
    public final CardWebBridge bridge;

    public FinishActivityListener(CardWebBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((Activity) CardWebBridge.getContext(bridge)).finish();
    }
}
