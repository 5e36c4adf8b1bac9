/*
 * Keeps every group of an ExpandableListView fixed: onGroupClick returns true, which consumes the
 * tap, so the list never expands or collapses a group itself.
 */
package app.course.chapter;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * A tap on a mission group header of the course detail: the groups stay open, so the tap is
 * taken and nothing collapses.
 */
public class ChapterGroupClickListener implements ExpandableListView.OnGroupClickListener {
    public final CourseDetailFragment fragment;

    public ChapterGroupClickListener(CourseDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }
}
