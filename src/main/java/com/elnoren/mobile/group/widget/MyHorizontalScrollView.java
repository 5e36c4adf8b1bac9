package com.elnoren.mobile.group.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * 横向滚动的已选图片条：一个适配者给出格子数和每个格子的视图，点击格子交给点击回调。
 */
public class MyHorizontalScrollView extends HorizontalScrollView {

    /**
     * The strip's adapter (getCount, getView) and its item click callback (onItemSelected) share
     * this one type; each implementer fills in the part it plays.
     */
    public interface AlbumItemSelectCallback {
        default int getCount() {
            return 0;
        }

        default View getView(View convertView, int position) {
            return convertView;
        }

        default void onItemSelected(View view, int position) {
        }
    }

    public LinearLayout container;
    public AlbumItemSelectCallback adapter;
    public AlbumItemSelectCallback itemClickListener;

    public MyHorizontalScrollView(Context context) {
        super(context);
        init(context);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        addView(container, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdpter(AlbumItemSelectCallback adapter) {
        this.adapter = adapter;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(AlbumItemSelectCallback listener) {
        this.itemClickListener = listener;
    }

    /**
     * Rebinds every cell, reusing the cell views already shown, and drops cells past the count.
     */
    public void notifyDataSetChanged() {
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View old = i < container.getChildCount() ? container.getChildAt(i) : null;
            View cell = adapter.getView(old, i);
            if (cell != old) {
                if (old != null) {
                    container.removeViewAt(i);
                }
                container.addView(cell, i);
            }
            final int position = i;
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemSelected(v, position);
                    }
                }
            });
        }
        while (container.getChildCount() > count) {
            container.removeViewAt(container.getChildCount() - 1);
        }
    }
}
