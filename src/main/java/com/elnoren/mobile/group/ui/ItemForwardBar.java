/*
 * A vertical LinearLayout wrapping the item_forward_bar layout, whose icon button and label are
 * filled through setItem.
 */
package com.elnoren.mobile.group.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnoren.mobile.R;

public class ItemForwardBar extends LinearLayout {

    public Context context;
    public View contentView;

    public Button iconButton;
    public TextView labelText;

    public ItemForwardBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ItemForwardBar(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Both constructors run this, so iconButton and labelText are bound before setItem can be
     * called. The layout is inflated without a parent, so addView gives it default LinearLayout
     * params instead of the ones in its XML.
     */
    private void initView(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.item_forward_bar, null);
        addView(contentView);

        iconButton = (Button) contentView.findViewById(R.id.btnIcon);
        labelText = (TextView) contentView.findViewById(R.id.tvLabel);
    }

    public void setItem(int iconResId, String title) {
        // The icon is applied as the button's background, not as a compound drawable, so it is
        // drawn to the button's full bounds.
        iconButton.setBackgroundResource(iconResId);
        labelText.setText(title);
    }

}
