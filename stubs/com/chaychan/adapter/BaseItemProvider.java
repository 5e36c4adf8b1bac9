package com.chaychan.adapter;

import android.content.Context;

import java.util.List;

/**
 * Stands in for the item provider of chaychan's MultipleItemRvAdapter library (BaseItemProvider), an
 * add-on of BaseRecyclerViewAdapterHelper that no registry here serves (JitPack only): one row type
 * of a multi-type adapter, with its layout and its binding. Only the members called.
 */
public abstract class BaseItemProvider<T, V> {
    /** The context of the list, set when the provider is registered. */
    public Context mContext;
    /** The items of the adapter. */
    public List<T> mData;

    /** The row type. */
    public abstract int viewType();

    /** The layout of the row. */
    public abstract int layout();

    /** Binds the item to the row. */
    public abstract void convert(V helper, T data, int position);
}
