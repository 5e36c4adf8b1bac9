/*
 * After a selection, closes the helper's share panel, but only while the helper's activity is not
 * finishing.
 */
package action;

public class SharePanelDelayedDismiss implements Runnable {
    public final ShareOptionSelectListener owner;

    public SharePanelDelayedDismiss(ShareOptionSelectListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (!ShareHelper.getActivity(owner.shareHelper).isFinishing()) {
            ShareHelper.getPopup(owner.shareHelper).dismiss();
        }
    }
}
