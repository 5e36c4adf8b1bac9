/*
 * Keeps a list of order options and the selected order, and builds a fresh vertical list of rows
 * each time show() runs. Each row takes its text from the option's title resource. Its colour
 * depends on whether the option's order equals selectedOrder. A tap dismisses the popup, records
 * that order as selected, then calls the option's onOrderChanged. Options added or recoloured
 * after show() appear only on the next show().
 */
package app.group.ui.actions;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Popup above the reply bar that lists the reply orders (positive, invert, by praise); the current
 * order is shown in its selected colour, and a tap closes the popup and hands the chosen order to
 * its option.
 */
public class TopicOrderPopup {

    /** One order in the popup: its title, and what happens when it is chosen. */
    public abstract static class ConfirmDialogBase {
        /**
         * Compared with selectedOrder to pick the colour; two options with the same order both
         * appear selected.
         */
        public int order;
        public int textColor = Color.BLACK;
        public int selectedTextColor = Color.BLUE;

        public abstract int getTitleResId();

        public abstract void onOrderChanged(int index, int order);

        public ConfirmDialogBase setOrder(int order) {
            this.order = order;
            return this;
        }

        public ConfirmDialogBase setTextColor(int color) {
            this.textColor = color;
            return this;
        }

        public ConfirmDialogBase setSelectedTextColor(int color) {
            this.selectedTextColor = color;
            return this;
        }
    }

    public final List<ConfirmDialogBase> items = new ArrayList<>();
    public int selectedOrder;
    public PopupWindow popupWindow;

    public void setSelectedOrder(int order) {
        this.selectedOrder = order;
    }

    public ConfirmDialogBase addItem(ConfirmDialogBase item) {
        items.add(item);
        return item;
    }

    public void show(Activity activity, View anchor) {
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        // 14 density-independent pixels converted to pixels; at density 3.0 this gives 42.
        int padding = (int) (14 * activity.getResources().getDisplayMetrics().density);
        for (int i = 0; i < items.size(); i++) {
            final ConfirmDialogBase item = items.get(i);
            final int index = i;
            TextView textView = new TextView(activity);
            textView.setText(item.getTitleResId());
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(padding, padding, padding, padding);
            textView.setTextColor(item.order == selectedOrder ? item.selectedTextColor : item.textColor);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup is dismissed and selectedOrder updated before the callback, so a
                    // callback that shows the popup again builds it with the new selection.
                    dismiss();
                    selectedOrder = item.order;
                    item.onOrderChanged(index, item.order);
                }
            });
            content.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Together with the non-null background, a touch outside the popup closes it.
        popupWindow.setOutsideTouchable(true);
        // With Gravity.BOTTOM, y counts up from the window's bottom edge, so the popup sits the
        // anchor's height above it; the anchor also supplies the window token.
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, anchor.getHeight());
    }

    public void dismiss() {
        // Does nothing before the first show() or once the popup is closed.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
