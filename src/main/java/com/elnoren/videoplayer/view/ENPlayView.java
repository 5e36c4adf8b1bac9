/*
 * Play/pause button drawn on a canvas. play() and pause() flip the playing flag and each start a
 * DURATION-millisecond animator from 0 to 1, whose updates go to ENPlayAnimListener or
 * ENPlayReverseListener; these reach the view through the static setFraction. onDraw reads
 * fraction to blend between the triangle and the bars. The flag makes a repeated play() or pause()
 * do nothing, so a running animation is not restarted.
 */
package com.elnoren.videoplayer.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import video.ui.ENPlayAnimListener;
import video.ui.ENPlayReverseListener;

/**
 * 开始/暂停按钮：fraction 为 0 时画播放三角，为 1 时画暂停的两条竖线，之间动画过渡
 */
public class ENPlayView extends View {

    public static final int DURATION = 300;

    public float fraction;
    public boolean playing;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Path path = new Path();

    public ENPlayView(Context context) {
        this(context, null);
    }

    public ENPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
    }

    public static void setFraction(ENPlayView view, float fraction) {
        view.fraction = fraction;
    }

    public void play() {
        if (playing) {
            return;
        }
        playing = true;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ENPlayAnimListener(this));
        animator.start();
    }

    public void pause() {
        if (!playing) {
            return;
        }
        playing = false;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ENPlayReverseListener(this));
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // For example, a 100x60 view gives size 30, left 35 and top 15, so the triangle runs from
        // (35,15) to (65,30) to (35,45).
        float size = Math.min(getWidth(), getHeight()) / 2f;
        float left = (getWidth() - size) / 2;
        float top = (getHeight() - size) / 2;
        // 前半段淡出播放三角，后半段淡入暂停竖线
        if (fraction < 0.5f) {
            // Alpha falls from 255 at fraction 0 to 0 at 0.5; at 0.25 it is 127.
            paint.setAlpha((int) (255 * (1 - fraction * 2)));
            path.reset();
            path.moveTo(left, top);
            path.lineTo(left + size, top + size / 2);
            path.lineTo(left, top + size);
            path.close();
            canvas.drawPath(path, paint);
        } else {
            paint.setAlpha((int) (255 * (fraction * 2 - 1)));
            // Each bar is a third of size wide, with a third-wide gap between them.
            canvas.drawRect(left, top, left + size / 3, top + size, paint);
            canvas.drawRect(left + size * 2 / 3, top, left + size, top + size, paint);
        }
    }
}
