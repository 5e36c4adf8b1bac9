package com.elnoren.mobile.chat.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import chat.info.Point2;

/**
 * One cell of an operation panel (the chat's attach panel, the editor's tools): the icon with its
 * label under it. The item is a Point2 whose x is the label's string id and y the icon's drawable id.
 */
public class OperationItemView extends LinearLayout {

    public ImageView iconView;
    public TextView labelView;

    public OperationItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = dp(8);
        setPadding(0, padding, 0, padding);
        iconView = new ImageView(context);
        addView(iconView, new LayoutParams(dp(48), dp(48)));
        labelView = new TextView(context);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        labelView.setTextColor(0xff666666);
        labelView.setGravity(Gravity.CENTER);
        LayoutParams labelParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        labelParams.topMargin = dp(6);
        addView(labelView, labelParams);
    }

    public void setOperationItem(Point2 item) {
        iconView.setImageResource(item.getY());
        labelView.setText(item.getX());
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
