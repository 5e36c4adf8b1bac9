/*
 * Backs the editor's check boxes with fragment.selectedResources. It answers whether a row is
 * checked or checkable, adds to or removes from that list, and then refreshes the selection
 * display.
 */
package app.resource.editor;

import com.elnoren.mobile.resource.ResSubjectEditorAdapter;
import com.elnoren.mobile.resource.Resource;

/**
 * Checks and unchecks rows. In edit mode every row can be checked; in move mode the rows are
 * folders to pick from, so none is checked.
 */
public class SelectionListener implements ResSubjectEditorAdapter.ItemListener {
    public final SubjectEditorFragment fragment;

    public SelectionListener(SubjectEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean isChecked(Resource res) {
        return SubjectEditorFragment.isSelected(fragment, res);
    }

    @Override
    public boolean isSelectable(Resource res) {
        return SubjectEditorFragment.isEditModeOf(fragment);
    }

    @Override
    public void onCheckedChanged(boolean checked, Resource res) {
        if (checked) {
            // Keeps a subject from being added twice when it is checked again.
            if (!SubjectEditorFragment.isSelected(fragment, res)) {
                fragment.selectedResources.add(res);
            }
        } else {
            // Walks backwards so removing at i does not shift entries still to be visited. Every
            // entry with the same cataid and key is removed, and entries whose cataid or key is
            // null are never matched.
            for (int i = fragment.selectedResources.size() - 1; i >= 0; i--) {
                Resource r = fragment.selectedResources.get(i);
                if (r.getCataid() != null && r.getCataid().equals(res.getCataid())
                        && r.getKey() != null && r.getKey().equals(res.getKey())) {
                    fragment.selectedResources.remove(i);
                }
            }
        }
        SubjectEditorFragment.refreshSelectionOf(fragment);
    }
}
