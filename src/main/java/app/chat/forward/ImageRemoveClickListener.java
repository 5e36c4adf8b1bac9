/*
 * Removes one picked image from the share screen when its delete control is tapped. It drops the
 * image's view and its ImageItem, and hides the image panel once none remain.
 */
package app.chat.forward;

import android.view.View;

import com.elnoren.mobile.forward.ShareToChatActivity;
import com.fanzhou.common.ImageItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ImageRemoveClickListener implements android.view.View.OnClickListener {
    public final ShareToChatActivity activity;
    public final android.view.View itemView;
    public final ImageItem item;

    public ImageRemoveClickListener(ShareToChatActivity activity, android.view.View itemView, ImageItem item) {
        this.activity = activity;
        this.itemView = itemView;
        this.item = item;
    }

    @Override
    public void onClick(android.view.View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        ShareToChatActivity.getImageContainer(activity).removeView(itemView);
        ShareToChatActivity.getImageItems(activity).remove(item);
        // imageCount is a static field, so the count is shared by all ShareToChatActivity
        // instances and holds the list size of whichever activity ran this last.
        ShareToChatActivity.imageCount = ShareToChatActivity.getImageItems(activity).size();
        // The panel hides only at zero: with two images, one tap leaves a count of 1 and the panel
        // stays visible.
        if (ShareToChatActivity.imageCount <= 0) {
            ShareToChatActivity.getImagePanel(activity).setVisibility(View.GONE);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
