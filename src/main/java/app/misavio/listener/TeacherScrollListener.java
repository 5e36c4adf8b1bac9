/*
 * Scroll listener that calls TeacherClassManagerActivity.handleScrollStateChanged on every scroll
 * state change, passing neither the new state nor the view.
 */
package app.misavio.listener;

import android.support.v7.widget.RecyclerView;

import com.elnoren.mobile.misavio.ui.TeacherClassManagerActivity;

public class TeacherScrollListener extends RecyclerView.OnScrollListener {
    public final TeacherClassManagerActivity activity;

    public TeacherScrollListener(TeacherClassManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        TeacherClassManagerActivity.handleScrollStateChanged(activity);
    }
}
