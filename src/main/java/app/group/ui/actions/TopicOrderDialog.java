package app.group.ui.actions;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The order menu of a topic's replies: a panel at the bottom of the page with one row per order;
 * the checked order shows in its selected colour, and a tap on a row closes the panel and runs it.
 */
public class TopicOrderDialog {

    private final List<Item> items = new ArrayList<>();
    private int checkedOrder;
    private PopupWindow popup;

    public void setCheckedOrder(int order) {
        checkedOrder = order;
    }

    public Item addItem(Item item) {
        items.add(item);
        return item;
    }

    public void show(Activity activity, View anchor) {
        LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(0xFFFFFFFF);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, activity.getResources().getDisplayMetrics());
        for (int i = 0; i < items.size(); i++) {
            final Item item = items.get(i);
            final int position = i;
            TextView row = new TextView(activity);
            row.setText(item.getTextRes());
            row.setGravity(Gravity.CENTER);
            row.setPadding(padding, padding, padding, padding);
            row.setTextColor(item.order == checkedOrder ? item.selectedColor : item.textColor);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popup.dismiss();
                    item.onItemClick(item.order, position);
                }
            });
            panel.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        popup = new PopupWindow(panel, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(0));
        popup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    /** One order of the menu: its text, its colours, and what a tap on it does. */
    public abstract static class Item {
        public int order;
        public int textColor = 0xFF333333;
        public int selectedColor = 0xFF0099FF;

        public Item setOrder(int order) {
            this.order = order;
            return this;
        }

        public Item setTextColor(int color) {
            textColor = color;
            return this;
        }

        public Item setSelectedColor(int color) {
            selectedColor = color;
            return this;
        }

        /** The row was tapped (its order, its row). */
        public abstract void onItemClick(int which, int position);

        public abstract int getTextRes();
    }
}
