/*
 * When the flower helper finishes loading groups, calls notifyDataSetChanged on the teacher class
 * manager's adapter, so the newly loaded group data is drawn.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.ui.TeacherClassManagerActivity;

import app.flower.detail.FlowerHelper;

public class LoadCompleteListener implements FlowerHelper.GroupLoadListener {
    public final TeacherClassManagerActivity activity;

    public LoadCompleteListener(TeacherClassManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadComplete() {
        TeacherClassManagerActivity.getAdapter(activity).notifyDataSetChanged();
    }
}
