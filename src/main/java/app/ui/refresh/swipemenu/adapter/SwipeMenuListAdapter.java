/*
 * getView and createLayout do the wrapping. Every other method forwards unchanged to the wrapped
 * adapter, so counts, ids, view types and observers stay the wrapped adapter's own.
 */
package app.ui.refresh.swipemenu.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import app.email.core.ui.refresh.menu.model.EmailItem;

import com.elnoren.email.pulltorefrsh.library.swipemenu.view.SwipeMenuLayout;
import com.elnoren.email.pulltorefrsh.library.swipemenu.view.SwipeMenuView;

/**
 * Wraps the list's own adapter: each row comes in a SwipeMenuLayout with the swipe menu that
 * onSwipeStart fills for it (by the row's view type); a tap on a menu button goes to
 * onMenuItemClick. Subclasses fill the menus and take the taps.
 */
public class SwipeMenuListAdapter implements WrapperListAdapter, SwipeMenuView.OnMenuItemClickListener {
    public final Context context;
    public final ListAdapter adapter;

    public SwipeMenuListAdapter(Context context, ListAdapter adapter) {
        this.context = context;
        this.adapter = adapter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled layout offers its inner content view to the wrapped adapter for reuse;
        // ListView recycles only within a view type, so the old menu already suits this row.
        if (convertView instanceof SwipeMenuLayout) {
            SwipeMenuLayout layout = (SwipeMenuLayout) convertView;
            View content = adapter.getView(position, layout.getContentView(), parent);
            // The whole layout is kept only when the wrapped adapter reused that content view. Its
            // menu is closed so that an open menu from an earlier row does not show, and it gets
            // the new position.
            if (content == layout.getContentView()) {
                layout.closeMenu();
                layout.setPosition(position);
                return layout;
            }
            // The wrapped adapter returned a different view, so a new layout and menu are built
            // around it.
            return createLayout(position, content);
        }
        return createLayout(position, adapter.getView(position, null, parent));
    }

    private SwipeMenuLayout createLayout(int position, View content) {
        EmailItem menu = new EmailItem(context);
        // The view type lets onSwipeStart build different menus for different kinds of rows.
        menu.setType(adapter.getItemViewType(position));
        onSwipeStart(menu);
        SwipeMenuView menuView = new SwipeMenuView(context, menu);
        // This adapter receives the taps, so a subclass overrides onMenuItemClick to act on them.
        menuView.setOnMenuItemClickListener(this);
        SwipeMenuLayout layout = new SwipeMenuLayout(content, menuView);
        layout.setPosition(position);
        return layout;
    }

    /** Fills the menu of a row that is being built; the base adds nothing. */
    public void onSwipeStart(EmailItem item) {
    }

    /**
     * The base class ignores taps.
     */
    @Override
    public void onMenuItemClick(SwipeMenuView swipeMenuView, EmailItem item, int i) {
    }

    @Override
    public ListAdapter getWrappedAdapter() {
        return adapter;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return adapter.areAllItemsEnabled();
    }

    @Override
    public boolean isEnabled(int position) {
        return adapter.isEnabled(position);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        adapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        adapter.unregisterDataSetObserver(observer);
    }

    @Override
    public int getCount() {
        return adapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return adapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return adapter.getItemId(position);
    }

    @Override
    public boolean hasStableIds() {
        return adapter.hasStableIds();
    }

    @Override
    public int getItemViewType(int position) {
        // Forwarding view types keeps ListView's recycling per type, which the reuse in getView
        // relies on.
        return adapter.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return adapter.getViewTypeCount();
    }

    @Override
    public boolean isEmpty() {
        return adapter.isEmpty();
    }
}
