/*
 * Load-more hook for the student list footer. Each time the footer asks for more, it delegates to
 * the fragment's loadStudentsFor with no arguments of its own.
 */
package app.course.chapter;

import com.fanzhou.widget.ListFooter;

public class FooterLoadMoreListener implements ListFooter.LoadMoreListener {
    public final ClassStudentFragment fragment;

    public FooterLoadMoreListener(ClassStudentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        ClassStudentFragment.loadStudentsFor(fragment);
    }
}
