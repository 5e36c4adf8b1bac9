/*
 * Handles item moves in the subject editor list: it checks both positions, refuses drops across
 * the pinned boundary, swaps the two entries in the fragment's list and tells the adapter, and it
 * enters move mode after the first change.
 */
package app.resource.editor;

import android.support.v7.widget.RecyclerView;

import app.widget.swipe.touch.ItemMoveListener;

import java.util.Collections;

/**
 * Moves a dragged subject to the place it is dropped on; the first move puts the screen in move
 * mode, so the right button saves the new order.
 */
public class DragMoveCallback implements ItemMoveListener {
    public final SubjectEditorFragment fragment;

    public DragMoveCallback(SubjectEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
        int from = srcHolder.getAdapterPosition();
        int to = targetHolder.getAdapterPosition();
        // getAdapterPosition gives -1 for a holder with no position, and such a move is refused,
        // as is one past the end of the list.
        if (from < 0 || to < 0 || from >= fragment.resources.size() || to >= fragment.resources.size()) {
            return false;
        }
        // pinned subjects stay among the pinned ones
        if (fragment.resources.get(from).getTopsign() != fragment.resources.get(to).getTopsign()) {
            // Dropping a row with top sign 1 onto one with top sign 0 returns false, and the row
            // stays where it was.
            return false;
        }
        Collections.swap(fragment.resources, from, to);
        // Swapping the list and then notifying the adapter keeps the data and the shown rows in
        // step.
        fragment.adapter.notifyItemMoved(from, to);
        if (!fragment.moveMode) {
            SubjectEditorFragment.setMoveMode(fragment, true);
        }
        return true;
    }

    @Override
    public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {
    }
}
