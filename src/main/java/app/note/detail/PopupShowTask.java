/*
 * Runnable that shows the edit fragment's image popup relative to its anchor view and then
 * registers it with the DialogManager. It does nothing once the activity is destroyed.
 */
package app.note.detail;

import app.cover.util.DensityUtil;
import app.common.dialog.DialogManager;
import app.common.util.ImageLoader;

public class PopupShowTask implements Runnable {
    public final NoteEditFragment owner;

    public PopupShowTask(NoteEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (ImageLoader.isActivityDestroyed(NoteEditFragment.getShowActivity(owner))) {
            return;
        } else {
            // The y offset is negated, so the popup is shifted up by the anchor's height plus 136
            // dp; for example, a 100 px anchor with 136 dp converting to 272 px gives an offset of
            // 372 px.
            int offset = NoteEditFragment.getAnchorView(owner).getHeight() + DensityUtil.dp2px(NoteEditFragment.getDensityContext(owner), 136.0F);
            owner.imagePopup.showAsDropDown(NoteEditFragment.getAnchorView(owner), 0, -offset, 83);

            // The popup is registered only after it is shown, so a skipped popup is never added.
            DialogManager.getInstance().addPopup(owner.imagePopup);
        }
    }
}
