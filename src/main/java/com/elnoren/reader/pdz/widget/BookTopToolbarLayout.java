/*
 * Builds the reading screen's top bar in code as a horizontal row: a back button, a single-line
 * title that takes the width left between the buttons, and a contents button. Clicks on the two
 * buttons go through onClick to the registered TopToolbarCallback, and nothing happens while none
 * is set. show and hide slide the whole bar in from, or out to, above its own top edge over 300
 * ms. Each animation is given a TopToolbarShowListener or TopToolbarHideListener that is
 * constructed with the bar itself.
 */
package com.elnoren.reader.pdz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import reader.ui.panel.TopToolbarHideListener;
import reader.ui.panel.TopToolbarShowListener;

/**
 * 阅读界面顶部工具栏：返回、书名、目录菜单。
 */
@NBSInstrumented
public class BookTopToolbarLayout extends LinearLayout implements View.OnClickListener {

    public interface TopToolbarCallback {
        void onMenuClick();

        void onBackClick();
    }

    public Button backButton;
    public TextView titleView;
    public Button menuButton;
    public TopToolbarCallback callback;

    public BookTopToolbarLayout(Context context) {
        this(context, null);
    }

    public BookTopToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0xEE333333);
        backButton = new Button(context);
        backButton.setText("返回");
        backButton.setOnClickListener(this);
        addView(backButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        titleView = new TextView(context);
        titleView.setTextColor(0xFFFFFFFF);
        titleView.setSingleLine(true);
        // Width 0 with weight 1 makes the title fill whatever space the two wrap-content buttons
        // leave, so a long title is cut off instead of pushing the contents button off the bar.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        menuButton = new Button(context);
        menuButton.setText("目录");
        menuButton.setOnClickListener(this);
        addView(menuButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTopToolbarCallback(TopToolbarCallback callback) {
        this.callback = callback;
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void show() {
        // Y runs from -1 to 0 of the bar's own height, so the bar starts fully above its place and
        // slides down into it.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(300);
        animation.setAnimationListener(new TopToolbarShowListener(this));
        startAnimation(animation);
    }

    public void hide() {
        // The reverse of show: Y runs from 0 to -1 of its own height. The animation alone does not
        // change the bar's visibility.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        animation.setDuration(300);
        animation.setAnimationListener(new TopToolbarHideListener(this));
        startAnimation(animation);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (callback != null) {
            // The two buttons are compared by identity, so a click from any other view is ignored.
            if (v == backButton) {
                callback.onBackClick();
            } else if (v == menuButton) {
                callback.onMenuClick();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
