package ui.recycler;

import android.view.View;

/**
 * Long press on an item of a swipe recycler view, by the item view and its adapter position.
 */
public interface OnItemLongClickListener extends b.P.a.l_2 {

    void onItemLongClick(View itemView, int position);

    @Override
    default void a(View view, int position) {
        onItemLongClick(view, position);
    }
}
