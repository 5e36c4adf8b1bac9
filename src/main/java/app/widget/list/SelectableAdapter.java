/*
 * A BaseAdapter where canSelect decides, row by row, whether the list treats that row as enabled.
 */
package app.widget.list;

import android.widget.BaseAdapter;

/**
 * A list adapter some of whose rows can be selected: canSelect tells which, and only those rows
 * are enabled (take clicks and can be checked in the list).
 */
public abstract class SelectableAdapter extends BaseAdapter {

    public abstract boolean canSelect(int position);

    @Override
    public boolean areAllItemsEnabled() {
        // False makes the list ask isEnabled for each row instead of assuming every row is
        // enabled.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return canSelect(position);
    }
}
