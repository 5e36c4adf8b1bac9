package app.study.platform.share.core;

import android.content.Context;

/**
 * Lets the share module forward content into the app's chat; the app sets the forwarder at start.
 */
public class ShareBridge {

    public static final ShareBridge INSTANCE = new ShareBridge();

    public Forwarder forwarder;

    public static ShareBridge getInstance() {
        return INSTANCE;
    }

    public void setForwarder(Forwarder forwarder) {
        this.forwarder = forwarder;
    }

    public Forwarder getForwarder() {
        return forwarder;
    }

    /**
     * False when no forwarder is set.
     */
    public boolean forward(Context context, String title, String content) {
        if (forwarder == null) {
            return false;
        }
        forwarder.forward(context, title, content);
        return true;
    }

    public interface Forwarder {
        void forward(Context context, String title, String content);
    }
}
