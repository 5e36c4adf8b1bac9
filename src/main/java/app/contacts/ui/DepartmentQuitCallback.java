/*
 * Async task callbacks for quitting a department. Progress is shown before the call and hidden
 * after it. A result code of 1 drops the department from the adapter's list, refreshes the list,
 * deletes the department from the cache by id and toasts success.
 */
package app.contacts.ui;

import android.text.TextUtils;
import android.view.View;

import com.elnoren.study.contacts.ContactsDepartmentInfo;
import com.fanzhou.to.TMsg;

import app.common.task.BaseAsyncTask;
import app.common.util.ToastUtils2;

import java.util.List;

public class DepartmentQuitCallback extends BaseAsyncTask {
    public final ContactsDepartmentInfo department;
    public final ContactSelectFragment2 owner;

    public DepartmentQuitCallback(ContactSelectFragment2 owner, ContactsDepartmentInfo department) {
        this.owner = owner;
        this.department = department;
    }

    @Override
    public void onPostExecute(Object result) {
        this.owner.progressBar.setVisibility(View.GONE);
        TMsg msg = (TMsg)result;
        if(msg != null) {
            String text = null;
            if(msg.getResult() == 1) {
                // isEmpty(null) is always true, so success always toasts "quit succeeded".
                if(TextUtils.isEmpty(null)) {
                    text = "退出成功";
                }

                ContactSelectFragment2.setBusy(this.owner, false);
                List<ContactsDepartmentInfo> departments = this.owner.listAdapter.getDepartments();
                if(departments != null) {
                    // remove matches by ContactsDepartmentInfo equality. The cache delete below
                    // runs whether or not the adapter has a list.
                    departments.remove(this.department);
                    this.owner.listView.refreshList();
                }

                this.owner.deptCache.deleteById(this.department.getId());
            } else if(TextUtils.isEmpty(text)) {
                // Any other result code toasts "quit failed"; a null result shows no toast at all.
                text = "退出失败";
            }

            ToastUtils2.showText(this.owner.activity, text);
        }

    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        this.owner.progressBar.setVisibility(View.VISIBLE);
        ContactSelectFragment2.getNoDataTipView(this.owner).setVisibility(View.GONE);
    }
}
