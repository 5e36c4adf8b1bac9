package app.weldalio.libs;

import com.elnoren.mobile.weldalio.ui.WeldaLioLibImageService;

/**
 * Loads the next page only when no load is running and the current page is below the total. This
 * stops repeated triggers from loading the same page twice or going past the last page.
 */
public class LoadNextPageCallback implements WeldaLioLibImageService.CancelCallback {
    public final DialogDismissListener.LibsLoadMoreHolder holder;

    public LoadNextPageCallback(DialogDismissListener.LibsLoadMoreHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onCancel() {
        if (!DialogDismissListener.isLoading(this.holder.owner) && DialogDismissListener.getCurrentPage(this.holder.owner) < DialogDismissListener.getTotalPages(this.holder.owner)) {
            // The page number must be increased before loadPage, because loadPage requests
            // whatever the current page is.
            DialogDismissListener.increaseCurrentPage(this.holder.owner);
            DialogDismissListener.loadPage(this.holder.owner);
        }
    }
}
