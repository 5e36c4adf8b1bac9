/*
 * Builds the tip in code through init, which the constructor calls and which returns early once
 * the text view exists. The chosen text is kept in tipText so refreshTip can show it, or the
 * default string resource while it is null.
 */
package com.elnoren.mobile.common;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnoren.mobile.R;

/**
 * Shown in place of an empty list: one line of tip text (by default "no data").
 */
public class NoDataTipView extends LinearLayout {

    public TextView tipTextView;
    /**
     * Null means the default tip.
     */
    private CharSequence tipText;

    public NoDataTipView(Context context) {
        this(context, null);
    }

    public NoDataTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /** Builds the tip once; calling it again keeps the view as it is. */
    public void init() {
        // Keeps a second call of init or initView from adding another text view.
        if (tipTextView != null) {
            return;
        }
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        tipTextView = new TextView(getContext());
        tipTextView.setGravity(Gravity.CENTER);
        tipTextView.setTextColor(Color.GRAY);
        addView(tipTextView);
        refreshTip();
    }

    /**
     * Same as init.
     */
    public void initView() {
        init();
    }

    public void setTipText(String text) {
        // Passing null brings the default tip back.
        tipText = text;
        refreshTip();
    }

    /** Shows the tip set last, or the default one. */
    public void refreshTip() {
        if (tipText != null) {
            tipTextView.setText(tipText);
        } else {
            tipTextView.setText(R.string.no_data_tip);
        }
    }
}
