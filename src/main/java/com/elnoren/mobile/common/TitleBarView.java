/*
 * Builds a title bar in code inside a RelativeLayout: a left row pinned to the left edge, the
 * title centred, a subtitle at the bottom centre and a right row pinned to the right edge. The
 * back button and title start visible; the other parts start hidden and screens show what they
 * need. Many public fields hold the same object, so a change through one name shows through all
 * its aliases. onMeasure fixes the height, giving the centred and bottom-aligned parts a known
 * space.
 */
package com.elnoren.mobile.common;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Title bar of the list screens: back button on the left, title in the middle, a text button,
 * a check box and icon buttons on the right. Screens show the parts they need; several names
 * refer to the same part (rightButton, btnRight, rightTextButton, doneButton, actionButton).
 */
public class TitleBarView extends RelativeLayout {

    /**
     * backButton, leftButton and btnLeft all hold the same button.
     */
    public Button backButton;
    public Button leftButton;
    public Button btnLeft;
    public ImageView backImageView;
    public Button selectAllButton;

    /**
     * titleView, titleText, tvTitle and button all hold the same text view.
     */
    public TextView titleView;
    public TextView titleText;
    public TextView tvTitle;
    /** Small status line under the title. */
    public TextView subtitleView;
    /** The title as the tap target of the bar. */
    public View button;

    public Button rightButton;
    public Button btnRight;
    public Button rightTextButton;
    public Button doneButton;
    public Button actionButton;
    public Button tipView;
    public Button clearButton;
    public CheckBox rightCheckBox;
    public Button menuButton;
    public Button rightButton2;
    public Button moreButton;
    public ImageView rightIconButton;
    public ImageView secondRightIconButton;
    public TextView rightIcon;

    public View emptyLayout;
    public View selectionActionView;

    public TitleBarView(Context context) {
        this(context, null);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8dp in pixels, used only as the right row's end padding.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());

        LinearLayout left = new LinearLayout(context);
        left.setGravity(Gravity.CENTER_VERTICAL);
        backButton = textButton(context, "\u2190");
        leftButton = backButton;
        btnLeft = backButton;
        backImageView = new ImageView(context);
        backImageView.setVisibility(GONE);
        selectAllButton = textButton(context, null);
        selectAllButton.setVisibility(GONE);
        // The back listener is built from the bar itself.
        backButton.setOnClickListener(new app.datalist.TitleBarBackListener(this));
        left.addView(backButton);
        left.addView(backImageView);
        left.addView(selectAllButton);
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        addView(left, leftParams);

        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine(true);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleText = titleView;
        tvTitle = titleView;
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleView, titleParams);
        // button is the title view, so a click listener set on it is a click on the title.
        button = titleView;

        subtitleView = new TextView(context);
        subtitleView.setSingleLine(true);
        subtitleView.setTextColor(Color.GRAY);
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        LayoutParams subtitleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Centred horizontally and bottom-aligned, the subtitle sits below the title inside the
        // fixed bar height.
        subtitleParams.addRule(CENTER_HORIZONTAL);
        subtitleParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(subtitleView, subtitleParams);

        LinearLayout right = new LinearLayout(context);
        right.setGravity(Gravity.CENTER_VERTICAL);
        right.setPadding(0, 0, padding, 0);
        rightCheckBox = new CheckBox(context);
        rightCheckBox.setVisibility(GONE);
        clearButton = textButton(context, null);
        clearButton.setVisibility(GONE);
        rightButton = textButton(context, null);
        rightButton.setVisibility(GONE);
        btnRight = rightButton;
        rightTextButton = rightButton;
        doneButton = rightButton;
        actionButton = rightButton;
        tipView = rightButton;
        rightIcon = new TextView(context);
        rightIcon.setVisibility(GONE);
        secondRightIconButton = new ImageView(context);
        secondRightIconButton.setVisibility(GONE);
        rightIconButton = new ImageView(context);
        rightIconButton.setVisibility(GONE);
        // menuButton, moreButton and rightButton2 are one button.
        menuButton = textButton(context, "\u22ee");
        menuButton.setVisibility(GONE);
        moreButton = menuButton;
        rightButton2 = menuButton;
        // Children show left to right in this order, so the menu button is rightmost and the check
        // box leftmost; hidden ones take no space.
        right.addView(rightCheckBox);
        right.addView(clearButton);
        right.addView(rightIcon);
        right.addView(rightButton);
        right.addView(secondRightIconButton);
        right.addView(rightIconButton);
        right.addView(menuButton);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        addView(right, rightParams);

        // emptyLayout and selectionActionView fill the whole bar and are added last, so once made
        // visible they sit above every other part.
        emptyLayout = new View(context);
        emptyLayout.setVisibility(GONE);
        addView(emptyLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        selectionActionView = new View(context);
        selectionActionView.setVisibility(GONE);
        addView(selectionActionView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** A title bar is 48dp high unless its slot fixes a height; wrap_content would fill the parent. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Any height mode other than EXACTLY, including the AT_MOST of wrap_content, becomes an
        // exact 48dp, rounded; e.g. density 2.75 gives 132 pixels.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = Math.round(48 * getResources().getDisplayMetrics().density);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Makes a flat button with a transparent background and no minimum width, so a short text does
     * not get a wide default button.
     */
    private static Button textButton(Context context, String text) {
        Button button = new Button(context);
        button.setBackgroundColor(Color.TRANSPARENT);
        // setMinWidth clears the text view's minimum and setMinimumWidth the view's own one;
        // either left alone would keep the button wide.
        button.setMinWidth(0);
        button.setMinimumWidth(0);
        // A null text leaves the button empty.
        if (text != null) {
            button.setText(text);
        }
        return button;
    }
}
