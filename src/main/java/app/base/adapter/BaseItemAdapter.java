/*
 * Forwards getLayoutId to getLayoutRes, so a row type implements only one abstract method.
 */
package app.base.adapter;

import app.common.adapter.ItemAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * One row type of a multi-type list whose layout is given as getLayoutRes (see ItemAdapter).
 */
public abstract class BaseItemAdapter<T, V extends BaseViewHolder> extends ItemAdapter<T, V> {

    public abstract int getLayoutRes();

    @Override
    public int getLayoutId() {
        return getLayoutRes();
    }
}
