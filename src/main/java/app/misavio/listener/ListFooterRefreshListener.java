/*
 * Footer bind hook for a header-footer adapter. Each time the footer view is bound, it is
 * refreshed if it is a ListFooter; a null view or any other view is ignored.
 */
package app.misavio.listener;

import android.view.View;

import com.fanzhou.widget.ListFooter;

import app.course.attach.HeaderFooterAdapter.FooterBindListener;

public class ListFooterRefreshListener
        implements FooterBindListener {

    public final StudentListFragment footer;

    public ListFooterRefreshListener(StudentListFragment footer) {
        this.footer = footer;
    }

    @Override
    public void onFooterBind(View footerView) {
        if (footerView != null && footerView instanceof ListFooter) {
            ListFooter footer = (ListFooter) footerView;
            footer.refresh();
        }
    }
}
