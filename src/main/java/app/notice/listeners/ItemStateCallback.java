/*
 * Sets its NoticeBaseItem's stateChanged flag to true whenever a state change is reported,
 * whatever state string arrives.
 */
package app.notice.listeners;

import com.elnoren.mobile.notify.widget.NoticeBaseItem;

import app.attachment.media.BaseCallback;

public class ItemStateCallback extends BaseCallback {

    public final NoticeBaseItem item;

    public ItemStateCallback(NoticeBaseItem item) {
        this.item = item;
    }

    @Override
    public void onStateChanged(String state) {
        item.stateChanged = true;
    }
}
