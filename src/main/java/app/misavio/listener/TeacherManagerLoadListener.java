/*
 * Background completion listener that sends each loader result to a parser chosen by loader id.
 * The id selects class info parsing, the change-owner result, status parsing for three ids,
 * generic result status, used-space or clear-space parsing, each working on the Result it is
 * given. Any other id leaves the result untouched.
 */
package app.misavio.listener;

import android.content.Context;

import com.elnoren.mobile.misavio.ui.TeacherClassManagerActivity;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;

import app.course.attach.ClassManageParser;

public class TeacherManagerLoadListener implements   DataLoader.OnCompleteListener{
    public final TeacherClassManagerActivity activity;

    public TeacherManagerLoadListener(TeacherClassManagerActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onCompleteInBackground(Context context, int loaderId, Result result) {
        // The handled ids are eight consecutive values; an id outside them matches no branch and
        // nothing is parsed.
        if (loaderId == 65280)
            ClassManageParser.getInstance().parseClassInfo(result);
        else if (loaderId == 65281)
            TeacherClassManagerActivity.parseChangeOwnerResult(activity,result);
        else if (loaderId == 65282
                || loaderId == 65283
                || loaderId == 65284)
            ClassManageParser.getInstance().parseStatus(result);
        else if (loaderId == 65285)
            DataParser.parseResultStatus(context, result);
        else if (loaderId == 65286)
            TeacherClassManagerActivity.parseUsedSpaceResult(activity,result);
        else if (loaderId == 65287)
            TeacherClassManagerActivity.parseClearSpaceResult(activity,context, result);
    }
}
