/*
 * Drives the UI around leaving a department in ContactSelectFragment. Before the request it shows
 * the loading view and hides the load button. Afterwards it hides the loading view and reads the
 * TMsg result. On success it clears the loaded flag and removes the department from the adapter's
 * list and from the local store by id. A toast reports success or failure, and a null result shows
 * nothing.
 */
package app.contacts.ui;

import android.text.TextUtils;
import android.view.View;

import app.common.task.BaseAsyncTask;
import app.common.util.ToastUtils2;

import com.elnoren.study.contacts.ContactsDepartmentInfo;
import com.fanzhou.to.TMsg;

import java.util.List;

public class DepartmentExitTask extends BaseAsyncTask {

	public final ContactsDepartmentInfo department;
	public final ContactSelectFragment owner;
	
	public DepartmentExitTask(ContactSelectFragment owner, ContactsDepartmentInfo department) {
		this.owner = owner;
		this.department = department;
	}

	@Override
    public void onPostExecute(Object result) {
		ContactSelectFragment.getLoadingView(owner).setVisibility(View.GONE);
		TMsg tMsg = (TMsg) result;
		if (tMsg != null) {
			String message = null;
			
			// A result of 1 counts as success; any other value is reported as a failure.
			if (tMsg.getResult() == 1) {
				if (TextUtils.isEmpty(message)) {
					message = "退出成功";
				}
				
				ContactSelectFragment.setLoadedFlag(owner, false);
				
				List<ContactsDepartmentInfo> data = owner.contactsAdapter.getDepartments();
				if (data != null) {
					data.remove(department);
					owner.personList.refreshList();
				}
				
				ContactSelectFragment.getDeptDataManager(owner).deleteById(department.getId());
			} else {
				if (TextUtils.isEmpty(message)) {
					message = "退出失败";
				}
			}
			ToastUtils2.showMessage(owner.activity, message);
		}
	}

	@Override
    public void onPreExecute() {
		super.onPreExecute();
		ContactSelectFragment.getLoadingView(owner).setVisibility(View.VISIBLE);
		ContactSelectFragment.getLoadButton(owner).setVisibility(View.GONE);
	}
}
