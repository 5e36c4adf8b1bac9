/*
 * RecyclerView with no behaviour of its own added.
 */
package com.elnoren.bookshelf.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The list of books on the batch-edit shelf screen.
 */
public class BookShelfRecyclerView extends RecyclerView {

    public BookShelfRecyclerView(Context context) {
        super(context);
    }

    /**
     * The constructor that layout inflation uses when the view is declared in XML.
     */
    public BookShelfRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BookShelfRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
