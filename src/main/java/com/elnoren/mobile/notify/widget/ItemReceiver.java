/*
 * A horizontal, vertically centred row built in code: a single-line name and the platform delete
 * icon, both sized to their content.
 */
package com.elnoren.mobile.notify.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One chosen receiver of a notice in the receiver box: its name, and a delete button that shows
 * while the item is selected.
 */
public class ItemReceiver extends LinearLayout {

    public TextView nameText;
    public ImageView deleteView;

    public ItemReceiver(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        nameText = new TextView(context);
        nameText.setSingleLine(true);
        addView(nameText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        deleteView = new ImageView(context);
        // The delete icon starts visible; from the first setSelected call on, its visibility
        // follows the selected state.
        deleteView.setImageResource(android.R.drawable.ic_delete);
        addView(deleteView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** A selected item offers its delete button; deselecting hides it again. */
    @Override
    public void setSelected(boolean selected) {
        // The superclass call keeps the view's own selected state, used by selector drawables, in
        // step with the icon.
        super.setSelected(selected);
        deleteView.setVisibility(selected ? View.VISIBLE : View.GONE);
    }
}
