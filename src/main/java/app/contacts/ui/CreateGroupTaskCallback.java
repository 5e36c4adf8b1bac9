/*
 * Callback for the create-group task. It shows the activity's loading view before the task runs
 * and hides it when the task ends. On success it adds the new group to the activity's list and
 * refreshes the adapter. On failure it shows the server's error message or a fixed fallback.
 */
package app.contacts.ui;

import android.view.View;

import app.common.task.TaskCallback;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;

import com.elnoren.study.contacts.PersonGroup;
import com.elnoren.study.contacts.ui.ValidateFriendActivity;
import com.fanzhou.to.TData;

import java.util.Collections;

public  class  CreateGroupTaskCallback  implements TaskCallback {
   public final AddFriendClickListener listener;

    @Override
    public  void onUpdateProgress(Object param) {
    }

    public CreateGroupTaskCallback(AddFriendClickListener listener) {
        this.listener = listener;
    }

     @Override
     public void onPostExecute(Object result) {
        // The loading view is hidden first, so a null result still clears the spinner before
        // returning.
        ValidateFriendActivity.getLoadingView(listener.activity).setVisibility(View.GONE);
        if (result == null) {
            return;
        }
        TData data = (TData) result;
        // A result code of 1 counts as success. Any other code goes to the error branch.
        if (data.getResult() == 1) {
            PersonGroup group = (PersonGroup) data.getData();

            if (group != null) {
                ValidateFriendActivity.getGroupList(listener.activity).add(group);

                // The group is added at the end and then the whole list is reversed, so the new
                // group comes first. For example, [A, B] plus C becomes [C, B, A], which also
                // flips the order of the existing groups.
                Collections.reverse(ValidateFriendActivity.getGroupList(listener.activity));
                ValidateFriendActivity.getGroupAdapter(listener.activity).notifyDataSetChanged();

            }
        } else {
            String msg = data.getErrorMsg();

            // When the server message is empty, the fixed fallback text is shown instead.
            if (StringUtils3.isEmpty(msg)) {
                msg = "抱歉，创建分组失败~~(>_<)~~，请稍后再试";
            }
            ToastUtils2.showText(listener.activity, msg);
        }
    }

     @Override
     public void onPreExecute() {
        ValidateFriendActivity.getLoadingView(listener.activity).setVisibility(View.VISIBLE);

    }
}
