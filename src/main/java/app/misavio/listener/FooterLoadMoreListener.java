/*
 * Load-more callback for a list footer that asks the student edit fragment for the next batch of
 * students.
 */
package app.misavio.listener;

import com.fanzhou.widget.ListFooter;

/**
 * 加载更多的监听器
 */
public class FooterLoadMoreListener implements ListFooter.OnLoadMoreListener {

    private final ClassStudentEditFragment fragment;

    public FooterLoadMoreListener(ClassStudentEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        // The flag passed here is false.
        ClassStudentEditFragment.invokeLoadStudents(fragment, false);
    }
}
