package app.widget.provider;

import android.content.Context;

import java.util.List;

import b.e.a.a.a.p;
import b.h.a.a_2;

/**
 * 多类型列表中一种条目的提供者：给出条目布局和类型，并把一条数据绑定到行的 holder 上。
 * 宿主列表在使用前通过 attach 传入 context 和整个数据列表。
 *
 * @param <T> 列表数据的类型
 * @param <H> 行 holder 的类型
 */
public abstract class ItemProvider<T, H extends p> extends a_2<T, H> {

    public Context context;
    public List<T> data;

    public void attach(Context context, List<T> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * 把 position 处的 item 绑定到 holder。
     */
    public abstract void convert(H holder, T item, int position);

    /**
     * 行布局的资源 id。
     */
    public abstract int layout();

    /**
     * 条目类型。
     */
    public abstract int viewType();

    @Override
    public int a() {
        return layout();
    }

    @Override
    public int b() {
        return viewType();
    }

    @Override
    public void a(H holder, T item, int position) {
        attach(a, b);
        convert(holder, item, position);
    }
}
