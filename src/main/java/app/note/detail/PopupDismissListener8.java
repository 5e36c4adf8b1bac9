/*
 * When the popup closes, hides the mask view of the ShareDynamicItemView this listener was built
 * for; onDismiss touches only that view.
 */
package app.note.detail;

import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.mobile.note.widget.ShareDynamicItemView;

public class PopupDismissListener8 implements PopupWindow.OnDismissListener {
    public final DynamicFragment owner;
    public final ShareDynamicItemView shareView;

    public PopupDismissListener8(DynamicFragment owner, ShareDynamicItemView shareView) {
        this.owner = owner;
        this.shareView = shareView;
    }

    @Override
    public void onDismiss() {
        shareView.popupMaskView.setVisibility(View.GONE);
    }
}
