/*
 * Full-screen, focusable popup that shows a "more" panel for a live session. It builds a
 * LiveMoreView for PLAY or a ReplayMorePanel for REPLAY from a LiveWindowConfig and wires the
 * panel to a player-control callback. The popup's dismiss listener clears the popup field through
 * setPopup, so afterwards dismiss does nothing. show can only be used while that field is still
 * set.
 */
package app.live.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.elnoren.mobile.R;
import com.elnoren.mobile.live.LiveType;

public class LivePopupWindow {

    public PopupWindow popup;
    public View contentView;

    public LivePopupWindow(final Context context, final LiveWindowConfig windowConfig, final PlayerControlCallback controlCallback) {
        contentView = createContent(context, windowConfig, controlCallback);
        // MATCH_PARENT on both axes makes the popup cover the whole window. The final true makes
        // it focusable.
        popup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOnDismissListener(new PopupDismissListener(this));
    }

    /**
     * Static setter used by PopupDismissListener. It returns the value it was given.
     */
    public static PopupWindow setPopup(final LivePopupWindow panel, final PopupWindow popup) {
        panel.popup = popup;
        return popup;
    }

    private RelativeLayout createBeautyContent(final Context context, final LiveWindowConfig windowConfig, final PlayerControlCallback controlCallback) {
        final LiveMoreView moreView = new LiveMoreView(context);
        moreView.inflateMoreMenu(windowConfig.isEnabled(), windowConfig.getStyle());
        // The config's sizes array needs at least two entries, because its first two are passed as
        // the panel size.
        moreView.setPanelSize(windowConfig.getSizes()[0], windowConfig.getSizes()[1]);
        moreView.setFocusable(true);
        moreView.setFocusableInTouchMode(true);
        moreView.setListener(controlCallback);

        return moreView;
    }

    private RelativeLayout createFilterContent(final Context context, final LiveWindowConfig windowConfig, final PlayerControlCallback controlCallback) {
        final ReplayMorePanel moreView = new ReplayMorePanel(context);
        moreView.inflateLayout(windowConfig.isEnabled(), windowConfig.getStyle());
        moreView.setPanelSize(windowConfig.getSizes()[0], windowConfig.getSizes()[1]);
        // Only the replay panel receives the scale value, which it uses as its speed.
        moreView.setSpeed(windowConfig.getScale());
        moreView.setFocusable(true);
        moreView.setFocusableInTouchMode(true);
        moreView.setListener(controlCallback);

        return moreView;
    }

    private RelativeLayout createContent(final Context context, final LiveWindowConfig windowConfig, final PlayerControlCallback controlCallback) {
        // Any type other than PLAY or REPLAY gives null content, and the PopupWindow is then built
        // without a content view.
        if (windowConfig.getType() == LiveType.PLAY) {
            return createBeautyContent(context, windowConfig, controlCallback);
        } else if (windowConfig.getType() == LiveType.REPLAY) {
            return createFilterContent(context, windowConfig, controlCallback);
        } else {
            return null;
        }
    }

    public void dismiss() {
        if (popup != null) {
            popup.dismiss();
        }
    }

    public void show() {
        popup.setAnimationStyle(R.style.popup_window);
        // Anchored on its own content view, centered with no offset, using the animation style set
        // on the line before.
        popup.showAtLocation(contentView, Gravity.CENTER, 0, 0);
    }
}
