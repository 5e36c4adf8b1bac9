package app.melvoza;

import android.content.DialogInterface;

/**
 * Sets the allow flag and starts the course player with the given values.
 */
public class ConfirmFinishListener implements DialogInterface.OnClickListener {
    public final CardWebBridge bridge;
    public final String first;
    public final String second;

    public ConfirmFinishListener(CardWebBridge bridge, String first, String second) {
        this.bridge = bridge;
        this.first = first;
        this.second = second;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Sets the static flag before starting, so later playback in this process skips the
        // mobile-data prompt.
        CardWebBridge.allowMobileData = true;
        CardWebBridge.startCoursePlayer(bridge, first, second);
    }
}
