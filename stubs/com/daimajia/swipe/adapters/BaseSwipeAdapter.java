// Stand-in for AndroidSwipeLayout (com.daimajia.swipe; not served by any registry): BaseSwipeAdapter.
package com.daimajia.swipe.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.daimajia.swipe.SwipeLayout;

import java.util.HashSet;
import java.util.Set;

/**
 * A list adapter whose rows are SwipeLayouts: a subclass makes a row (generateView), fills it
 * (fillValues) and names the SwipeLayout in it; open rows can be closed together.
 */
public abstract class BaseSwipeAdapter extends BaseAdapter {

    private final Set<SwipeLayout> shownLayouts = new HashSet<>();

    public abstract int getSwipeLayoutResourceId(int position);

    public abstract View generateView(int position, ViewGroup parent);

    public abstract void fillValues(int position, View convertView);

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = generateView(position, parent);
        }
        View swipe = view.findViewById(getSwipeLayoutResourceId(position));
        if (swipe instanceof SwipeLayout) {
            shownLayouts.add((SwipeLayout) swipe);
        }
        fillValues(position, view);
        return view;
    }

    /**
     * In its default single mode, the library's adapter closes other rows when one opens; this
     * stub never does.
     */
    public void closeAllItems() {
        for (SwipeLayout layout : shownLayouts) {
            layout.close();
        }
    }
}
