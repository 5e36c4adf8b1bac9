/*
 * Dialog button listener that queues a download of libarm.so from ApiUrls.libarmUrl into the
 * bridge's lib file, passing an empty first argument to addDownload.
 */
package app.melvoza;

import android.content.DialogInterface;

import app.common.config.ApiUrls;

/**
 * Starts downloading libarm.so.
 */
public class LibLoadListener implements DialogInterface.OnClickListener {
    public final CardWebBridge bridge;

    public LibLoadListener(CardWebBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        bridge.addDownload("", ApiUrls.libarmUrl(), CardWebBridge.getLibArmFile(bridge), "libarm.so");
    }
}
