/*
 * Arranges children on a grid of equal cells, with cell counts for the short and long axes read
 * from attributes (4 each by default). onMeasure splits the exact parent size into a cell size,
 * has each child's LayoutParams turn its cell coordinates and spans into a pixel rectangle, and
 * measures the child to exactly that size. onLayout only copies those stored rectangles onto the
 * children, so it relies on the measure pass before it. Every LayoutParams holds two cell sets,
 * and the orientation flag set while measuring selects which one is placed.
 */
package com.elnoren.core.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import app.cover.core.ResourceUtil;

public class CellLayout extends ViewGroup {
    /**
     * Used as a divisor in onMeasure, so it must be nonzero; a zero count throws
     * ArithmeticException.
     */
    public int shortAxisCells = 4;
    public int longAxisCells = 4;
    public int cellWidth;
    public int cellHeight;
    /**
     * Set in onMeasure to true exactly when the height is larger than the width, then handed to
     * computePosition to pick a cell set.
     */
    public boolean landscape;

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                final LayoutParams lp = (LayoutParams) child.getLayoutParams();
                // place the child in its position
                int childLeft = lp.x;
                int childTop = lp.y;
                child.layout(childLeft, childTop, childLeft + lp.width, childTop + lp.height);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        // Only EXACTLY and AT_MOST pass; in both cases the whole spec size is taken as this view's
        // size at the end.
        if (widthSpecMode == MeasureSpec.UNSPECIFIED || heightSpecMode == MeasureSpec.UNSPECIFIED) {
            throw new RuntimeException("CellLayout cannot have UNSPECIFIED dimensions");
        }

        // Example with shortAxisCells 4, longAxisCells 5 and a 1080 by 1920 spec: landscape is
        // true, cellHeight is 1920 / 5 = 384 and cellWidth is 1080 / 4 = 270; a 1920 by 1080 spec
        // takes the other branch, giving cellHeight 1080 / 4 = 270 and cellWidth 1920 / 5 = 384.
        landscape = heightSpecSize > widthSpecSize;
        int columnCount = shortAxisCells;
        int rowCount = longAxisCells;
        if (landscape) {
            cellHeight = heightSpecSize / rowCount;
            cellWidth = widthSpecSize / columnCount;
        } else {
            cellHeight = heightSpecSize / columnCount;
            cellWidth = widthSpecSize / rowCount;
        }
        int count = getChildCount();
        // Measure all the children, then the CellLayout itself
        for (int i = 0; i < count; ++i) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // computePosition overwrites lp.width and lp.height with the cell rectangle, so any
            // size the child declared is replaced before the specs below are built.
            lp.computePosition(cellWidth, cellHeight, landscape);
            // EXACTLY specs leave the child no choice of size; GONE children are measured too but
            // get no bounds in onLayout.
            int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY);
            int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
            child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
        }
        setMeasuredDimension(widthSpecSize, heightSpecSize);
    }

    /**
     * Only stores the count; nothing requests a new layout, so the change shows on the next
     * measure pass.
     */
    public void setLongAxisCells(int longAxisCells) {
        this.longAxisCells = longAxisCells;
    }

    public void setShortAxisCells(int shortAxisCells) {
        this.shortAxisCells = shortAxisCells;
    }

    @Override
    public LayoutParams generateDefaultLayoutParams() {
        // Cell (0, 0) spanning one cell in both orientations; the MATCH_PARENT size set by that
        // constructor is replaced in onMeasure.
        return new LayoutParams(0, 0, 1, 1);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    public LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        // The cell fields are not read from the source, so they keep the field defaults: position
        // 0, 0 and spans of 1.
        return new LayoutParams(lp);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // ViewGroup passes parameters that fail this check through generateLayoutParams, which
        // keeps the casts in onMeasure and onLayout valid.
        return p instanceof LayoutParams;
    }

    public static class LayoutParams extends MarginLayoutParams {
        public int cellX;

        public int cellY;

        public int cellHSpan = 1;

        public int cellVSpan = 1;

        public int x;

        public int y;

        public int landscapeCellX;

        public int landscapeCellY;

        public int landscapeCellHSpan = 1;

        public int landscapeCellVSpan = 1;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);

            TypedArray a = c.obtainStyledAttributes(attrs, ResourceUtil.getStyleable(c, "CellLayout_Layout"));
            // -1 marks cellX as absent and switches to the portrait attribute form, where
            // portraitCellX is required and the landscape set is read separately; an explicit -1
            // is treated the same as absent.
            cellX = a.getInt(ResourceUtil.getStyleableIndex(c, "CellLayout_Layout_cellX"), -1);
            if (cellX == -1) {
                cellX = a.getInt(ResourceUtil.getStyleableIndex(c, "CellLayout_Layout_portraitCellX"), -1);
                if (cellX == -1) {
                    throw new IllegalArgumentException("Must set \"CellLayout.cellX\" or \"CellLayout.portraitCellX\".");
                }
                cellY = a.getInt(ResourceUtil.getStyleableIndex(c, "CellLayout_Layout_portraitCellY"), 0);
                cellHSpan = a.getInt(ResourceUtil.getStyleableIndex(c, "CellLayout_Layout_portraitCellHSpan"), 1);
                cellVSpan = a.getInt(ResourceUtil.getStyleableIndex(c, "CellLayout_Layout_portraitCellVSpan"), 1);
                landscapeCellX = a.getInt(ResourceUtil.getStyleableIndex(c, "CellLayout_Layout_landscapeCellX"), 0);
                landscapeCellY = a.getInt(ResourceUtil.getStyleableIndex(c, "CellLayout_Layout_landscapeCellY"), 0);
                landscapeCellHSpan = a.getInt(ResourceUtil.getStyleableIndex(c, "CellLayout_Layout_landscapeCellHSpan"), 1);
                landscapeCellVSpan = a.getInt(ResourceUtil.getStyleableIndex(c, "CellLayout_Layout_landscapeCellVSpan"), 1);
            } else {
                cellY = a.getInt(ResourceUtil.getStyleableIndex(c, "CellLayout_Layout_cellY"), 0);
                cellHSpan = a.getInt(ResourceUtil.getStyleableIndex(c, "CellLayout_Layout_cellHSpan"), 1);
                cellVSpan = a.getInt(ResourceUtil.getStyleableIndex(c, "CellLayout_Layout_cellVSpan"), 1);
                landscapeCellX = cellX;
                landscapeCellY = cellY;
                landscapeCellHSpan = cellHSpan;
                landscapeCellVSpan = cellVSpan;
            }
            a.recycle();
        }

        public void setCells(int cellX, int cellY, int cellHSpan, int cellVSpan, int landscapeCellX,
                int landscapeCellY, int landscapeCellHSpan, int landscapeCellVSpan) {
            this.cellX = cellX;
            this.cellY = cellY;
            this.cellHSpan = cellHSpan;
            this.cellVSpan = cellVSpan;
            this.landscapeCellX = landscapeCellX;
            this.landscapeCellY = landscapeCellY;
            this.landscapeCellHSpan = landscapeCellHSpan;
            this.landscapeCellVSpan = landscapeCellVSpan;
        }

        /**
         * Example for the landscape branch with cellWidth 270, cellX 1, cellHSpan 2 and 8 pixel
         * left and right margins: width = 2 * 270 - 8 - 8 = 524 and x = 1 * 270 + 8 = 278, so the
         * child covers 278 to 802 and the margins sit inside the two cells.
         */
        public void computePosition(int cellWidth, int cellHeight, boolean landscape) {
            if (landscape) {
                width = cellHSpan * cellWidth - leftMargin - rightMargin;
                height = cellVSpan * cellHeight - topMargin - bottomMargin;
                x = cellX * cellWidth + leftMargin;
                y = cellY * cellHeight + topMargin;
            } else {
                // The landscapeCell* set is used when the flag is false, the cell* set when it is
                // true.
                width = landscapeCellHSpan * cellWidth - leftMargin - rightMargin;
                height = landscapeCellVSpan * cellHeight - topMargin - bottomMargin;
                x = landscapeCellX * cellWidth + leftMargin;
                y = landscapeCellY * cellHeight + topMargin;
            }
        }

        public LayoutParams(int cellX, int cellY, int cellHSpan, int cellVSpan) {
            this(cellX, cellY, cellHSpan, cellVSpan, cellX, cellY, cellHSpan, cellVSpan);
        }

        public LayoutParams(int cellX, int cellY, int cellHSpan, int cellVSpan, int landscapeCellX,
                int landscapeCellY, int landscapeCellHSpan, int landscapeCellVSpan) {
            super(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            setCells(cellX, cellY, cellHSpan, cellVSpan, landscapeCellX, landscapeCellY, landscapeCellHSpan,
                    landscapeCellVSpan);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    public CellLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CellLayout(Context context) {
        this(context, null);
    }

    public CellLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceUtil.getStyleable(context, "CellLayout"), defStyle, 0);
        shortAxisCells = a.getInt(ResourceUtil.getStyleableIndex(context, "CellLayout_shortAxisCells"), 4);
        longAxisCells = a.getInt(ResourceUtil.getStyleableIndex(context, "CellLayout_longAxisCells"), 4);
        a.recycle();
    }
}
