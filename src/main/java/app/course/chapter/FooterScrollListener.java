/*
 * Scroll hook for the student list. It calls the fragment's triggerLoadMore on every scroll-state
 * change, whatever newState is, so any filtering is left to that method.
 */
package app.course.chapter;

import android.support.v7.widget.RecyclerView;

public class FooterScrollListener extends RecyclerView.OnScrollListener {
    public final ClassStudentFragment fragment;

    public FooterScrollListener(ClassStudentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        ClassStudentFragment.triggerLoadMore(fragment);
    }
}
