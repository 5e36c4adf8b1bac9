/*
 * Lays out the receiver kinds as a vertical list of tappable text rows, each followed by a
 * one-pixel divider. setReceiverNames rebuilds every row from the given names. Each row is bound
 * to a ReceiverClickListener that holds this header and the row's text, and the listener stored by
 * setListener can be read through the public field or the static getListener.
 */
package com.elnoren.mobile.notify.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.notice.listeners.ReceiverClickListener;

import java.util.List;

/**
 * Header of the receiver pickers: one row per kind of receiver (groups, organization contacts,
 * my classes, ...), named by its display text; a tapped row reports that text to the listener.
 */
public class SelReceiverHeader extends LinearLayout {

    public interface ReceiverTypeListener {
        void onReceiverSelected(String result);
    }

    public ReceiverTypeListener listener;

    public SelReceiverHeader(Context context) {
        this(context, null);
    }

    public SelReceiverHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Returns the header's current listener, which stays null until setListener is called.
     */
    public static ReceiverTypeListener getListener(SelReceiverHeader header) {
        return header.listener;
    }

    public void setListener(ReceiverTypeListener listener) {
        this.listener = listener;
    }

    /** Shows one row for each receiver kind, in the given order. */
    public void setReceiverNames(List<String> names) {
        // Removes the earlier rows and dividers first, so a second call replaces the list instead
        // of adding to it; an empty list leaves no children.
        removeAllViews();
        // Converts 14 dp to pixels for the screen density, e.g. 28 px at a density of 2.0, and
        // uses it on all four sides of every row.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
        for (String name : names) {
            TextView row = new TextView(getContext());
            row.setText(name);
            row.setTextColor(Color.parseColor("#333333"));
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, padding, padding, padding);
            row.setOnClickListener(new ReceiverClickListener(this, name));
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            View divider = new View(getContext());
            divider.setBackgroundColor(Color.parseColor("#E5E5E5"));
            // Full-width and 1 px high, so the header holds two children per name.
            addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        }
    }
}
