/*
 * Footer-bind hook for the class student list. Whenever the header/footer adapter binds its
 * footer, a ListFooter gets refreshState called on it, and any other footer view is ignored.
 */
package app.course.chapter;

import android.view.View;

import app.course.attach.HeaderFooterAdapter;

import com.fanzhou.widget.ListFooter;

public class FooterLoadMoreCallback implements HeaderFooterAdapter.FooterBindListener {
    public final ClassStudentFragment fragment;

    public FooterLoadMoreCallback(ClassStudentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFooterBind(View footer) {
        if (footer != null && footer instanceof ListFooter) {
            ((ListFooter) footer).refreshState();
        }
    }
}
