/*
 * Receives the image picker's events for the topic editor. A picked URI goes to the activity's
 * photo handler, taking a photo is allowed only while more attachments fit, and count changes
 * update the pending count and the count badge.
 */
package app.group.topic.ui;

import android.net.Uri;
import android.view.View;

public class PhotoCallback implements ImageSelectFragment.ImageSelectCallback {

    public final TopicEditActivity host;

    public PhotoCallback(TopicEditActivity host) {
        this.host = host;
    }

    @Override
    public void onVideoSelected(Uri uri) {
        if (host.isFinishing()) {
            return;
        }
        TopicEditActivity.handlePhoto(host, uri);
    }

    @Override
    public boolean canTakePhoto() {
        return TopicEditActivity.canAttachMore(host);
    }

    @Override
    public void onCountChanged(int count) {
        if (count != 0) {
            // Example: with a maximum of 9 and 3 images selected, the pending count becomes 6 and
            // the badge reads "3".
            TopicEditActivity.setPendingCount(host, TopicEditActivity.getMaxCount(host) - count);
            TopicEditActivity.getCountView(host).setText(count + "");
            TopicEditActivity.getCountView(host).setVisibility(View.VISIBLE);
        } else {
            // On a count of zero, the pending count is reset to the maximum only when the
            // activity's selected count is nonzero.
            if (TopicEditActivity.getSelectedCount(host) != 0) {
                TopicEditActivity.setPendingCount(host, TopicEditActivity.getMaxCount(host));
            }
            TopicEditActivity.getCountView(host).setVisibility(View.GONE);
        }
        // This runs in both branches, so the count view is refreshed after every change.
        TopicEditActivity.updateCountView(host);
    }

}
