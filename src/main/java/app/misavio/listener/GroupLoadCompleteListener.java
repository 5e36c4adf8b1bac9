/*
 * Parses data loader results inside onCompleteInBackground and picks the parser by the loader id:
 * one id runs DataParser's status parsing, and another runs ClassManageParser's class info
 * parsing.
 */
package app.misavio.listener;

import android.content.Context;

import app.course.attach.ClassManageParser;

import com.elnoren.mobile.misavio.ui.ClassManageChooseGroupActivity;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;

public class GroupLoadCompleteListener implements DataLoader.OnCompleteListener {
    public final ClassManageChooseGroupActivity activity;

    public GroupLoadCompleteListener(ClassManageChooseGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleteInBackground(Context context, int i, Result result) {
        if (i == 65280) {
            DataParser.parseResultStatus(context, result);
        } else {
            // Any other id leaves the result unparsed.
            if (i == 65281) {
                ClassManageParser.getInstance().parseClassInfo(result);
            }
        }
    }
}
