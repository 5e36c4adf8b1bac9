/*
 * Builds and shows a centered popup with one tappable row per string and an optional cancel
 * button, and reports the outcome through AlertCallback. Each row, the cancel button and the outer
 * container get their own listener object holding the same PopupWindow, so each one dismisses the
 * window before calling back. After it is shown, the window is registered with DialogManager.
 */
package ui.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.common.util.DisplayUtils;
import app.common.util.StringUtils3;
import app.cover.base.dialog.DialogManager;

import com.fanzhou.R;

import java.util.List;

/**
 * 提供全局下选择适配器弹出框
 */
public class AlertPopup {

    public interface AlertCallback {
        void onItemSelected(String itemName);

        void onCancel();
    }

    /**
     * Rows appear in list order; an empty list leaves only the cancel part. The callback may be
     * null, because each listener checks it before calling.
     */
    public void showOptionsPopup(final Context context,
                                 final View anchorView,
                                 List<String> itemNames,
                                 String cancelText,
                                 final AlertCallback callback) {
        final PopupWindow window = new PopupWindow();
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.pw_alert, null);
        final LinearLayout optionsPanel = (LinearLayout) view.findViewById(R.id.options_panel);
        for (int i = 0; i < itemNames.size(); i++) {
            // Each row sits in its own wrapper with a 1dp top margin, leaving a thin gap above
            // every row.
            final LinearLayout linearLayout = new LinearLayout(context);
            final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = DisplayUtils.dipToPx(context, 1);
            linearLayout.setLayoutParams(layoutParams);
            final String item = itemNames.get(i);
            final TextView textView = new TextView(context);
            textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            textView.setPadding(DisplayUtils.dipToPx(context, 15), DisplayUtils.dipToPx(context, 15), DisplayUtils.dipToPx(context, 15), DisplayUtils.dipToPx(context, 15));
            textView.setGravity(Gravity.CENTER);
            textView.setBackgroundResource(R.color.white);
            textView.setTextColor(context.getResources().getColor(android.R.color.black));
            textView.setTextSize(16);
            // The listener captures this row's text, so onItemSelected receives exactly the string
            // that was shown.
            final View.OnClickListener onClickListener = new PopupItemClickListener(this, window, callback, item);
            textView.setText(item);
            textView.setOnClickListener(onClickListener);
            linearLayout.addView(textView);
            optionsPanel.addView(linearLayout);
        }
        final LinearLayout cancelPanel = (LinearLayout) view.findViewById(R.id.cancel_panel);
        // When StringUtils3.isEmpty reports cancelText as empty, the cancel panel is hidden. Only
        // a row tap or a tap on the container then closes the popup.
        if (StringUtils3.isEmpty(cancelText)) {
            cancelPanel.setVisibility(View.GONE);
        } else {
            final TextView btnCancel = (TextView) cancelPanel.findViewById(R.id.btn_cancel);
            btnCancel.setText(cancelText);
            btnCancel.setOnClickListener(new PopupCancelClickListener(this, window, callback));
        }
        window.setContentView(view);
        window.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setFocusable(true);
        // The background is fully transparent, so only the inflated layout is visible.
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        window.setOutsideTouchable(false);
        window.setAnimationStyle(R.style.popup_window);
        final View contentView = view.findViewById(R.id.viewContainer);
        // Outside touches are not dismissals here. A tap on viewContainer is handled like cancel
        // and calls onCancel.
        contentView.setOnClickListener(new PopupOutsideClickListener(this, window, callback));
        // anchorView supplies only the window token; the popup is centered with no offset.
        window.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
        DialogManager.getInstance().addDialog(window);
    }


}
