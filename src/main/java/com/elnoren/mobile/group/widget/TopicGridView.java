package com.elnoren.mobile.group.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import app.group.ui.actions.GridItemClickListener;
import app.group.ui.actions.GridItemLongClickListener;

/**
 * Grid of a topic's pictures, three to a row with square cells; the cells come from a
 * GridAdapter and clicks and long clicks are reported with the cell's position.
 */
public class TopicGridView extends ViewGroup {

    private static final int COLUMNS = 3;

    /** Supplies the cells. */
    public interface GridAdapter {
        int getCount();

        View getView(View convertView, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(View view, int position);
    }

    /** Click on a cell, as the cell listeners report it. */
    public interface OnTopClickListener {
        void onTopClick(View view, int position);
    }

    /** Long click on a cell; true when handled. */
    public interface OnTopLongClickListener {
        boolean onTopLongClick(View view, int position);
    }

    public OnTopLongClickListener onTopLongClickListener;
    private OnTopClickListener onTopClickListener;
    private GridAdapter adapter;
    private final int spacing;

    public TopicGridView(Context context) {
        this(context, null);
    }

    public TopicGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = (int) (4 * getResources().getDisplayMetrics().density);
    }

    public void setAdapter(GridAdapter adapter) {
        this.adapter = adapter;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        onTopClickListener = listener == null ? null : new OnTopClickListener() {
            @Override
            public void onTopClick(View view, int position) {
                listener.onItemClick(view, position);
            }
        };
    }

    public void setOnItemLongClickListener(final OnItemLongClickListener listener) {
        onTopLongClickListener = listener == null ? null : new OnTopLongClickListener() {
            @Override
            public boolean onTopLongClick(View view, int position) {
                return listener.onItemLongClick(view, position);
            }
        };
    }

    public static OnTopClickListener getOnTopClickListener(TopicGridView view) {
        return view.onTopClickListener;
    }

    /** Rebuilds the cells from the adapter, reusing the existing cell views. */
    public void notifyDataSetChanged() {
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            View old = i < getChildCount() ? getChildAt(i) : null;
            View cell = adapter.getView(old, i);
            if (cell != old) {
                if (old != null) {
                    removeViewAt(i);
                }
                addView(cell, i);
            }
            cell.setOnClickListener(new GridItemClickListener(this, i));
            cell.setOnLongClickListener(new GridItemLongClickListener(this, cell, i));
        }
        while (getChildCount() > count) {
            removeViewAt(getChildCount() - 1);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = (width - spacing * (COLUMNS - 1)) / COLUMNS;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY));
        }
        int rows = (count + COLUMNS - 1) / COLUMNS;
        int height = rows == 0 ? 0 : rows * cell + (rows - 1) * spacing;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int col = i % COLUMNS;
            int row = i / COLUMNS;
            int left = col * (child.getMeasuredWidth() + spacing);
            int top = row * (child.getMeasuredHeight() + spacing);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }
}
