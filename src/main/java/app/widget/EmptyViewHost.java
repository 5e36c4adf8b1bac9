/*
 * Declares two setters that take an empty-state View; each implementation decides how it is
 * applied.
 */
package app.widget;

import android.view.View;

/**
 * 空视图布局
 * 
 */
public interface EmptyViewHost {
    public void setEmptyView(View emptyView);

    public void setEmptyViewInternal(View emptyView);
}
