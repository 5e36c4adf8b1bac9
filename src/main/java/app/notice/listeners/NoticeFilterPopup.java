/*
 * Shows a full-screen filter menu at the top of the screen with five rows and marks the selected
 * row with its indicator image. The object keeps a showing flag and the current window. dismiss()
 * and the window's own dismiss callback cooperate through that flag, so the listener's onDismiss
 * fires once per close, however the menu was closed.
 */
package app.notice.listeners;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import app.common.dialog.DialogManager;

import com.elnoren.mobile.R;

public class NoticeFilterPopup {
    /**
     * These values index the five rows in order. show() makes visible only the indicator whose
     * value equals selectedIdx.
     */
    public static final int TAB_ALL = 0;
    public static final int TAB_NOTICE = 1;
    public static final int TAB_LETTER = 2;
    public static final int TAB_APPROVAL = 3;
    public static final int TAB_UNREAD = 4;

    public final Context context;
    public final View anchorView;
    /**
     * This is true from the end of show() until the first dismiss path runs, and it keeps a close
     * from being handled twice.
     */
    public boolean showing = false;
    public PopupWindow popupWindow;

    public FilterListener listener;

    public NoticeFilterPopup(Context context, View anchorView) {
        this.context = context;
        this.anchorView = anchorView;
    }

    /**
     * This static accessor lets row click listeners built around this popup reach its filter
     * listener.
     */
    public static FilterListener getListener(NoticeFilterPopup popup) {
        return popup.listener;
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     *
     * @param selectedIdx one of tab values above
     */
    public void show(int selectedIdx) {
        // Each call inflates a fresh layout and a new window, so indicator state never carries
        // over from an earlier show.
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_notice_title_pop, null);
        // A width and height of -1 is MATCH_PARENT, so the window covers the screen and its root
        // can catch stray taps.
        popupWindow = new PopupWindow(contentView, -1, -1);

        RelativeLayout tvAll = contentView.findViewById(R.id.tvAll);
        RelativeLayout tvNotice = contentView.findViewById(R.id.tvNotice);
        RelativeLayout tvLetter = contentView.findViewById(R.id.tvLetter);
        RelativeLayout tvApproval = contentView.findViewById(R.id.tvApproval);
        RelativeLayout tvUnread = contentView.findViewById(R.id.tvUnread);

        // Each row gets its own click listener constructed with this popup.
        tvAll.setOnClickListener(new OpenClickListener(this));
        tvNotice.setOnClickListener(new CloseClickListener(this));
        tvLetter.setOnClickListener(new ConfirmClickListener(this));
        tvApproval.setOnClickListener(new CancelClickListener(this));
        tvUnread.setOnClickListener(new MoreClickListener(this));

        // Taps on the root that miss every row close the popup through dismiss().
        contentView.setOnClickListener(new PopupDismissClickListener(this));

        ImageView iv_all = contentView.findViewById(R.id.iv_All);
        ImageView iv_notice = contentView.findViewById(R.id.iv_Notice);
        ImageView iv_letter = contentView.findViewById(R.id.iv_Letter);
        ImageView iv_approval = contentView.findViewById(R.id.iv_Approval);
        ImageView iv_unread = contentView.findViewById(R.id.iv_Unread);



        // A selectedIdx outside 0 to 4 matches no branch and leaves every indicator at its
        // layout-defined visibility.
        if (selectedIdx == TAB_ALL){
            iv_all.setVisibility(View.VISIBLE);
            iv_notice.setVisibility(View.INVISIBLE);
            iv_letter.setVisibility(View.INVISIBLE);
            iv_approval.setVisibility(View.INVISIBLE);
            iv_unread.setVisibility(View.INVISIBLE);
        } else if (selectedIdx == TAB_NOTICE){
            iv_all.setVisibility(View.INVISIBLE);
            iv_notice.setVisibility(View.VISIBLE);
            iv_letter.setVisibility(View.INVISIBLE);
            iv_approval.setVisibility(View.INVISIBLE);
            iv_unread.setVisibility(View.INVISIBLE);
        } else if (selectedIdx == TAB_LETTER){
            iv_all.setVisibility(View.INVISIBLE);
            iv_notice.setVisibility(View.INVISIBLE);
            iv_letter.setVisibility(View.VISIBLE);
            iv_approval.setVisibility(View.INVISIBLE);
            iv_unread.setVisibility(View.INVISIBLE);
        } else if (selectedIdx == TAB_APPROVAL){
            iv_all.setVisibility(View.INVISIBLE);
            iv_notice.setVisibility(View.INVISIBLE);
            iv_letter.setVisibility(View.INVISIBLE);
            iv_approval.setVisibility(View.VISIBLE);
            iv_unread.setVisibility(View.INVISIBLE);
        } else if (selectedIdx == TAB_UNREAD){
            iv_all.setVisibility(View.INVISIBLE);
            iv_notice.setVisibility(View.INVISIBLE);
            iv_letter.setVisibility(View.INVISIBLE);
            iv_approval.setVisibility(View.INVISIBLE);
            iv_unread.setVisibility(View.VISIBLE);
        }


        popupWindow.setOutsideTouchable(true);
        // A background drawable is needed for outside touches and the back key to close the
        // focusable window.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // A close not started by dismiss(), such as an outside touch or the back key,
                // arrives with showing still true, so it goes through dismiss() to notify the
                // listener. When dismiss() started it, showing is already false and nothing
                // repeats.
                if (showing) {
                    NoticeFilterPopup.this.dismiss();
                }
            }
        });

        // 49 is Gravity.TOP with Gravity.CENTER_HORIZONTAL, and the anchor view only supplies the
        // window token.
        popupWindow.showAtLocation(anchorView, 49, 0, 0);
        DialogManager.getInstance().register(popupWindow);
        // The flag is set last, after the window is on screen and registered.
        showing = true;
    }

    public void dismiss() {
        PopupWindow popupWindow = this.popupWindow;
        // Before any show() the window is null, so this does nothing and the listener is not told.
        if (popupWindow != null) {
            // The flag is cleared before dismissing, because popupWindow.dismiss() runs the
            // dismiss callback above, and with showing false that callback does not call back in
            // here.
            showing = false;
            popupWindow.dismiss();
            FilterListener listener = this.listener;
            if (listener != null) {
                listener.onDismiss();
            }
        }
    }

    public void setListener(FilterListener listener) {
        this.listener = listener;
    }

    /**
     * onDismiss is called from dismiss(). None of the other five callbacks are called from code in
     * this class.
     */
    public interface FilterListener {
        void onAll();
        void onNotice();
        void onLetter();
        void onApproval();
        void onUnread();
        void onDismiss();
    }

}
