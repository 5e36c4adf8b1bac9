/*
 * Positive-button handler of the network-error dialog: it shows the loading view, then retries on
 * a new thread.
 */
package app.video.listener2;

import android.content.DialogInterface;
import android.view.View;

import com.elnoren.misavio.aphone.ui.video.VideoPlayerActicity;

/**
 * 重新尝试
 */
public class RetryDialogListener implements DialogInterface.OnClickListener {

    public final NetworkErrorTask owner;

    public RetryDialogListener(NetworkErrorTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        VideoPlayerActicity.getLoadingView(owner.activity).setVisibility(View.VISIBLE);
        // The retry runs off the UI thread after the loading view is shown.
        new RetryThread(this).start();
    }
}
