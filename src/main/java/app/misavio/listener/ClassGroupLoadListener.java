/*
 * Load-completion handler that routes a loader Result to the shared ClassManageParser by loader
 * id, sending one id to class info parsing and another to status parsing.
 */
package app.misavio.listener;

import android.content.Context;

import com.elnoren.mobile.misavio.ui.ClassGroupListActivity;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;

import app.course.attach.ClassManageParser;

public class ClassGroupLoadListener implements DataLoader.OnCompleteListener{
    public final ClassGroupListActivity activity;

    public ClassGroupLoadListener(ClassGroupListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onCompleteInBackground(Context catchedContext, int id, Result result) {
        // Results with any other id are ignored, and the context argument is not read.
        if (id == 34937) {
            ClassManageParser.getInstance().parseClassInfo(result);
        } else if (id == 34944) {
            ClassManageParser.getInstance().parseStatus(result);
        }
    }
}
