/*
 * Turns a tap on a row into either a check toggle or a move into the tapped folder, depending on
 * the editor's mode.
 */
package app.resource.editor;

import android.view.View;

import com.elnoren.mobile.resource.Resource;

import app.widget.swipe.ItemClickListener;

/**
 * A tap on a row: in edit mode it checks or unchecks the subject, in move mode it moves the
 * selection into the tapped folder when that is allowed.
 */
public class ResItemClickListener implements ItemClickListener {
    public final SubjectEditorFragment fragment;

    public ResItemClickListener(SubjectEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Positions outside the current rows are ignored, so the get below cannot throw.
        if (position < 0 || position >= fragment.resources.size()) {
            return;
        }
        Resource res = fragment.resources.get(position);
        if (SubjectEditorFragment.isEditModeOf(fragment)) {
            fragment.itemCheckListener.onCheckedChanged(!SubjectEditorFragment.isSelected(fragment, res), res);
            // Redraws only the tapped row so its check box shows the new state.
            fragment.adapter.notifyItemChanged(position);
        } else if (SubjectEditorFragment.canMoveInto(fragment, res)) {
            SubjectEditorFragment.moveInto(fragment, res);
        }
    }
}
