/*
 * State lives in two fields: currentItem, the resting index, and scrollOffset, the pixel turn away
 * from it. Drags go from the GestureDetector into scrollBy; a fling starts the Scroller, and
 * computeScroll feeds its positions into scrollBy as deltas each frame. When a touch ends with no
 * fling, or the fling finishes, settle folds the offset into currentItem and resets it to zero.
 * onDraw renders rows from those two fields alone, so every state change ends with invalidate.
 */
package com.elnoren.pickerview.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.elnoren.pickerview.adapter.WheelAdapter;

import app.common.picker.listener.WheelItemSelectListener;

/**
 * A vertical wheel of items: the item in the middle row is the selected one. Dragging or flinging
 * turns the wheel; when it comes to rest it settles on a row and tells the listener the new index.
 * Items come from a WheelAdapter; the wheel can be cyclic, carry a label after the middle item and
 * draw its rows smaller away from the middle (curved).
 */
public class WheelView extends View {

    public enum DividerType {
        FILL, WRAP
    }

    /**
     * The number of rows the measured height fits; onDraw also paints one extra row beyond them on
     * each side.
     */
    private static final int VISIBLE_ITEMS = 7;

    private WheelAdapter adapter;
    private WheelItemSelectListener listener;
    private final Paint outPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect textBounds = new Rect();
    private final Scroller scroller;
    private final GestureDetector gestureDetector;

    private DividerType dividerType = DividerType.FILL;
    private float lineSpacingMultiplier = 1.6f;
    private int gravity = Gravity.CENTER;
    private String label;
    private boolean cyclic = true;
    private boolean curved = true;
    private int textPaddingLeft;
    private int textPaddingRight;

    /** Index of the item at rest in the middle row. */
    private int currentItem;
    /** How far the wheel is turned from currentItem, in pixels (positive: towards later items). */
    private float scrollOffset;
    /**
     * The Scroller's previous Y, so each frame passes on only the change since the last one.
     */
    private int lastScrollerY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        setTextSize(18);
        outPaint.setColor(0xffa8a8a8);
        centerPaint.setColor(0xff2a2a2a);
        dividerPaint.setColor(0xffd5d5d5);
        dividerPaint.setStrokeWidth(1f);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A touch stops any running fling where it is.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is the previous Y minus the current one, so moving the finger up turns
                // the wheel toward later items.
                scrollBy(distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastScrollerY = 0;
                // Velocity is negated to match scrollOffset's direction; the fling starts at 0
                // with lastScrollerY reset, and its wide bounds leave stopping at the ends to
                // computeScroll.
                scroller.fling(0, 0, 0, (int) -velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                invalidate();
                return true;
            }
        });
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        scrollOffset = 0;
        // Keeps the index inside the new range: index 30 with a 28-item adapter becomes 27, and an
        // empty adapter gives 0.
        currentItem = Math.max(0, Math.min(currentItem, getItemsCount() - 1));
        requestLayout();
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setOnItemSelectedListener(WheelItemSelectListener listener) {
        this.listener = listener;
    }

    public void setCurrentItem(int index) {
        // Stops a running fling so it cannot carry the wheel away from the new index; unlike
        // settle, this never calls the listener.
        scroller.forceFinished(true);
        scrollOffset = 0;
        currentItem = getItemsCount() == 0 ? 0 : Math.max(0, Math.min(index, getItemsCount() - 1));
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Text size in sp. */
    public void setTextSize(int size) {
        // Sizes in sp follow the user's font setting; both paints change together, and since row
        // height follows the text, a new layout is requested.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        outPaint.setTextSize(px);
        centerPaint.setTextSize(px);
        requestLayout();
        invalidate();
    }

    public void setTextColorCenter(int color) {
        centerPaint.setColor(color);
        invalidate();
    }

    public void setTextColorOut(int color) {
        outPaint.setColor(color);
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerPaint.setColor(color);
        invalidate();
    }

    public void setDividerType(DividerType dividerType) {
        this.dividerType = dividerType;
        invalidate();
    }

    public void setLineSpacingMultiplier(float multiplier) {
        // Zero or negative values are ignored.
        if (multiplier > 0) {
            lineSpacingMultiplier = multiplier;
            requestLayout();
            invalidate();
        }
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
        invalidate();
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setCurved(Boolean curved) {
        this.curved = curved != null && curved;
        invalidate();
    }

    /** Space before the text of each row, in pixels. */
    public void setPaddingLeft(int padding) {
        textPaddingLeft = padding;
        invalidate();
    }

    /** Space after the text of each row, in pixels. */
    public void setPaddingRight(int padding) {
        textPaddingRight = padding;
        invalidate();
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private float getItemHeight() {
        Paint.FontMetrics fm = centerPaint.getFontMetrics();
        // Row height is the font's ascent-to-descent span times the spacing; a 30px span at 1.6
        // gives 48px rows.
        return (fm.descent - fm.ascent) * lineSpacingMultiplier;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for seven rows plus vertical padding, e.g. 336px plus padding for 48px rows;
        // resolveSize then keeps within the parent's limits, while the width takes what the parent
        // offers.
        int height = (int) Math.ceil(getItemHeight() * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    private void scrollBy(float dy) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        float itemHeight = getItemHeight();
        scrollOffset += dy;
        // A non-cyclic wheel cannot turn past its first or last item: with 12 items, currentItem 0
        // and 48px rows, the offset stays between 0 and 528.
        if (!cyclic) {
            float min = -currentItem * itemHeight;
            float max = (count - 1 - currentItem) * itemHeight;
            scrollOffset = Math.max(min, Math.min(max, scrollOffset));
        }
        invalidate();
    }

    /** Settles the wheel on the row nearest to the middle and tells the listener. */
    private void settle() {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        // Rounds to the nearest row: 70px over 48px rows is 1.46, so the wheel moves one row on.
        int steps = Math.round(scrollOffset / getItemHeight());
        int index = currentItem + steps;
        // A cyclic wheel wraps, so with 12 items index -1 becomes 11; otherwise the index is
        // clamped to the list.
        index = cyclic ? ((index % count) + count) % count : Math.max(0, Math.min(count - 1, index));
        scrollOffset = 0;
        boolean changed = index != currentItem;
        currentItem = index;
        invalidate();
        if (changed && listener != null) {
            listener.onItemSelected(index);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector runs first so that a fling begun by this UP has already started the
        // Scroller; settling is then left to computeScroll.
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            settle();
        }
        if (action == MotionEvent.ACTION_DOWN && getParent() != null) {
            // Keeps parent views from taking over a drag that started here.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            // Applies only the change since the last frame, with the same clamping as a drag.
            scrollBy(y - lastScrollerY);
            lastScrollerY = y;
            // A non-cyclic fling that hits an end before its planned stop is cut short so that
            // settle runs at once.
            if (!cyclic && (scroller.getFinalY() != y) && isAtEnd()) {
                scroller.forceFinished(true);
            }
            if (scroller.isFinished()) {
                settle();
            } else {
                postInvalidateOnAnimation();
            }
        }
    }

    private boolean isAtEnd() {
        float itemHeight = getItemHeight();
        // True when the offset sits at or past the limits scrollBy clamps to.
        return scrollOffset <= -currentItem * itemHeight
                || scrollOffset >= (getItemsCount() - 1 - currentItem) * itemHeight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        float itemHeight = getItemHeight();
        // The middle row is centred in the area inside the view's padding; the two dividers mark
        // its top and bottom.
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float top = centerY - itemHeight / 2;
        float bottom = centerY + itemHeight / 2;
        float dividerStart = 0;
        float dividerEnd = getWidth();
        // WRAP narrows the dividers to the resting item's text width plus half a row on each side.
        if (dividerType == DividerType.WRAP && count > 0) {
            String text = String.valueOf(adapter.getItem(currentItem));
            float w = centerPaint.measureText(text);
            dividerStart = (getWidth() - w) / 2 - itemHeight / 2;
            dividerEnd = (getWidth() + w) / 2 + itemHeight / 2;
        }
        canvas.drawLine(dividerStart, top, dividerEnd, top, dividerPaint);
        canvas.drawLine(dividerStart, bottom, dividerEnd, bottom, dividerPaint);
        if (count == 0) {
            return;
        }
        // floor keeps rest within [0, itemHeight): offset 70 with 48px rows gives steps 1 and rest
        // 22, so currentItem+1 is drawn 22px above the middle.
        int steps = (int) Math.floor(scrollOffset / itemHeight);
        float rest = scrollOffset - steps * itemHeight;
        // Four rows each side, nine in all, so rows coming in at the edges are already drawn while
        // scrolling.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + steps + i;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float rowCenter = centerY + i * itemHeight - rest;
            float distance = Math.abs(rowCenter - centerY) / itemHeight;
            // Only the row within half a row of the middle is drawn in the centre paint.
            boolean middle = distance < 0.5f;
            Paint paint = middle ? centerPaint : outPaint;
            String text = String.valueOf(adapter.getItem(index));
            if (middle && label != null) {
                text = text + label;
            }
            // Curved rows shrink vertically by a tenth per row of distance, down to 0.6: a row
            // three rows out is drawn at 0.7.
            float scale = curved ? Math.max(0.6f, 1f - distance * 0.1f) : 1f;
            canvas.save();
            float x = getTextX(paint, text);
            canvas.scale(1f, scale, x, rowCenter);
            paint.getTextBounds(text, 0, text.length(), textBounds);
            // Subtracting the glyph bounds' centre puts the text's visual middle, not its
            // baseline, on the row centre.
            canvas.drawText(text, x, rowCenter - textBounds.exactCenterY(), paint);
            canvas.restore();
        }
    }

    private float getTextX(Paint paint, String text) {
        float width = paint.measureText(text);
        int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        if (horizontal == Gravity.LEFT || horizontal == Gravity.START) {
            // Left and right alignment add the view's own padding to the text padding from
            // setPaddingLeft and setPaddingRight.
            return getPaddingLeft() + textPaddingLeft;
        }
        if (horizontal == Gravity.RIGHT || horizontal == Gravity.END) {
            return getWidth() - getPaddingRight() - textPaddingRight - width;
        }
        // Centred text shifts by half the difference of the two text paddings: 20 left and 0 right
        // moves it 10px right.
        return (getWidth() - width) / 2f + (textPaddingLeft - textPaddingRight) / 2f;
    }
}
