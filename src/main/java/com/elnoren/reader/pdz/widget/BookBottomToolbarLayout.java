/*
 * Bottom bar of the reader with four equal-width buttons built in code. onClick matches the
 * clicked view against the stored button fields and calls the matching BottomToolbarCallback
 * method. show and hide slide the bar vertically by its own height over 300 ms, with listeners
 * that are given this view. Clicks made before a callback is set are ignored.
 */
package com.elnoren.reader.pdz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import reader.ui.panel.ToolbarHideListener;
import reader.ui.panel.ToolbarShowListener;

/**
 * 阅读界面底部工具栏：设置（亮度）、笔记样式、笔记编辑、分享。
 */
@NBSInstrumented
public class BookBottomToolbarLayout extends LinearLayout implements View.OnClickListener {

    public interface BottomToolbarCallback {
        void onSettingsClick();

        void onNoteStyleClick();

        void onEditModeClick();

        void onShareClick();
    }

    public Button settingsButton;
    public Button noteStyleButton;
    public Button editModeButton;
    public Button shareButton;
    public BottomToolbarCallback callback;

    public BookBottomToolbarLayout(Context context) {
        this(context, null);
    }

    public BookBottomToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(0xEE333333);
        // Each addButton call appends, so this order is the left-to-right order on screen.
        settingsButton = addButton(context, "设置");
        noteStyleButton = addButton(context, "笔记样式");
        editModeButton = addButton(context, "笔记");
        shareButton = addButton(context, "分享");
    }

    /**
     * Zero width with weight 1 splits the bar evenly among the buttons. Every button routes clicks
     * to this layout's onClick, which tells them apart by identity.
     */
    private Button addButton(Context context, String text) {
        Button button = new Button(context);
        button.setText(text);
        button.setOnClickListener(this);
        addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    public void setBottomToolbarCallback(BottomToolbarCallback callback) {
        this.callback = callback;
    }

    public void show() {
        // Enters from below: it starts offset down by its full height and ends in place.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(300);
        animation.setAnimationListener(new ToolbarShowListener(this));
        startAnimation(animation);
    }

    public void hide() {
        // Leaves downward: from in place to one height below.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
        animation.setDuration(300);
        animation.setAnimationListener(new ToolbarHideListener(this));
        startAnimation(animation);
    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls wrap the handler; keep new branches between them.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (callback != null) {
            // Matching is by reference, so a click from any view other than the four buttons falls
            // through and does nothing.
            if (v == settingsButton) {
                callback.onSettingsClick();
            } else if (v == noteStyleButton) {
                callback.onNoteStyleClick();
            } else if (v == editModeButton) {
                callback.onEditModeClick();
            } else if (v == shareButton) {
                callback.onShareClick();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
