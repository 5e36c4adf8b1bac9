/*
 * Builds a header in code as a vertical column of three views: an 8dp divider, a 48dp row holding
 * icon and label, and a one-pixel bottom line. Only the row shows at first; showDivider,
 * showBottomLine and showIcon add the rest, and the style methods recolour the row and restyle the
 * label. hide and clear take the whole header away and update brings it back, without touching the
 * label text.
 */
package com.elnoren.mobile.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A list header row: an optional icon and a label, with a divider above and a line below that
 * are shown on demand. Built in code so that every list can add it as a header view.
 */
public class LabelHeader extends LinearLayout {

    /**
     * Colour of the bottom line.
     */
    private static final int LINE_COLOR = 0xFFE5E5E5;

    private final View divider;
    private final LinearLayout row;
    private final ImageView icon;
    private final TextView label;
    private final View bottomLine;

    public LabelHeader(Context context) {
        this(context, null);
    }

    public LabelHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        divider = new View(context);
        divider.setBackgroundColor(0xFFF5F6F8);
        divider.setVisibility(GONE);
        // Heights and paddings go through dp, so they scale with screen density.
        addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, dp(8)));

        row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(dp(15), 0, dp(15), 0);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, dp(48)));

        icon = new ImageView(context);
        icon.setVisibility(GONE);
        LayoutParams iconParams = new LayoutParams(dp(24), dp(24));
        // Gap between icon and label.
        iconParams.rightMargin = dp(10);
        row.addView(icon, iconParams);

        label = new TextView(context);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        label.setTextColor(0xFF333333);
        label.setSingleLine();
        // Width 0 with weight 1 gives the label all of the row the icon leaves, so a long label
        // stays within the row.
        row.addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        bottomLine = new View(context);
        bottomLine.setBackgroundColor(LINE_COLOR);
        bottomLine.setVisibility(GONE);
        // The height is 1 pixel, not 1dp, so the line stays one pixel thin on every screen.
        addView(bottomLine, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        // Called only after every view exists, since it touches row and label.
        initStyle();
    }

    /**
     * Converts dp to pixels and truncates, e.g. dp(15) at density 1.5 gives 22.5, kept as 22.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /**
     * The plain look: white row, dark regular label.
     */
    public void initStyle() {
        row.setBackgroundColor(Color.WHITE);
        label.setTextColor(0xFF333333);
        label.setTypeface(Typeface.DEFAULT);
    }

    /**
     * The look of a section that leads somewhere: the icon shown and the label in bold.
     */
    public void useAccentStyle() {
        // Unlike initStyle this leaves the label colour alone, so a colour from setLabelTextColor
        // stays.
        row.setBackgroundColor(Color.WHITE);
        icon.setVisibility(VISIBLE);
        label.setTypeface(Typeface.DEFAULT_BOLD);
    }

    public void setIcon(int resId) {
        icon.setImageResource(resId);
        icon.setVisibility(VISIBLE);
    }

    public void showIcon() {
        icon.setVisibility(VISIBLE);
    }

    public void setLabel(CharSequence text) {
        label.setText(text);
    }

    public void setLabelTextColor(int color) {
        label.setTextColor(color);
    }

    public void setLabelBold() {
        label.setTypeface(Typeface.DEFAULT_BOLD);
    }

    public void showLabel() {
        row.setVisibility(VISIBLE);
    }

    public void hideLabel() {
        row.setVisibility(GONE);
    }

    public void showDivider() {
        divider.setVisibility(VISIBLE);
    }

    public void showBottomLine() {
        bottomLine.setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    /** Takes the header off the list while its section has nothing to show. */
    public void clear() {
        hide();
    }

    /** Shows the header again once its section has content. */
    public void update() {
        setVisibility(VISIBLE);
    }
}
