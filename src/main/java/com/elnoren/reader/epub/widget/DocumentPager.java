/*
 * A RecyclerView that reports real size changes to one listener, passing itself so the listener
 * can read the new width and height and lay the pages out again.
 */
package com.elnoren.reader.epub.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * The list the epub pages scroll in; tells a listener when its size changes, so that the pages can be laid out
 * again for the new size.
 */
public class DocumentPager extends RecyclerView {

    public interface OnSizeChangedListener {
        void onSizeChanged(View view);
    }

    private OnSizeChangedListener onSizeChangedListener;

    public DocumentPager(Context context) {
        super(context);
    }

    public DocumentPager(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DocumentPager(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnSizeChangedListener(OnSizeChangedListener listener) {
        this.onSizeChangedListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only a change in width or height notifies; the first layout counts, since the old size
        // is then 0 by 0, e.g. 0x0 to 1080x1920.
        if (onSizeChangedListener != null && (w != oldw || h != oldh)) {
            onSizeChangedListener.onSizeChanged(this);
        }
    }
}
