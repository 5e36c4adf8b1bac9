/*
 * Shows a full-screen end-class popup with two option buttons, a cancel button and a tappable
 * container. The caller sets an OptionListener before show; the option click listeners read it
 * through getListener, call onOption2 or onOption3, then dismiss the window, while cancel and
 * container taps only dismiss it.
 */
package app.ui.invite;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import app.common.dialog.DialogManager;

import com.elnoren.mobile.R;

public class EndClassPopup {
    public Context context;
    /**
     * Read by the option listeners at click time without a null check, so it must be set before an
     * option can be tapped.
     */
    public OptionListener listener;

    public EndClassPopup(Context context) {
        this.context = context;
    }

    public static OptionListener getListener(EndClassPopup popup) {
        return popup.listener;
    }

    public void show(View parent) {
        View popupView = LayoutInflater.from(context).inflate(R.layout.end_class_popwindow_view, null);
        PopupWindow popupWindow = new PopupWindow(popupView,
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, true);
        // A transparent color drawable as background lets the popup's own layout show through.
        ColorDrawable dw = new ColorDrawable(0);
        popupWindow.setBackgroundDrawable(dw);
        // With outside touches off, closing goes through the container or one of the buttons.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.popup_window);
        popupView.findViewById(R.id.viewContainer).setOnClickListener(new DismissPopupListener(this, popupWindow));
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        // Registered with the shared DialogManager right after it is shown.
        DialogManager.getInstance().register(popupWindow);


        Button btnOption2 = (Button) popupView.findViewById(R.id.btn_option2);
        // Each listener gets both the popup and this window so it can reach the option listener
        // and dismiss.
        btnOption2.setOnClickListener(new OptionTwoClickListener(this, popupWindow));

        Button btnOption3 = (Button) popupView.findViewById(R.id.btn_option3);
        btnOption3.setOnClickListener(new OptionThreeClickListener(this, popupWindow));

        //取消
        ((Button) popupView.findViewById(R.id.btn_cancel)).setOnClickListener(new CancelPopupListener(this, popupWindow));
    }

    public void setListener(OptionListener listener){
        this.listener = listener;
    }

    public interface OptionListener {
        void onOption2();
        void onOption3();
    }
}
