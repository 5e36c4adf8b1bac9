/*
 * When the no-wifi prompt is refused, refreshes the fragment's list so each row redraws from its
 * task's unchanged state.
 */
package app.download.chapterselect;

import android.content.DialogInterface;

/**
 * "Don't allow" in the no-wifi prompt: the task is not started, and the list shows its state
 * again.
 */
public class CourseGroupSelector implements DialogInterface.OnClickListener {

    public final ChapterDownloadFragment fragment;

    public CourseGroupSelector(ChapterDownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.adapter.notifyDataSetChanged();
    }
}
