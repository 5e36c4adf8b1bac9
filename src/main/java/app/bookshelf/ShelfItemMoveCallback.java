/*
 * Reorders shelf books while an item is dragged. Each move notifies the adapter and swaps the two
 * entries in the fragment's book list, and makes the fragment's right button visible.
 */
package app.bookshelf;

import android.view.View;

import java.util.Collections;

public class ShelfItemMoveCallback implements ItemMoveHelper.ItemMoveListener {

    public ShelfItemMoveCallback(BookShelfFragment2 controller) {
        this.controller = controller;
    }

    @Override
    public boolean onMove(int fromPosition, int toPosition) {
        // A move onto the same position changes nothing, so the button stays as it was.
        if (fromPosition == toPosition) {
            return true;
        }

        BookShelfFragment2.getRightButton(controller).setVisibility(View.VISIBLE);
        BookShelfFragment2.getAdapterOf(controller).notifyItemMoved(fromPosition, toPosition);
        // Swap rather than remove-and-insert matches a move between adjacent positions; a longer
        // jump would exchange only the two end items.
        Collections.swap(BookShelfFragment2.getBooks(controller), fromPosition, toPosition);

        return true;
    }

    @Override
    public void onSelectedChanged(int actionState) {

    }

    public final BookShelfFragment2 controller;
}
