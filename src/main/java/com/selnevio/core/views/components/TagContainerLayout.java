/*
 * Keeps a list of strings and one TagView child per string, and arranges those children in rows
 * that wrap. setTags rebuilds every child from the list. It stamps each child with its index as
 * the view tag, which TagView passes back to the click listener as the position. onMeasure and
 * onLayout walk the children with the same wrapping rule, so the measured height matches the rows
 * that are laid out. onDraw strokes a rounded border around the whole container. Text size,
 * clickable and selectable settings reach only the children that setTags creates afterwards, so
 * set them before calling setTags.
 */
package com.selnevio.core.views.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays its tags out in rows, wrapping to a new row when one is full, and draws a rounded border
 * around them. Each tag holds its position as its view tag.
 */
public class TagContainerLayout extends ViewGroup {

    /**
     * tags and tagViews are parallel lists: index i of each is the same tag. setTags and removeTag
     * keep them aligned, and the view tag of tagViews.get(i) holds i.
     */
    public final List<String> tags = new ArrayList<>();
    public final List<TagView> tagViews = new ArrayList<>();
    public TagView.OnTagClickListener onTagClickListener;
    public boolean tagViewClickable = true;
    public boolean tagViewSelectable;
    public float borderWidth;
    public float borderRadius;
    /**
     * Default stroke colour for the container border; setBorderColor replaces it and redraws.
     */
    public int borderColor = Color.parseColor("#22FF0000");
    public float tagTextSize;
    public int horizontalInterval;
    public int verticalInterval;
    public int tagViewState;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF rect = new RectF();

    public TagContainerLayout(Context context) {
        this(context, null);
    }

    public TagContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sizes are given in dp and converted to pixels. At density 2 the border is 1px, the
        // radius 20px and each gap 10px. Text size uses scaledDensity, so it follows the user's
        // font scale.
        float density = context.getResources().getDisplayMetrics().density;
        borderWidth = 0.5f * density;
        borderRadius = 10 * density;
        horizontalInterval = (int) (5 * density);
        verticalInterval = (int) (5 * density);
        tagTextSize = 14 * context.getResources().getDisplayMetrics().scaledDensity;
        // A ViewGroup skips onDraw by default; without this line the border would never be drawn.
        setWillNotDraw(false);
    }

    public void setBorderWidth(float width) {
        this.borderWidth = width;
        invalidate();
    }

    public void setBorderColor(int color) {
        this.borderColor = color;
        invalidate();
    }

    /**
     * Only tag views created by a later setTags call pick up this size; existing tags keep their
     * own.
     */
    public void setTagTextSize(float size) {
        this.tagTextSize = size;
    }

    /**
     * Like the text size, this and the selectable flag reach only tags built by the next setTags.
     */
    public void setIsTagViewClickable(boolean clickable) {
        this.tagViewClickable = clickable;
    }

    public void setIsTagViewSelectable(boolean selectable) {
        this.tagViewSelectable = selectable;
    }

    /**
     * Unlike the other settings, the listener is also pushed to the tag views that already exist.
     */
    public void setOnTagClickListener(TagView.OnTagClickListener listener) {
        this.onTagClickListener = listener;
        for (TagView tagView : tagViews) {
            tagView.setOnTagClickListener(listener);
        }
    }

    /** 0 while idle; a tag's long click fires only in this state. */
    public int getTagViewState() {
        return tagViewState;
    }

    /**
     * A null list leaves the container empty. Every call throws away the old views, so any
     * selection state on them is lost.
     */
    public void setTags(List<String> list) {
        tags.clear();
        if (list != null) {
            tags.addAll(list);
        }
        removeAllViews();
        tagViews.clear();
        for (int i = 0; i < tags.size(); i++) {
            TagView tagView = new TagView(getContext(), tags.get(i));
            // The index as the view tag is what TagView casts back to Integer when it reports a
            // click, long click or drag.
            tagView.setTag(i);
            tagView.setTextSize(tagTextSize);
            tagView.setIsViewClickable(tagViewClickable);
            tagView.setIsViewSelectable(tagViewSelectable);
            tagView.setOnTagClickListener(onTagClickListener);
            tagViews.add(tagView);
            addView(tagView);
        }
        // postInvalidate queues the redraw, so it also works when called off the UI thread.
        postInvalidate();
    }

    public List<String> getTags() {
        // Returns a copy, so a caller that changes the result does not touch the container's list.
        return new ArrayList<>(tags);
    }

    public TagView getTagView(int position) {
        // A position outside 0..size-1 makes ArrayList.get throw IndexOutOfBoundsException.
        return tagViews.get(position);
    }

    public List<Integer> getSelectedTagViewPositions() {
        List<Integer> positions = new ArrayList<>();
        for (int i = 0; i < tagViews.size(); i++) {
            if (tagViews.get(i).getIsViewSelected()) {
                positions.add(i);
            }
        }
        return positions;
    }

    public List<String> getSelectedTagViewText() {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < tagViews.size(); i++) {
            if (tagViews.get(i).getIsViewSelected()) {
                // Text is read from tags at the same index, which relies on the two lists staying
                // aligned.
                texts.add(tags.get(i));
            }
        }
        return texts;
    }

    public void deselectAll() {
        for (TagView tagView : tagViews) {
            // deselectView does nothing on tags that are not selectable.
            tagView.deselectView();
        }
    }

    /** Takes the tag at position out; the tags after it move up one place. */
    public void removeTag(int position) {
        // Both lists drop the same index. Only the views after it are renumbered: removing 1 from
        // [a, b, c] changes c's view tag from 2 to 1, while a keeps 0.
        tags.remove(position);
        removeView(tagViews.remove(position));
        for (int i = position; i < tagViews.size(); i++) {
            tagViews.get(i).setTag(i);
        }
        postInvalidate();
    }

    /** Selects the tag at position if it is not selected, else deselects it. */
    public void toggleTag(int position) {
        TagView tagView = tagViews.get(position);
        if (tagView.getIsViewSelected()) {
            tagView.deselectView();
        } else {
            tagView.selectView();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured first so their measured widths are known before rows are counted.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int available = widthSize - getPaddingLeft() - getPaddingRight();
        int rowWidth = 0;
        int rowHeight = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            // The rowWidth > 0 test puts a child wider than the available width alone on its own
            // row, instead of first closing an empty row. With 300 available, 120-wide children
            // and a 10 gap, rowWidth is 260 after two children, and 260 + 120 > 300 starts a new
            // row for the third.
            if (rowWidth > 0 && rowWidth + w > available) {
                height += rowHeight + verticalInterval;
                rowWidth = 0;
                rowHeight = 0;
            }
            rowWidth += w + horizontalInterval;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // The last row adds its height with no vertical gap after it, plus the top and bottom
        // padding.
        height += rowHeight + getPaddingTop() + getPaddingBottom();
        // resolveSize honours an EXACTLY or AT_MOST height spec and uses the computed height only
        // when the spec allows it.
        setMeasuredDimension(widthSize, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The right wrap limit in the view's own coordinates; x starts at paddingLeft, so this
        // matches the width that onMeasure uses.
        int available = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // This is the same wrapping rule as onMeasure, so the rows here add up to the measured
            // height.
            if (x > getPaddingLeft() && x + w > available) {
                x = getPaddingLeft();
                y += rowHeight + verticalInterval;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + horizontalInterval;
            rowHeight = Math.max(rowHeight, h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (borderWidth > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(borderWidth);
            paint.setColor(borderColor);
            // The rectangle is inset by the stroke width on every side so the border stays inside
            // the view bounds.
            rect.set(borderWidth, borderWidth, getWidth() - borderWidth, getHeight() - borderWidth);
            canvas.drawRoundRect(rect, borderRadius, borderRadius, paint);
        }
    }
}
