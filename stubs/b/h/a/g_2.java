package b.h.a;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import b.e.a.a.a.p;

/**
 * Stands in for the multi-type adapter of the BaseRecyclerViewAdapterHelper library
 * (MultipleItemRvAdapter): each row type is drawn by the provider registered for it. Only the
 * members called.
 */
public abstract class g_2<T, V extends p> extends RecyclerView.Adapter<V> {
    /** The providers by row type. */
    public final Delegate W = new Delegate();
    public List<T> data;

    public g_2(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
    }

    /** Registers the providers (after the constructor). */
    public void J() {
        K();
    }

    /** Creates and registers one provider per row type. */
    public abstract void K();

    /** The row type of the item. */
    public abstract int d(T item);

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return d(data.get(position));
    }

    @Override
    @SuppressWarnings("unchecked")
    public V onCreateViewHolder(ViewGroup parent, int viewType) {
        a_2<T, V> provider = W.providers.get(viewType);
        provider.a = parent.getContext();
        provider.b = data;
        View view = LayoutInflater.from(parent.getContext()).inflate(provider.a(), parent, false);
        return (V) createHolder(provider, view);
    }

    /** The holder of the provider's own holder type (its second type argument), as the library makes it. */
    private p createHolder(a_2<T, V> provider, View view) {
        for (Class<?> c = provider.getClass(); c != null; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (!(type instanceof ParameterizedType)) {
                continue;
            }
            Type[] args = ((ParameterizedType) type).getActualTypeArguments();
            if (args.length > 1 && args[1] instanceof Class && p.class.isAssignableFrom((Class<?>) args[1])) {
                try {
                    return (p) ((Class<?>) args[1]).getConstructor(View.class).newInstance(view);
                } catch (ReflectiveOperationException e) {
                    break;
                }
            }
        }
        return new p(view);
    }

    @Override
    public void onBindViewHolder(V holder, int position) {
        W.providers.get(holder.getItemViewType()).a(holder, data.get(position), position);
    }

    /** The providers of the adapter, one per row type. */
    public class Delegate {
        final SparseArray<a_2<T, V>> providers = new SparseArray<>();

        public void a(a_2 provider) {
            providers.put(provider.b(), provider);
        }
    }
}
