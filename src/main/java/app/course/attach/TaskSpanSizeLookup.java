/*
 * Span sizes for the task popup's grid: entries whose type equals the ordinal of ITEM_TASK take
 * one cell and every other entry takes four.
 */
package app.course.attach;

import android.support.v7.widget.GridLayoutManager;

import com.elnoren.mobile.misavio.model.TaskItem;

import java.util.List;

public class TaskSpanSizeLookup
extends GridLayoutManager.SpanSizeLookup {
    public final TaskSelectPopup popup;
    /**
     * Indexed by adapter position, so it has to stay in step with the adapter's data; each entry
     * is cast to TaskItem.
     */
    public final List items;

    public TaskSpanSizeLookup(TaskSelectPopup taskSelectPopup, List list) {
        this.popup = taskSelectPopup;
        this.items = list;
    }

    @Override
    public int getSpanSize(int position) {
        // task items take one column, everything else spans the whole row
        if (((TaskItem)this.items.get(position)).getType() == TaskItem.ItemType.ITEM_TASK.ordinal()) {
            return 1;
        }
        return 4;
    }
}
