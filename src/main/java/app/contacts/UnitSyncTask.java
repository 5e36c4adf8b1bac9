/*
 * Single-unit sync run on ContactsSyncManager's shared executor: after the department step it
 * requests the unit's members with CataPersonsParser and, on success, swaps that unit's person
 * rows and saves the new member code under DEPT_MD5_KEY. The returned TMsg is always the member
 * result or an error result; the result-1 message built after the department fetch is overwritten
 * by the member step.
 */
package app.contacts;

import android.os.AsyncTask;

import app.api.urls.ApiUrls;
import app.attachment.media.PreferenceUtils;
import app.common.task.TaskCallback;
import app.common.util.NetworkUtils2;
import app.contacts.loader.DepartmentManager;

import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.ContactsDepartmentInfo;
import com.elnoren.study.contacts.R;
import com.elnoren.study.contacts.bean.CataPersons;
import com.fanzhou.to.TMsg;
import com.fanzhou.to.TMsgList;

import java.util.ArrayList;
import java.util.List;

/**
 * Refreshes one unit (deptId is its fid): its departments, then its members. The unit's stored
 * departments are replaced only after a successful fetch, so a failed fetch keeps the earlier
 * departments.
 */
public class UnitSyncTask extends AsyncTask<Void, Void, Object> {

    public final ContactsSyncManager contactsManager;
    public final TaskCallback callback;
    public final String deptId;
    /**
     * When true, the stored member code is not read and an empty code goes into the member URL.
     */
    public final boolean forceRefresh;

    public UnitSyncTask(ContactsSyncManager contactsSyncManager, TaskCallback taskCallback, String fid, boolean force) {
        contactsManager = contactsSyncManager;
        callback = taskCallback;
        deptId = fid;
        forceRefresh = force;
    }

    @Override
    public Object doInBackground(Void... params) {
        TMsg tMsg = null;
        MsgListRequest slc = new MsgListRequest(ContactsSyncManager.getContext(contactsManager));
        TMsgList tMsgList = slc.request(ApiUrls.deptsUrl(ContactsSyncManager.getContext(contactsManager), deptId), ContactsDepartmentInfo.class);
        // A failed department fetch does not stop the member request below.
        if (tMsgList.getResult() == 1) {
            List<ContactsDepartmentInfo> deepList = tMsgList.getMsg();
            List<ContactsDepartmentInfo> deepTemp = new ArrayList<>();
            if (deepList != null) {
                deepTemp.addAll(deepList);
            }
            tMsg = new TMsg();
            tMsg.setResult(1);
            // Runs even for a successful empty list, leaving the unit without departments; only
            // the insert is skipped then.
            ContactsSyncManager.getDeptStore(contactsManager).deleteByFid(deptId);
            if (deepTemp.size() > 0) {
                ContactsSyncManager.getDeptStore(contactsManager).insertAll(deepTemp);
            }
            DepartmentManager.getInstance(ContactsSyncManager.getContext(contactsManager)).refreshUserCounts(deptId);
        }

        // Example: with force false the code under DEPT_MD5_KEY is read, and since full syncs and
        // other units save there too, the code from whichever member fetch succeeded last is sent.
        String oldMD5 = "";
        if (!forceRefresh) {
            oldMD5 = PreferenceUtils.getString(ContactsSyncManager.getContext(contactsManager), ContactsSyncManager.DEPT_MD5_KEY, "");
        }
        String url = ApiUrls.getUsersByCatalogUrl(ContactsSyncManager.getContext(contactsManager), null, null, oldMD5, deptId);
        try {
            // If this throws, tMsg is cleared so the error result below is returned.
            tMsg = NetworkUtils2.request(url, false, 60000, new CataPersonsParser(this));
        } catch (Exception e) {
            e.printStackTrace();
            tMsg = null;
        }
        // Null means the request threw or returned null, for instance from CataPersonsParser on a
        // status other than 1.
        if (tMsg == null) {
            tMsg = TMsg.generateErrorResult(ContactsSyncManager.getContext(contactsManager), null, ContactsSyncManager.getContext(contactsManager).getString(R.string.exception_json_syntax));
        } else if (tMsg.getResult() == 1) {
            // The unit's persons are cleared only on success, so a failed member fetch keeps the
            // old rows; the clear still happens when no CataPersons came back.
            ContactsSyncManager.getPersonStore(contactsManager).clearByDept(deptId);
            PreferenceUtils.putValue(ContactsSyncManager.getContext(contactsManager), ContactsSyncManager.DEPT_MD5_KEY, tMsg.getMcode());
            CataPersons cataPerson = (CataPersons) tMsg.getMsg();
            if (cataPerson != null) {
                cataPerson.updateCata();
                List<ContactPersonInfo> personsTemp = cataPerson.getAllUserList();
                ContactsSyncManager.getPersonStore(contactsManager).insertAll(personsTemp);
                // contactVersion is written only when persons were inserted.
                PreferenceUtils.putValue(ContactsSyncManager.getContext(contactsManager), "contactVersion",
                        3);
            }
        }
        return tMsg;
    }

    @Override
    public void onPostExecute(Object o) {
        // o is never null here, since doInBackground replaces null with an error result.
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
