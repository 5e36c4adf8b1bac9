/*
 * Builds one clickable vertical cell per menu item, each with an optional icon and title, and uses
 * the item's index as the cell's view id. Clicks return to onClick, which forwards that index only
 * while the owning SwipeMenuLayout is fully open. position is set from outside and read back
 * through the layout's getPosition.
 */
package com.elnoren.email.pulltorefrsh.library.swipemenu.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.email.core.ui.refresh.menu.model.EmailItem;
import app.email.core.ui.refresh.swipe.menu.SwipeMenuItem;

import java.util.List;

/**
 * The buttons of a row's swipe menu side by side, each as wide as its item says; a tap on one
 * reports the row's position, the menu and the button's index.
 */
public class SwipeMenuView extends LinearLayout implements View.OnClickListener {

    /** Told which button of which row's menu was tapped. */
    public interface OnMenuItemClickListener {
        void onMenuItemClick(SwipeMenuView view, EmailItem menu, int index);
    }

    public final EmailItem menu;
    public OnMenuItemClickListener itemClickListener;
    public SwipeMenuLayout layout;
    /**
     * Adapter position of the row this menu belongs to, as last set. It is reported with the row's
     * taps.
     */
    public int position;

    public SwipeMenuView(Context context, EmailItem menu) {
        super(context);
        this.menu = menu;
        setOrientation(HORIZONTAL);
        List<SwipeMenuItem> items = menu.getMenuItems();
        for (int i = 0; i < items.size(); i++) {
            addItem(items.get(i), i);
        }
    }

    private void addItem(SwipeMenuItem item, int index) {
        LinearLayout parent = new LinearLayout(getContext());
        // The index doubles as the view id, so onClick can tell from v.getId() which button was
        // tapped.
        parent.setId(index);
        parent.setGravity(Gravity.CENTER);
        parent.setOrientation(VERTICAL);
        parent.setBackgroundDrawable(item.getBackground());
        parent.setOnClickListener(this);
        // Each cell takes exactly item.getWidth() pixels, the same figure getMenuWidth adds up, so
        // the layout's offset range matches the buttons.
        addView(parent, new LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
        if (item.getIcon() != null) {
            ImageView icon = new ImageView(getContext());
            icon.setImageDrawable(item.getIcon());
            parent.addView(icon);
        }
        // A null or empty title adds no text view, so a cell with neither icon nor title shows
        // only its background.
        if (!TextUtils.isEmpty(item.getTitle())) {
            TextView title = new TextView(getContext());
            title.setText(item.getTitle());
            title.setGravity(Gravity.CENTER);
            title.setTextSize(item.getTitleSize());
            title.setTextColor(item.getTitleColor());
            parent.addView(title);
        }
    }

    @Override
    public void onClick(View v) {
        // Taps are dropped on a partly open or closing menu, and before a layout or listener has
        // been set.
        if (itemClickListener != null && layout != null && layout.isOpen()) {
            itemClickListener.onMenuItemClick(this, menu, v.getId());
        }
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setLayout(SwipeMenuLayout layout) {
        this.layout = layout;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /** The width of all its buttons together. */
    public int getMenuWidth() {
        int width = 0;
        // Recomputed from the items on each call: widths 90 and 120 give 210.
        for (SwipeMenuItem item : menu.getMenuItems()) {
            width += item.getWidth();
        }
        return width;
    }
}
