/*
 * Handler that makes the AtMentionManager flush its pending mentions when it receives what 1; any
 * other message code does nothing.
 */
package app.chat.group;

import android.os.Handler;
import android.os.Message;

public class PlaybackHandler2 extends Handler {
    public final AtMentionManager presenter;

    public PlaybackHandler2(AtMentionManager presenter) {
        this.presenter = presenter;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                presenter.flushPendingMentions();
                break;
        }
    }
}
