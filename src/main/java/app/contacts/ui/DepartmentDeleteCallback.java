/*
 * Async task callbacks for deleting a department. Before the call they show progress and hide the
 * no-data tip. Afterwards they hide progress and toast the outcome, and a result code of 1 removes
 * the department from the adapter's list and from the department cache. Once the host activity is
 * finishing, the result is ignored entirely.
 */
package app.contacts.ui;

import android.text.TextUtils;
import android.view.View;

import com.elnoren.study.contacts.ContactsDepartmentInfo;
import com.elnoren.study.contacts.R;
import com.fanzhou.to.TMsg;

import app.common.task.BaseAsyncTask;
import app.common.util.ToastUtils2;

import java.util.List;

public class DepartmentDeleteCallback extends BaseAsyncTask {
    public final ContactsDepartmentInfo department;
    public final ContactSelectFragment2 owner;

    public DepartmentDeleteCallback(ContactSelectFragment2 owner, ContactsDepartmentInfo department) {
        this.owner = owner;
        this.department = department;
    }

    @Override
    public void onPostExecute(Object result) {
        if(!this.owner.activity.isFinishing()) {
            this.owner.progressBar.setVisibility(View.GONE);
            TMsg msg = (TMsg)result;
            if(msg != null) {
                String text = null;
                if(msg.getResult() == 1) {
                    // TextUtils.isEmpty(null) is true, so a success always uses the
                    // resource_delete_success string.
                    if(TextUtils.isEmpty(null)) {
                        text = this.owner.getString(R.string.resource_delete_success);
                    }

                    ContactSelectFragment2.setBusy(this.owner, false);
                    List<ContactsDepartmentInfo> departments = this.owner.listAdapter.getDepartments();
                    if(departments != null) {
                        // Removal relies on ContactsDepartmentInfo equality and is followed by a
                        // list refresh.
                        departments.remove(this.department);
                        this.owner.listView.refreshList();
                    }

                    // The cache entry is deleted by id even when the adapter has no department
                    // list.
                    this.owner.deptCache.deleteById(this.department.getId());
                } else if(TextUtils.isEmpty(text)) {
                    // text is still null here, so any result other than 1 toasts "delete failed".
                    text = "删除失败";
                }

                // A null result shows no toast, although progress has already been hidden.
                ToastUtils2.showText(this.owner.activity, text);
            }
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        this.owner.progressBar.setVisibility(View.VISIBLE);
        ContactSelectFragment2.getNoDataTipView(this.owner).setVisibility(View.GONE);
    }
}
