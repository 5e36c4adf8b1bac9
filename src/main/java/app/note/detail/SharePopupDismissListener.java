/*
 * When the share row's popup closes, hides that item view's selected cover so the row no longer
 * looks selected.
 */
package app.note.detail;

import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.mobile.note.widget.ShareDynamicItemView;

public class SharePopupDismissListener implements PopupWindow.OnDismissListener {
    public final ShareGroupListFragment owner;
    public final ShareDynamicItemView view;

    public SharePopupDismissListener(ShareGroupListFragment owner, ShareDynamicItemView view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onDismiss() {
        view.selectedCover.setVisibility(View.GONE);
    }
}
