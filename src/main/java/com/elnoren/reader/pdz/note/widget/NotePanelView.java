/*
 * Strip of colour squares that slides in and out from below. The constructor builds one square
 * view per entry of COLORS and tags each with its colour value. onClick passes that tag to the
 * NotePanelListener, so the last entry reports -1 as the cancel choice. show and hide only start a
 * 300 ms slide whose listeners are given this view, and cancel stops a running slide.
 */
package com.elnoren.reader.pdz.note.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import app.note.listener2.PanelHideAnimationListener;
import app.note.listener2.PanelShowAnimationListener;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 笔记编辑面板：选择笔记颜色，或取消编辑（颜色 -1）
 */
@NBSInstrumented
public class NotePanelView extends LinearLayout implements View.OnClickListener {

    public interface NotePanelListener {
        void onColorSelected(int color);
    }

    /**
     * The highlight colours of the note menu, then -1 to cancel editing.
     */
    public static final int[] COLORS = {0x80ff0000, 0x8035ff43, 0x80ffff00, 0x800000ff, 0x80e09dff, -1};

    public NotePanelListener panelListener;

    public NotePanelView(Context context) {
        this(context, null);
    }

    public NotePanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Item side is 40 dp in pixels. For example, at density 2.0 that is 80 px, with 20 px
        // margins on every side.
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        for (int color : COLORS) {
            View item = new View(context);
            // The colour is stored as the tag (an autoboxed Integer), so onClick reads it back
            // without any lookup by index.
            item.setTag(color);
            // The cancel item is drawn light grey.
            item.setBackgroundColor(color == -1 ? 0xffdddddd : color);
            item.setOnClickListener(this);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 4, size / 4, size / 4, size / 4);
            addView(item, params);
        }
    }

    public void setNotePanelListener(NotePanelListener listener) {
        panelListener = listener;
    }

    public void show() {
        // Slides up from one full panel height below its place (y goes from 1 to 0 of its own
        // height) into position.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(300);
        animation.setAnimationListener(new PanelShowAnimationListener(this));
        startAnimation(animation);
    }

    public void hide() {
        // The reverse slide: from its place down by its own height.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
        animation.setDuration(300);
        animation.setAnimationListener(new PanelHideAnimationListener(this));
        startAnimation(animation);
    }

    /** Stops a running show or hide of the panel. */
    public void cancel() {
        clearAnimation();
    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls bracket the whole handler, so any early return added inside
        // must still reach the exit call.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (panelListener != null) {
            // The cast holds because every child got an Integer tag; a child added with another
            // tag, or with none, would throw here.
            panelListener.onColorSelected((Integer) v.getTag());
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
