/*
 * Scroll listener that hides the activity's overlay on every scroll state change, including when
 * scrolling stops.
 */
package app.misavio.listener;

import android.support.v7.widget.RecyclerView;

import com.elnoren.mobile.misavio.ui.TeacherClassGroupManagerActivity;

public class TeacherGroupScrollListener extends RecyclerView.OnScrollListener {
    public final TeacherClassGroupManagerActivity activity;

    public TeacherGroupScrollListener(TeacherClassGroupManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        TeacherClassGroupManagerActivity.hideOverlay(activity);
    }
}
