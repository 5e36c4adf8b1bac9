/*
 * Positions an attachment popup menu over a web view, run later as a Runnable so that it reads the
 * web view's current scale and screen location. It converts a content Y offset into a screen Y
 * 40dp higher, clamped at 0, builds the popup from that value and stores it on the host fragment.
 */
package app.group.listener2;

import com.elnoren.mobile.attachment.Attachment;

import app.note.AttachmentMenu;
import app.common.util.DisplayUtils;

public class AttachmentPositionRunnable implements Runnable {

    public final TopicDetailFragment host;
    public final int anchorY;
    public final Attachment attachment;

    public AttachmentPositionRunnable(TopicDetailFragment topicDetailFragment, int y,
                                      Attachment ma) {
        this.host = topicDetailFragment;
        this.anchorY = y;
        this.attachment = ma;
    }

    @Override
    public void run() {
        // The anchor is in unscaled content units, so it is multiplied by the zoom. For example,
        // scale 2.0 and anchorY 100 give 200. Adding a screen top of 150 gives 350, and
        // subtracting 40dp (120px at density 3) gives y = 230.
        int globalY = (int) (TopicDetailFragment.getWebView(host).getScale() * anchorY);
        int[] location = new int[2];
        TopicDetailFragment.getWebView(host).getLocationOnScreen(location);
        int y = globalY + location[1] - DisplayUtils.dpToPx(TopicDetailFragment.getContext(host), 40.0F);
        // A negative y means the anchor is within 40dp of the screen top, so the popup is pinned
        // to the top edge.
        if (y < 0) {
            y = 0;
        }
        TopicDetailFragment.setFolderPopup(host, AttachmentMenu.createValidatedToolbarPopup(
                TopicDetailFragment.getWebView(host),
                attachment, y, TopicDetailFragment.getContext(host)));
    }
}
