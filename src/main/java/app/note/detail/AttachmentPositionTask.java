/*
 * Finds where to show the toolbar popup for an attachment inside a note web view, then opens it
 * there. The y position is the scroll offset times the web view scale, plus the web view's top
 * inside the scroll view. Negative results are clamped to 0, and a 40 dip offset is added before
 * the popup is shown.
 */
package app.note.detail;

import app.common.util.DisplayUtils;
import app.note.AttachmentMenu;

import com.elnoren.mobile.attachment.Attachment;

public class AttachmentPositionTask implements Runnable {

    public AttachmentPositionTask(NoteDetailFragment noteDetailFragment, int scrollY, Attachment attachment) {
        this.host = noteDetailFragment;
        this.scrollY = scrollY;
        this.attachment = attachment;
    }

    public final NoteDetailFragment host;
    public final int scrollY;
    public final Attachment attachment;

    @Override
    public void run() {
        // 重新计算y坐标的位置
        int y = (int) (host.webView.getScale() * scrollY) + host.scrollView.getWebViewTop();
        // A sum above the visible top would be negative. Clamping keeps the popup at or below the
        // top edge before the fixed offset is added.
        if (y < 0) {
            y = 0;
        }
        // 修正显示位置
        y += DisplayUtils.dipToPx(NoteDetailFragment.getHostActivity(host), 40.0F);
        AttachmentMenu.showValidatedToolbarPopup(
                host.webView, attachment, y, NoteDetailFragment.getHostActivity(host));
    }
}
