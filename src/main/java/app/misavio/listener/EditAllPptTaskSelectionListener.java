/*
 * Keeps the activity's list of selected PPTs in step with row checkboxes, answers check-state
 * queries from that list, and starts a drag on request. After each check change the adapter is
 * redrawn and the activity is told that the selection changed.
 */
package app.misavio.listener;

import android.support.v7.widget.RecyclerView;

import com.elnoren.mobile.misavio.ClassPPT;
import com.elnoren.mobile.misavio.ui.EditAllPptTaskActivity;

import java.util.Iterator;

public class EditAllPptTaskSelectionListener implements PptTaskAdapter.PptTaskListener {
    public final EditAllPptTaskActivity activity;

    public EditAllPptTaskSelectionListener(EditAllPptTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckChanged(ClassPPT ppt, boolean isChecked) {
        if (isChecked) {
            // isSelected is checked first so checking a PPT that is already selected adds no
            // duplicate.
            if (!EditAllPptTaskActivity.isSelected(activity, ppt)) {
                EditAllPptTaskActivity.getSelectedPpts(activity).add(ppt);
            }
        } else {
            // Entries are matched by aid, not by object identity, and only the first match is
            // removed through the iterator, which allows removal during the loop.
            Iterator<ClassPPT> it = EditAllPptTaskActivity.getSelectedPpts(activity).iterator();
            while (it.hasNext()) {
                if (it.next().getAid() == ppt.getAid()) {
                    it.remove();
                    break;
                }
            }
        }
        // The redraw runs whether or not the list changed, so every row's checkbox matches the
        // selection again.
        EditAllPptTaskActivity.getPptAdapter(activity).notifyDataSetChanged();
        EditAllPptTaskActivity.onSelectionChanged(activity);
    }

    @Override
    public boolean isPptChecked(ClassPPT ppt) {
        return EditAllPptTaskActivity.isSelected(activity, ppt);
    }

    @Override
    public void onItemDragged(RecyclerView.ViewHolder holder) {
        EditAllPptTaskActivity.getDragHelper(activity).startDrag(holder);
    }
}
