/*
 * Handles a cancel callback by starting the next page load for the holder's owner, unless a load
 * is already in progress, so one cancel never starts a second overlapping request.
 */
package app.weldalio.libs;

import com.elnoren.mobile.weldalio.ui.WeldaLioLibImageService;

public class AutoLoadCallback implements WeldaLioLibImageService.CancelCallback {
    public final AvatarPanelCloseListener.LoadMoreHolder holder;

    public AutoLoadCallback(AvatarPanelCloseListener.LoadMoreHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onCancel() {
        if (!AvatarPanelCloseListener.isLoading(this.holder.owner)) {
            AvatarPanelCloseListener.loadNextPage(this.holder.owner);
        }
    }
}
