/*
 * Shows the attachment toolbar popup over the note web view, at a screen height derived from the
 * attachment's offset, and stores the popup in the presenter.
 */
package app.note.detail;

import app.common.util.DisplayUtils;
import app.note.AttachmentMenu;

import com.elnoren.mobile.attachment.Attachment;

public class ShowPopupRunnable implements Runnable {
    public final NoteDetailPresenter presenter;
    public final int offset;
    public final Attachment attachment;

    public ShowPopupRunnable(NoteDetailPresenter noteDetailPresenter, int offset, Attachment attachment) {
        this.presenter = noteDetailPresenter;
        this.offset = offset;
        this.attachment = attachment;
    }

    @Override
    public void run() {
        int scale = (int) (NoteDetailPresenter.getWebView(this.presenter).getScale() * this.offset);
        int[] iArr = new int[2];
        NoteDetailPresenter.getWebView(this.presenter).getLocationOnScreen(iArr);
        // y is the offset scaled by the web view zoom and truncated to int, plus the view's screen
        // top, minus 40 dp. For example, offset 200 at scale 1.5 gives 300, plus a top of 150
        // gives 450, and minus 120 px at 3x density gives 330.
        int y = scale + iArr[1] - DisplayUtils.dpToPx(NoteDetailPresenter.getHostActivity(this.presenter), 40.0f);
        // Clamped to 0 so a popup near the top does not start above the screen.
        int i = y < 0 ? 0 : y;
        NoteDetailPresenter.setToolbarPopup(this.presenter, AttachmentMenu.createValidatedToolbarPopup(NoteDetailPresenter.getWebView(this.presenter), this.attachment, i, NoteDetailPresenter.getHostActivity(this.presenter)));
    }
}
