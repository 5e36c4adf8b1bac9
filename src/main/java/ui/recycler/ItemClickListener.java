package ui.recycler;

import android.view.View;

/**
 * Click on an item of a swipe recycler view, by the item view and its adapter position.
 */
public interface ItemClickListener extends b.P.a.k_2 {

    void onItemClick(View itemView, int position);

    @Override
    default void a(View view, int position) {
        onItemClick(view, position);
    }
}
