/*
 * Sets up delegation: BaseItemProvider's layout and viewType return the abstract getLayoutId and
 * getViewType. convert copies the adapter's context and data into fields before calling bindItem,
 * so a subclass can use them while binding.
 */
package app.common.adapter;

import android.content.Context;

import java.util.List;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.BaseItemProvider;

/**
 * One row type of a multi-type list (an item provider of the list adapter): its layout, its view type and
 * its binding, under readable names. The list adapter calls the provider's own members, which go to these.
 */
public abstract class ItemAdapter<T, V extends BaseViewHolder> extends BaseItemProvider<T, V> {
    /** The context of the list, taken from the adapter before each bind. */
    public Context context;
    /** The items of the list, taken from the adapter before each bind. */
    public List<T> items;

    /**
     * The layout the list inflates for rows of this type.
     */
    public abstract int getLayoutId();

    /**
     * Distinguishes this row type from the other providers of the same list.
     */
    public abstract int getViewType();

    public abstract void bindItem(V holder, T item, int position);

    /** Clears what the row type keeps between binds; a row type that keeps nothing has nothing to clear. */
    public void reset() {
    }

    @Override
    public int layout() {
        return getLayoutId();
    }

    @Override
    public int viewType() {
        return getViewType();
    }

    @Override
    public void convert(V holder, T item, int position) {
        // mContext and mData are BaseItemProvider's fields, so context and items stay null until
        // the first convert.
        context = mContext;
        items = mData;
        bindItem(holder, item, position);
    }
}
