/*
 * Holds one Forwarder set by the app; forward and ShareApi.shareMessage both go through it, and
 * each returns false only when none is set.
 */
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
        // True means the forwarder was called, not that the content reached a chat.
        return true;
    }

    public ShareApi getShareApi() {
        // A fresh ShareApi each call; it has no state of its own and uses this bridge's forwarder.
        return new ShareApi();
    }

    /**
     * Shares a chat message (a card's JSON) through the forwarder, with the card's title as title.
     */
    public class ShareApi {
        public boolean shareMessage(Context context, org.json.JSONObject message, int type) {
            org.json.JSONObject card = message.optJSONObject("cardInfo");
            // A message without cardInfo is shared with title ""; {"cardInfo":{"title":"Quiz"}}
            // gives title "Quiz", with the whole JSON as content.
            String title = card == null ? "" : card.optString("title");
            return forward(context, title, message.toString());
        }
    }

    public interface Forwarder {
        void forward(Context context, String title, String content);
    }
}
