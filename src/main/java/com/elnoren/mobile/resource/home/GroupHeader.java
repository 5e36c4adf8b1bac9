/*
 * Row view built from item_group_header. The constructor inflates the layout into itself and keeps
 * the icon and text views, and the setters write straight to them.
 */
package com.elnoren.mobile.resource.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnoren.mobile.R;

/**
 * A header row of the group list (the resource centre, the group market): an icon and a text.
 */
public class GroupHeader extends LinearLayout {

    public ImageView iconView;
    public TextView textView;

    public GroupHeader(Context context) {
        this(context, null);
    }

    public GroupHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // attachToRoot is true, so the layout's views become children of this LinearLayout and
        // findViewById below searches them.
        LayoutInflater.from(context).inflate(R.layout.item_group_header, this, true);
        iconView = (ImageView) findViewById(R.id.iv_icon);
        textView = (TextView) findViewById(R.id.tv_name);
    }

    public void setIcon(int resId) {
        iconView.setImageResource(resId);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    /**
     * Gives the row the look of the list rows below it: white, with the list's text colour.
     */
    public void applyStyle() {
        // Overrides any colour given earlier through setTextColor.
        setBackgroundColor(getResources().getColor(R.color.white));
        textView.setTextColor(getResources().getColor(R.color.textcolor_black));
    }
}
