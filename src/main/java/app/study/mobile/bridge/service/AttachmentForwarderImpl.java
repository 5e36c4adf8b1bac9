/*
 * Passes title and content to the shared ShareBridge instance and returns its answer unchanged.
 */
package app.study.mobile.bridge.service;

import android.content.Context;

import app.study.platform.share.core.ShareBridge;

/**
 * Service of the app: forwards a titled content into chat through the share bridge.
 */
public class AttachmentForwarderImpl {

    /**
     * False when the app has set no forwarder.
     */
    public boolean forward(Context context, String title, String content) {
        // True only means a forwarder received the call.
        return ShareBridge.getInstance().forward(context, title, content);
    }
}
