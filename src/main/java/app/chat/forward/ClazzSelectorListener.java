/*
 * Keeps the activity's selected-class collection in step with the checkboxes: isSelected reports
 * membership for binding, and onSelectionChanged adds or removes the class.
 */
package app.chat.forward;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.mobile.forward.ClazzSelectorActivity;

public class ClazzSelectorListener implements ClazzAdapter.ClazzSelectionListener {

    public ClazzSelectorListener(ClazzSelectorActivity activity) {
        this.activity = activity;
    }

    public final ClazzSelectorActivity activity;
    @Override
    public boolean isSelected(Clazz clazz) {
        return ClazzSelectorActivity.getSelectedClazzes(activity).contains(clazz);
    }

    @Override
    public void onSelectionChanged(boolean selected, Clazz clazz) {
        if (selected) {
            ClazzSelectorActivity.getSelectedClazzes(activity).add(clazz);
        } else {
            ClazzSelectorActivity.getSelectedClazzes(activity).remove(clazz);
        }
        // Runs after every add or remove so the activity reflects the new selection.
        ClazzSelectorActivity.updateSelectedState(activity);
    }
}
