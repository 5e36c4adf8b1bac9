/*
 * Footer bind callback that returns the list footer to its initial state each time the adapter
 * binds it.
 */
package app.misavio.listener;

import android.view.View;

import app.course.attach.HeaderFooterAdapter;
import com.elnoren.mobile.misavio.ui.TeacherClassGroupManagerActivity;
import com.fanzhou.widget.ListFooter;

public class FooterResetListener implements HeaderFooterAdapter.FooterBindListener {

    private final TeacherClassGroupManagerActivity activity;

    public FooterResetListener(TeacherClassGroupManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFooterBind(View footer) {
        // A null footer, or any view that is not a ListFooter, is left untouched.
        if (footer == null) return;
        if (footer instanceof ListFooter) {
            final ListFooter footerView = (ListFooter) footer;
            footerView.reset();
        }
    }
}
