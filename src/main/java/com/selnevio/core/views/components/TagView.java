/*
 * Draws one tag as a filled rounded box with a border, an optional ripple circle and centred text,
 * and turns touches into listener calls. On a press it records the touch point, starts the ripple
 * animation and posts longClickTask after the long-press timeout. Moving past the touch slop marks
 * the press as moved. Release cancels the pending task and calls onTagClick unless a long click
 * was handled or the finger moved. The static accessors give TagClickTask and TagAlphaUpdater
 * access to the long-click flag, the moved flag, the listener and the ripple alpha. Every position
 * reported is the Integer view tag that TagContainerLayout assigns.
 */
package com.selnevio.core.views.components;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import app.ui.widget2.TagAlphaUpdater;
import app.ui.widget2.TagClickTask;

/**
 * One tag of a {@link TagContainerLayout}: a rounded box with its text. A tap calls the listener's
 * onTagClick, a still press held past the long-press timeout its onTagLongClick (see TagClickTask);
 * a press shows a ripple that fades out. Selectable tags swap to the selected colours.
 */
public class TagView extends View {

    /**
     * Positions passed to these callbacks come from the tag view's view tag.
     */
    public interface OnTagClickListener {
        void onTagClick(int position, String text);

        void onTagLongClick(int position, String text);

        /** The cross of the tag was clicked (the tag asks to be removed). */
        default void onTagCrossClick(int position) {
        }

        /** A selected tag was dragged. */
        default void onSelectedTagDrag(int position, String text) {
        }
    }

    public String text = "";
    public OnTagClickListener listener;
    /**
     * Cleared on every ACTION_DOWN and set through setLongClickHandled. When true, ACTION_UP skips
     * onTagClick.
     */
    public boolean longClickHandled;
    public boolean moved;
    public boolean viewSelected;
    public boolean clickable = true;
    public boolean selectable;
    /**
     * Ripple alpha on a 0 to 255 scale; onDraw draws the ripple only while it is above 0.
     */
    public float rippleAlpha;
    public float touchX;
    public float touchY;
    public float downX;
    public float downY;
    /**
     * The platform's scaled touch slop, in pixels: how far a press may move and still count as a
     * tap.
     */
    public int touchSlop;
    public int horizontalPadding;
    public int verticalPadding;
    public float borderWidth;
    public float borderRadius;
    public int borderColor = Color.parseColor("#88F44336");
    public int backgroundColor = Color.parseColor("#33F44336");
    public int selectedBackgroundColor = Color.parseColor("#88F44336");
    public int textColor = Color.parseColor("#FF666666");
    public int rippleColor = Color.parseColor("#EEEEEE");
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint ripplePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF rect = new RectF();
    /**
     * A single task per view, posted on each press and removed on release or cancel.
     */
    public final TagClickTask longClickTask = new TagClickTask(this);

    public TagView(Context context, String text) {
        super(context);
        // Null text becomes an empty string, so measureText and drawText never receive null.
        this.text = text == null ? "" : text;
        float density = context.getResources().getDisplayMetrics().density;
        horizontalPadding = (int) (10 * density);
        verticalPadding = (int) (8 * density);
        borderWidth = 0.5f * density;
        borderRadius = 15 * density;
        paint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Static helpers through which the collaborating task and animation listener read or write
     * this view's touch and ripple state.
     */
    public static void setRippleAlpha(TagView owner, float alpha) {
        owner.rippleAlpha = alpha;
    }

    public static boolean isLongClickHandled(TagView owner) {
        return owner.longClickHandled;
    }

    public static void setLongClickHandled(TagView owner, boolean handled) {
        owner.longClickHandled = handled;
    }

    public static boolean isMoved(TagView owner) {
        return owner.moved;
    }

    public static OnTagClickListener getOnTagClickListener(TagView owner) {
        return owner.listener;
    }

    public String getText() {
        return text;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    /**
     * requestLayout is needed because the measured size depends on the text size.
     */
    public void setTextSize(float size) {
        paint.setTextSize(size);
        requestLayout();
    }

    public void setIsViewClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setIsViewSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setBorderWidth(float width) {
        this.borderWidth = width;
        invalidate();
    }

    public void setBorderColor(int color) {
        this.borderColor = color;
        invalidate();
    }

    public boolean getIsViewSelected() {
        return viewSelected;
    }

    public void selectView() {
        // A tag that is not selectable never changes state, and a call that changes nothing skips
        // the redraw.
        if (selectable && !viewSelected) {
            viewSelected = true;
            postInvalidate();
        }
    }

    public void deselectView() {
        if (selectable && viewSelected) {
            viewSelected = false;
            postInvalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Width is the text width plus padding and border on both sides. At density 2, text 100px
        // wide gives 100 + 40 + 2 = 142, and the int cast drops any fraction.
        int width = (int) (paint.measureText(text) + horizontalPadding * 2 + borderWidth * 2);
        // Height is the font's descent minus ascent (ascent is negative) plus vertical padding and
        // border on both sides.
        int height = (int) (metrics.descent - metrics.ascent + verticalPadding * 2 + borderWidth * 2);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(borderWidth, borderWidth, getWidth() - borderWidth, getHeight() - borderWidth);
        paint.setStyle(Paint.Style.FILL);
        // Drawing order matters: fill, then border, then ripple, then text, so the text stays on
        // top.
        paint.setColor(viewSelected ? selectedBackgroundColor : backgroundColor);
        canvas.drawRoundRect(rect, borderRadius, borderRadius, paint);
        if (borderWidth > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(borderWidth);
            paint.setColor(borderColor);
            canvas.drawRoundRect(rect, borderRadius, borderRadius, paint);
        }
        if (rippleAlpha > 0) {
            ripplePaint.setColor(rippleColor);
            ripplePaint.setAlpha((int) rippleAlpha);
            // The ripple circle is centred on the last touch-down point.
            canvas.drawCircle(touchX, touchY, Math.max(getWidth(), getHeight()), ripplePaint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Centres the text vertically. With height 60, ascent -28 and descent 8, the baseline is
        // 30 - (-20)/2 = 40.
        float baseline = getHeight() / 2f - (metrics.ascent + metrics.descent) / 2f;
        canvas.drawText(text, (getWidth() - paint.measureText(text)) / 2f, baseline, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When the tag is not clickable or has no listener, touches fall through to default View
        // handling, so there is no ripple and no callback.
        if (!clickable || listener == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = touchX = event.getX();
                downY = touchY = event.getY();
                moved = false;
                longClickHandled = false;
                showRipple();
                postDelayed(longClickTask, ViewConfiguration.getLongPressTimeout());
                // Returning true on ACTION_DOWN is what makes the view receive the following MOVE
                // and UP events.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Once set, moved stays true until the next press. A selected tag calls
                // onSelectedTagDrag on every move event beyond the slop, not just once.
                if (Math.abs(event.getX() - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop) {
                    moved = true;
                    if (viewSelected) {
                        listener.onSelectedTagDrag((Integer) getTag(), text);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Removing the pending task stops a long click from firing after the finger is
                // lifted.
                removeCallbacks(longClickTask);
                if (!longClickHandled && !moved) {
                    listener.onTagClick((Integer) getTag(), text);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture only drops the pending long click; no click is reported.
                removeCallbacks(longClickTask);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void showRipple() {
        // The animated value runs from 90 up to 255 and back to 0 over 300 ms, and TagAlphaUpdater
        // receives each frame along with 255f.
        ValueAnimator animator = ValueAnimator.ofFloat(90f, 255f, 0f);
        animator.setDuration(300);
        animator.addUpdateListener(new TagAlphaUpdater(this, 255f));
        animator.start();
    }
}
