/*
 * Toggles a class's selection when it is tapped in the select-class list, then refreshes the rows
 * and the fragment's buttons.
 */
package app.misavio.listener;

import com.elnoren.misavio.common.model.Clazz;

public class ClazzSelectListener2 implements ClassSelectAdapter.ClazzSelectCallback {
    private final SelectClassFragment owner;

    public ClazzSelectListener2(SelectClassFragment selectClassFragment) {
        owner = selectClassFragment;
    }

    @Override
    public void onClazzClick(int position, Clazz clazz) {
        // lookupSelectedClazz returns the already-selected entry for this class, or null. That
        // returned entry, not the tapped object, is the one removed below.
        Clazz found = SelectClassFragment.lookupSelectedClazz(owner, clazz);
        if (found == null) {
            // 选中
            if (SelectClassFragment.isSingleChoose(owner)) {
                // In single-choice mode the previous selection is dropped, so at most one class
                // stays selected.
                SelectClassFragment.getSelectedClazz(owner).clear();
            }
            SelectClassFragment.getSelectedClazz(owner).add(clazz);
        } else {
            // 取消选中
            SelectClassFragment.getSelectedClazz(owner).remove(found);
        }
        SelectClassFragment.getAdapter(owner).notifyDataSetChanged();

        SelectClassFragment.refreshButtons(owner);
    }
}
