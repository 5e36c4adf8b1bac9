// Stand-in for the Hyphenate (Easemob) chat SDK 3.x: EMCmdMessageBody (SDK not served by any registry).
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;

/** A command message's content: an action name and its parameters. */
public class EMCmdMessageBody extends EMMessageBody {

    private final String action;
    private Map<String, String> params = new HashMap<>();
    private boolean deliverOnlineOnly;

    public EMCmdMessageBody(String action) {
        this.action = action;
    }

    public EMCmdMessageBody(String action, Map<String, String> params) {
        this.action = action;
        this.params = params;
    }

    public String action() {
        return action;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void deliverOnlineOnly(boolean onlineOnly) {
        this.deliverOnlineOnly = onlineOnly;
    }

    public boolean isDeliverOnlineOnly() {
        return deliverOnlineOnly;
    }

    @Override
    public String toString() {
        return "cmd:\"" + action + "\"";
    }
}
