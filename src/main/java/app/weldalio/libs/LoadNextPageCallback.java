/*
 * Handles a cancel callback by moving the owner to its next page and loading it, but only when no
 * load is running and more pages remain.
 */
package app.weldalio.libs;

import com.elnoren.mobile.weldalio.ui.WeldaLioLibImageService;

public class LoadNextPageCallback implements WeldaLioLibImageService.CancelCallback {
    public final AvatarPanelCloseListener.LibsLoadMoreHolder holder;

    public LoadNextPageCallback(AvatarPanelCloseListener.LibsLoadMoreHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onCancel() {
        // With page 2 of 3, the page becomes 3 and that page loads. With page 3 of 3, or while
        // loading, nothing happens.
        if (!AvatarPanelCloseListener.isLoading(this.holder.owner) && AvatarPanelCloseListener.getCurrentPage(this.holder.owner) < AvatarPanelCloseListener.getTotalPages(this.holder.owner)) {
            AvatarPanelCloseListener.increaseCurrentPage(this.holder.owner);
            AvatarPanelCloseListener.loadPage(this.holder.owner);
        }
    }
}
