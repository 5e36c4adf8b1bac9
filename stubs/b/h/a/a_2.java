package b.h.a;

import android.content.Context;

import java.util.List;

/**
 * Stands in for the item provider of the BaseRecyclerViewAdapterHelper library (BaseItemProvider):
 * one row type of a multi-type adapter, with its layout and its binding. Only the members called.
 */
public abstract class a_2<T, V> {
    /** The context of the list, set when the provider is registered. */
    public Context a;
    /** The items of the adapter. */
    public List<T> b;

    /** The row type. */
    public abstract int b();

    /** The layout of the row. */
    public abstract int a();

    /** Binds the item to the row. */
    public abstract void a(V holder, T item, int position);
}
