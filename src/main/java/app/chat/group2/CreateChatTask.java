/*
 * Shows the loading view around the create-chat or add-member work and reports the outcome to the
 * screen that started it. On an Integer result of 1 it marks both contact screens for refresh and
 * returns RESULT_OK, adding the group id when the activity has group info. The activity finishes
 * whatever the result.
 */
package app.chat.group2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.common.task.BaseAsyncTask;

import com.elnoren.mobile.chat.ui.CreateChatOrAddMemberActivity;
import com.elnoren.study.contacts.ui.BuildNewDeptActivity;
import com.elnoren.study.contacts.ui.BuildPersonActivity;

/**
 * 创建聊天到成功的处理
 */
public class CreateChatTask extends BaseAsyncTask {
    public final CreateChatOrAddMemberActivity activity;

    public CreateChatTask(CreateChatOrAddMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPreExecute() {
        CreateChatOrAddMemberActivity.getLoadingView(activity).setVisibility(View.VISIBLE);// 显示提示框
    }

    @Override
    public void onPostExecute(Object o) {
        CreateChatOrAddMemberActivity.getLoadingView(activity).setVisibility(View.GONE);// 影藏提示框
        // The background result must be an Integer. Any value other than 1 finishes the activity
        // without setting a result.
        int result = (Integer) o;
        if (result == 1) {
            BuildNewDeptActivity.needRefresh = true;
            BuildPersonActivity.needRefresh = true;
            Intent intent = new Intent();
            // Without group info the intent carries no "data" bundle, so the caller gets RESULT_OK
            // with an empty intent.
            if (null != CreateChatOrAddMemberActivity.getGroupInfo(activity)) {
                Bundle data = new Bundle();
                data.putString("groupChatId", CreateChatOrAddMemberActivity.getGroupInfo(activity).getGroupId());
                intent.putExtra("data", data);
            }
            activity.setResult(Activity.RESULT_OK, intent);
        }
        activity.finish();
    }
}
