/*
 * Unlike the library's adapter, which builds on BaseQuickAdapter with headers and footers, this is
 * a plain RecyclerView.Adapter: a row's position indexes data directly, with no header offset.
 */
package com.chaychan.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Stands in for the multi-type adapter of chaychan's MultipleItemRvAdapter library
 * (MultipleItemRvAdapter, with its ProviderDelegate), an add-on of BaseRecyclerViewAdapterHelper
 * that no registry here serves (JitPack only): each row type is drawn by the provider registered
 * for it. Only the members called.
 */
public abstract class MultipleItemRvAdapter<T, V extends BaseViewHolder> extends RecyclerView.Adapter<V> {
    /** The providers by row type. */
    public final ProviderDelegate mProviderDelegate = new ProviderDelegate();
    public List<T> data;

    public MultipleItemRvAdapter(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
    }

    /** Registers the providers (after the constructor). */
    public void finishInitialize() {
        registerItemProvider();
    }

    /** Creates and registers one provider per row type. */
    public abstract void registerItemProvider();

    /** The row type of the item. */
    public abstract int getViewType(T item);

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return getViewType(data.get(position));
    }

    @Override
    @SuppressWarnings("unchecked")
    public V onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseItemProvider<T, V> provider = mProviderDelegate.providers.get(viewType);
        provider.mContext = parent.getContext();
        provider.mData = data;
        View view = LayoutInflater.from(parent.getContext()).inflate(provider.layout(), parent, false);
        return (V) createHolder(provider, view);
    }

    /** The holder of the provider's own holder type (its second type argument), as the library makes it. */
    private BaseViewHolder createHolder(BaseItemProvider<T, V> provider, View view) {
        for (Class<?> c = provider.getClass(); c != null; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (!(type instanceof ParameterizedType)) {
                continue;
            }
            Type[] args = ((ParameterizedType) type).getActualTypeArguments();
            if (args.length > 1 && args[1] instanceof Class && BaseViewHolder.class.isAssignableFrom((Class<?>) args[1])) {
                try {
                    return (BaseViewHolder) ((Class<?>) args[1]).getConstructor(View.class).newInstance(view);
                } catch (ReflectiveOperationException e) {
                    break;
                }
            }
        }
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(V holder, int position) {
        // Only convert is called; the library also wires row clicks and long clicks to the
        // provider's own click handlers.
        mProviderDelegate.providers.get(holder.getItemViewType()).convert(holder, data.get(position), position);
    }

    /** The providers of the adapter, one per row type. */
    public class ProviderDelegate {
        final SparseArray<BaseItemProvider<T, V>> providers = new SparseArray<>();

        public void registerProvider(BaseItemProvider provider) {
            providers.put(provider.viewType(), provider);
        }
    }
}
