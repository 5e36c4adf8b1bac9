/*
 * When group loading completes, redraws the whole group manager list by calling
 * notifyDataSetChanged on the activity's adapter, with no finer-grained change events.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.ui.TeacherClassGroupManagerActivity;

import app.flower.detail.FlowerHelper;

public class GroupLoadCompleteListener2 implements FlowerHelper.GroupLoadListener{
    public final TeacherClassGroupManagerActivity activity;

    public GroupLoadCompleteListener2(TeacherClassGroupManagerActivity activity){
        this.activity = activity;
    }

    @Override
    public void onLoadComplete() {
        TeacherClassGroupManagerActivity.getAdapter(activity).notifyDataSetChanged();
    }
}
