/*
 * Background completion handler for ClassManageGroupEditActivity's loaders, where the loader id
 * picks the parser step. Id 65280 parses a group result together with the current text of the name
 * field, id 65281 parses a status result, and any other id is ignored.
 */
package app.misavio.listener;

import android.content.Context;

import app.course.attach.ClassManageParser;
import com.elnoren.mobile.misavio.ui.ClassManageGroupEditActivity;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;

public class GroupEditLoadListener implements DataLoader.OnCompleteListener {
    public final ClassManageGroupEditActivity activity;

    public GroupEditLoadListener(ClassManageGroupEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleteInBackground(Context context, int id, Result data) {
        if (id == 65280) {
            ClassManageParser.getInstance().parseGroup(data,
                    ClassManageGroupEditActivity.getNameEditText(activity).getText().toString());
        } else if (id == 65281) {
            ClassManageParser.getInstance().parseStatus(data);
        }
    }
}
