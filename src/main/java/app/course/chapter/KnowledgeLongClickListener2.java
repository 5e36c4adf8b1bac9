/*
 * Long-press handler for the chapter list that opens the chapter sort editor for the pressed
 * Knowledge item, but only while the fragment is editable.
 */
package app.course.chapter;

import android.view.View;
import android.widget.AdapterView;

import com.elnoren.misavio.common.model.Knowledge;

public class KnowledgeLongClickListener2 implements AdapterView.OnItemLongClickListener {

    public final CourseChapterFragment fragment;

    public KnowledgeLongClickListener2(CourseChapterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (!CourseChapterFragment.isEditable(fragment)) {
            // Returning false leaves the long press unconsumed, while the true below marks it
            // handled.
            return false;
        }
        Knowledge knowledge = (Knowledge) parent.getItemAtPosition(position);
        CourseChapterFragment.invokeChapterSortEditor(fragment, knowledge);
        return true;
    }
}
