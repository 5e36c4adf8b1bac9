/*
 * Refreshes department metadata in the background: it refetches the custom departments and the
 * user's unit list and replaces the matching rows in the department and unit stores, with callback
 * hooks before and after. The returned TMsg reflects only the custom department request: result 1
 * when it succeeded, otherwise null.
 */
package app.contacts;

import android.os.AsyncTask;

import app.api.urls.ApiUrls;
import app.common.task.TaskCallback;

import com.elnoren.study.contacts.ContactsDepartmentInfo;
import com.elnoren.study.contacts.MultipleUnitsInfo;
import com.fanzhou.to.TMsg;
import com.fanzhou.to.TMsgList;

import java.util.ArrayList;
import java.util.List;

public class DeptRefreshTask extends AsyncTask<Void, Void, Object> {

    public final ContactsSyncManager contactsManager;
    public final TaskCallback callback;

    public DeptRefreshTask(ContactsSyncManager contactsSyncManager, TaskCallback taskCallback) {
        contactsManager = contactsSyncManager;
        callback = taskCallback;
    }

    @Override
    public Object doInBackground(Void... params) {
        TMsg tMsg = null;

        TMsgList tMsgList = new MsgListRequest(ContactsSyncManager.getContext(contactsManager))
                .request(ApiUrls.buildCustomUrl(ContactsSyncManager.getContext(contactsManager)), ContactsDepartmentInfo.class);
        if (tMsgList.getResult() == 1) {
            // Only custom children are deleted, so other stored departments stay; a successful
            // empty response still removes every custom child.
            ContactsSyncManager.getDeptStore(contactsManager).deleteCustomChildren();
            List<ContactsDepartmentInfo> deptList = tMsgList.getMsg();
            List<ContactsDepartmentInfo> deptTemp = new ArrayList<>();
            if (deptList != null) {
                deptTemp.addAll(deptList);
            }
            tMsg = new TMsg();
            tMsg.setResult(1);
            if (deptTemp.size() > 0) {
                ContactsSyncManager.getDeptStore(contactsManager).insertAll(deptTemp);
            }
        }

        // Runs whatever the first request returned, and its outcome does not change the returned
        // value.
        tMsgList = new MsgListRequest(ContactsSyncManager.getContext(contactsManager)).request(ApiUrls.userUnitListUrl(), MultipleUnitsInfo.class);
        if (tMsgList.getResult() == 1) {
            // The whole unit store is wiped on success, so a successful empty list leaves no
            // units.
            ContactsSyncManager.getGroupStore(contactsManager).deleteAll();
            List<MultipleUnitsInfo> unitList = tMsgList.getMsg();
            List<MultipleUnitsInfo> unitTemp = new ArrayList<>();
            if (unitList != null) {
                unitTemp.addAll(unitList);
            }
            if (unitTemp.size() > 0) {
                ContactsSyncManager.getGroupStore(contactsManager).insertAll(unitTemp);

            }
        }
        return tMsg;
    }

    @Override
    public void onPostExecute(Object o) {
        // o is null when the custom department request failed.
        if (callback != null) {
            callback.onPostExecute(o);
        }
    }

    @Override
    public void onPreExecute() {
        if (callback != null) {
            callback.onPreExecute();
        }
    }
}
