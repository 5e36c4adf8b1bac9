/*
 * Routes completed loader results by loader id: id 65283 goes to the activity's class-info
 * handler, and any other id goes to the shared parser's status handling, with no other check on
 * the result.
 */
package app.misavio.listener;

import android.content.Context;

import com.elnoren.mobile.misavio.ui.ClassManageInfoActivity;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;

import app.course.attach.ClassManageParser;

public class ClassManageLoadListener implements DataLoader.OnCompleteListener {

    public final ClassManageInfoActivity activity;

    public ClassManageLoadListener(ClassManageInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleteInBackground(Context context, int id, Result result) {
        if (id == 65283) {
            ClassManageInfoActivity.handleClassInfoResult(activity, result);
        } else {
            ClassManageParser.getInstance().parseStatus(result);
        }
    }
}
