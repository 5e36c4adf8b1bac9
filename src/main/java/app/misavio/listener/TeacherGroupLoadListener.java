/*
 * Routes completed loads for TeacherClassGroupManagerActivity by loader id. Some results go to
 * ClassManageParser, one goes to the general DataParser status parser and two go back to the
 * activity.
 */
package app.misavio.listener;

import android.content.Context;

import com.elnoren.mobile.misavio.ui.TeacherClassGroupManagerActivity;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;

import app.course.attach.ClassManageParser;

public class TeacherGroupLoadListener implements DataLoader.OnCompleteListener {
    public final TeacherClassGroupManagerActivity activity;

    public TeacherGroupLoadListener(TeacherClassGroupManagerActivity teacherClassGroupManagerActivity) {
        this.activity = teacherClassGroupManagerActivity;
    }

    @Override
    public void onCompleteInBackground(Context context, int id, Result result) {
        if (id == 65280) {
            ClassManageParser.getInstance().parseClassInfo(result);
        } else if (id == 65281) {
            TeacherClassGroupManagerActivity.onGroupResult(this.activity, result);
        } else if (id != 65282 && id != 65284) {
            if (id == 65283) {
                ClassManageParser.getInstance().parseStatus(result);
            } else if (id == 65285) {
                DataParser.parseResultStatus(context, result);
            } else if (id == 65287) {
                TeacherClassGroupManagerActivity.onGroupStatus(this.activity, context, result);
            }
        } else {
            ClassManageParser.getInstance().parseStatus(result);
        }
    }
}
