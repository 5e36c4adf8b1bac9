/*
 * Passes a long press on a chapter row to SubjectActivity, along with that chapter's layer.
 */
package app.resource.ui;

import android.view.View;
import android.widget.AdapterView;

import com.elnoren.mobile.resource.Chapter;
import com.elnoren.mobile.resource.SubjectActivity;

public class ChapterLongClickListener implements AdapterView.OnItemLongClickListener {

    public final SubjectActivity activity;

    public ChapterLongClickListener(SubjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Chapter chapter = (Chapter) parent.getItemAtPosition(position);
        // A row with no item is ignored.
        if (chapter != null) {
            SubjectActivity.onChapterLongPress(activity, chapter.getLayer());
        }
        // Returns true even when nothing was handled, so the long press is consumed and no
        // ordinary click follows it.
        return true;
    }
}
