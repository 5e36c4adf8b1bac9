/*
 * Row tap callback carrying the tapped view and its adapter position.
 */
package app.ui.list;

import android.view.View;

/**
 * A tap on a row of a list, given with the row's view and its adapter position.
 */
public interface ItemClickListener {
    void onItemClick(View view, int position);
}
