/*
 * OK-button handler for the confirmation dialog opened by ResourceFavoriteClickListener; it reads
 * that listener's fragment and resource and passes them to NoticeDetailFragment.shareResourceOf.
 */
package app.notice.ui;

import android.content.DialogInterface;

public class FavoriteCancelConfirmListener implements DialogInterface.OnClickListener {
    public final ResourceFavoriteClickListener owner;

    public FavoriteCancelConfirmListener(ResourceFavoriteClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        NoticeDetailFragment.shareResourceOf(owner.owner, owner.resource);
    }
}
