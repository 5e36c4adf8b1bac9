/*
 * Forwards a chapter row's checkbox change, with the Knowledge bound at construction, to the
 * adapter's selection listener. This is the same listener that CourseChapterFragment sets through
 * setSelectionListener.
 */
package app.melvoza;

import android.widget.CompoundButton;

import com.elnoren.misavio.aphone.ui.chapter.CourseChapterListAdapter;
import com.elnoren.misavio.common.model.Knowledge;

public class ChapterSelectListener implements CompoundButton.OnCheckedChangeListener {

    public final CourseChapterListAdapter adapter;
    public final Knowledge knowledge;

    public ChapterSelectListener(CourseChapterListAdapter adapter, Knowledge knowledge) {
        this.adapter = adapter;
        this.knowledge = knowledge;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The lookup happens on every change, so whichever listener the adapter holds at that
        // moment receives the state and the item.
        CourseChapterListAdapter.getSelectionListener(adapter)
                .onCheckedChanged(isChecked, knowledge);
    }
}
