/*
 * Task callbacks for deleting groups. A wait view is shown during the call, and every outcome ends
 * by finishing the host activity. A null result finishes silently and result code 1 finishes
 * without a message. Any other code first toasts the returned error text, or the default "sorry,
 * deleting the group failed, please try again later" when that text is empty.
 */
package app.contacts.ui;

import android.text.TextUtils;
import android.view.View;

import com.fanzhou.to.TData;

import app.common.task.TaskCallback;
import app.common.util.ToastUtils2;

public class GroupDeleteCallback implements TaskCallback {
    public final GroupSortFragment fragment;
    
    public GroupDeleteCallback(GroupSortFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onPostExecute(Object result) {
		// Hidden first, so the wait view is gone on every path below.
		GroupSortFragment.getWaitView(fragment).setVisibility(View.GONE);
        if (result == null){
        	 GroupSortFragment.getHostActivity(fragment).finish();
        	return;
        }
        TData data = (TData) result;
        if (data.getResult() == 1) {
        	  GroupSortFragment.getHostActivity(fragment).finish();
        } else {
            String msg =  data.getErrorMsg();
            msg = TextUtils.isEmpty(msg) ? "抱歉，删除分组失败~~(>_<)~~，请稍后再试" : msg;
            ToastUtils2.showText(GroupSortFragment.getHostActivity(fragment), msg);
            GroupSortFragment.getHostActivity(fragment).finish();
        }

    }

    @Override
    public void onPreExecute() {
    	GroupSortFragment.getWaitView(fragment).setVisibility(View.VISIBLE);
    }

    @Override
    public void onUpdateProgress(Object progress) {
    }
}
