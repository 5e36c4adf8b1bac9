/*
 * Opens the knowledge search of the course detail fragment this listener was built with, whichever
 * view was clicked.
 */
package app.course.chapter;

import android.view.View;

public class CourseEditClickListener implements View.OnClickListener {
    public final CourseDetailFragment owner;

    public CourseEditClickListener(CourseDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        CourseDetailFragment.openKnowledgeSearch(owner);
    }
}
