package app.common.adapter;

import android.content.Context;

import java.util.List;

import b.e.a.a.a.p;
import b.h.a.a_2;

/**
 * One row type of a multi-type list (an item provider of the list adapter): its layout, its view type and
 * its binding, under readable names. The list adapter calls the provider's own members, which go to these.
 */
public abstract class ItemAdapter<T, V extends p> extends a_2<T, V> {
    /** The context of the list, taken from the adapter before each bind. */
    public Context context;
    /** The items of the list, taken from the adapter before each bind. */
    public List<T> items;

    public abstract int getLayoutId();

    public abstract int getViewType();

    public abstract void bindItem(V holder, T item, int position);

    /** Clears what the row type keeps between binds; a row type that keeps nothing has nothing to clear. */
    public void reset() {
    }

    @Override
    public int a() {
        return getLayoutId();
    }

    @Override
    public int b() {
        return getViewType();
    }

    @Override
    public void a(V holder, T item, int position) {
        context = a;
        items = b;
        bindItem(holder, item, position);
    }
}
