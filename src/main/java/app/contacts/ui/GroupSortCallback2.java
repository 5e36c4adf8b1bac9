/*
 * Task callbacks for saving the group order. A wait view is shown while the task runs. Every
 * result, including null, ends by finishing the host activity. A result code other than 1 first
 * toasts the returned error text, or "sorting failed!" when that text is empty.
 */
package app.contacts.ui;

import android.text.TextUtils;
import android.view.View;

import com.fanzhou.to.TData;

import app.common.task.TaskCallback;
import app.common.util.ToastUtils2;

public class GroupSortCallback2 implements TaskCallback {
    public final GroupSortFragment fragment;
    
    public GroupSortCallback2(GroupSortFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onPostExecute(Object result) {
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
            // An empty or null error message falls back to the fixed text.
            msg = TextUtils.isEmpty(msg) ? "排序失败!" : msg;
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
