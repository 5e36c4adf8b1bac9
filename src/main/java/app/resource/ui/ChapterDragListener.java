/*
 * Drop handler for the chapter list of EditSubjectActivity. A drag from one position to another
 * moves the chapter within the activity's list, refreshes the adapter and reveals the save view.
 */
package app.resource.ui;

import android.view.View;

import com.elnoren.mobile.resource.Chapter;
import com.elnoren.mobile.resource.EditSubjectActivity;
import com.mobeta.android.dslv.DragSortListView;

public class ChapterDragListener implements DragSortListView.DropListener {
    public final EditSubjectActivity activity;

    public ChapterDragListener(EditSubjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void drop(int from, int to) {
        // A drop on the starting position is ignored, so the save view is not shown when nothing
        // changed.
        if (from != to) {
            // In edit mode 0 the first position cannot be a drop target.
            if (EditSubjectActivity.getEditMode(activity) != 0 || to != 0) {
                // Removing the chapter first and then inserting it leaves it at index to. For
                // example, chapters A,B,C with from 0 and to 2 become B,C,A.
                Chapter chapter = EditSubjectActivity.getChapters(activity).remove(from);
                EditSubjectActivity.getChapters(activity).add(to, chapter);
                EditSubjectActivity.getAdapter(activity).notifyDataSetChanged();
                EditSubjectActivity.getSaveView(activity).setVisibility(View.VISIBLE);
            }
        }
    }
}
