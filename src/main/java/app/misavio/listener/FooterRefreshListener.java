/*
 * Footer bind hook for the class manager list. Each time the footer view is bound and it is a
 * ListFooter, its refresh method is called; a null view or any other view type is left untouched.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.mobile.misavio.ui.TeacherClassManagerActivity;
import com.fanzhou.widget.ListFooter;

import app.course.attach.HeaderFooterAdapter;

public class FooterRefreshListener implements HeaderFooterAdapter.FooterBindListener {

    public final TeacherClassManagerActivity activity;

    public FooterRefreshListener(TeacherClassManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFooterBind(View footerView) {
        if (footerView != null && footerView instanceof ListFooter)
            ((ListFooter) footerView).refresh();
    }
}
