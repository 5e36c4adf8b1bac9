/*
 * Turns a touch-down on a danmaku view into either a danmaku click or a plain view click.
 * onTouchEvent asks findDanmakusAt for the visible danmakus under the touch point. findDanmakusAt
 * clears touchRect, then hands this view, the point and an empty result list to a
 * DanmakuHitTester. The registered OnDanmakuClickListener first gets a danmaku click, and gets a
 * view click instead when nothing was hit or the listener returned false. The static accessors
 * expose touchRect and the offsets read at construction.
 */
package com.elnoren.mobile.live;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import app.live.ui.DanmakuHitTester;

import master.flame.danmaku.danmaku.model.Danmakus;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.ui.widget.DanmakuView;

public class LiveDanmakuView extends DanmakuView {
    /**
     * Reset to empty at the start of every hit test; it is public and also reachable through
     * getTouchRect, so code outside this class can read or change it between touches.
     */
    public RectF touchRect = new RectF();
    public float xOff, yOff;

    public LiveDanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initOffsets();
    }

    public LiveDanmakuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initOffsets();
    }

    public LiveDanmakuView(Context context) {
        super(context);
        initOffsets();
    }

    /**
     * Reads the base view's offsets once, when the view is constructed; nothing in this class
     * refreshes xOff and yOff afterward.
     */
    private void initOffsets(){
        xOff = LiveDanmakuView.this.getXOff();
        yOff = LiveDanmakuView.this.getYOff();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            float x = event.getX();
            float y = event.getY();
            IDanmakus danmakus = this.findDanmakusAt(x, y);
            // fall back to a view click when no danmaku was hit or the hit was not handled
            if (danmakus == null || danmakus.isEmpty()) {
                dispatchClick();
            } else if (!dispatchDanmakuClick(danmakus, false)) {
                dispatchClick();
            }
        }
        // Returning false even when the down was handled means this view receives no further
        // events of the same gesture, leaving the rest of the touch to the parent.
        return false;
    }

    private IDanmakus findDanmakusAt(float x, float y) {
        // A new list is built on every call, so "no visible danmakus" and "nothing hit" both come
        // back as an empty list, never null.
        Danmakus danmakuList = new Danmakus();
        touchRect.setEmpty();
        IDanmakus visibleDanmakus = getCurrentVisibleDanmakus();
        if (visibleDanmakus == null || visibleDanmakus.isEmpty())
            return danmakuList;
        visibleDanmakus.forEach(new DanmakuHitTester(LiveDanmakuView.this, x, y, danmakuList));
        return danmakuList;
    }

    private boolean dispatchClick() {
        OnDanmakuClickListener onDanmakuClickListener = getOnDanmakuClickListener();
        if (onDanmakuClickListener != null) {
            return onDanmakuClickListener.onViewClick(LiveDanmakuView.this);
        }
        return false;
    }

    /**
     * With checkTime true the listener's long-click method is called, otherwise its click method. With no
     * listener it returns false, so the caller falls back to a view click.
     */
    private boolean dispatchDanmakuClick(IDanmakus danmakus, boolean checkTime) {
        OnDanmakuClickListener onDanmakuClickListener = getOnDanmakuClickListener();
        if (onDanmakuClickListener != null) {
            if (checkTime) {
                return onDanmakuClickListener.onDanmakuLongClick(danmakus);
            } else {
                return onDanmakuClickListener.onDanmakuClick(danmakus);
            }
        }
        return false;
    }

    public static RectF getTouchRect(LiveDanmakuView liveDanmakuView) {
        return liveDanmakuView.touchRect;
    }

    public static float getXOff2(LiveDanmakuView liveDanmakuView) {
        return liveDanmakuView.xOff;
    }

    public static float getYOff2(LiveDanmakuView liveDanmakuView) {
        return liveDanmakuView.yOff;
    }

}
