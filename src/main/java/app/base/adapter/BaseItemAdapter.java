package app.base.adapter;

import app.common.adapter.ItemAdapter;
import b.e.a.a.a.p;

/**
 * One row type of a multi-type list whose layout is given as getLayoutRes (see ItemAdapter).
 */
public abstract class BaseItemAdapter<T, V extends p> extends ItemAdapter<T, V> {

    public abstract int getLayoutRes();

    @Override
    public int getLayoutId() {
        return getLayoutRes();
    }
}
