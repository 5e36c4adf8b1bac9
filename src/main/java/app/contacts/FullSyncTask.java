/*
 * Full contact sync run in the background: it refetches the custom departments, then the user's
 * unit list, then each unit's departments and members, writing them into the department, unit and
 * person stores. Each unit's member URL carries the stored member code unless force is set or the
 * person store was wiped in this run, and each successful member fetch saves a new code. The
 * returned value is the last unit's member result, an error result, or null when no unit was
 * processed.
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
import com.elnoren.study.contacts.MultipleUnitsInfo;
import com.elnoren.study.contacts.R;
import com.elnoren.study.contacts.bean.CataPersons;
import com.fanzhou.to.TMsg;
import com.fanzhou.to.TMsgList;

import java.util.ArrayList;
import java.util.List;

public class FullSyncTask extends AsyncTask<Void, Void, Object> {

    public final ContactsSyncManager contactsManager;
    public final TaskCallback callback;
    public final boolean forceRefresh;

    public FullSyncTask(ContactsSyncManager contactsSyncManager, TaskCallback taskCallback, boolean force) {
        contactsManager = contactsSyncManager;
        callback = taskCallback;
        forceRefresh = force;
    }

    @Override
    public Object doInBackground(Void... params) {
        TMsg tMsg = null;
        // Set only when the first fetch succeeded and the person store was wiped; every member URL
        // in this run then carries an empty code, even without force.
        boolean personsCleared = false;

        TMsgList tMsgList = new MsgListRequest(ContactsSyncManager.getContext(contactsManager))
                .request(ApiUrls.buildCustomUrl(ContactsSyncManager.getContext(contactsManager)), ContactsDepartmentInfo.class);
        // The department and person stores are wiped only when this first fetch succeeds, so a
        // failed request leaves the old cache in place.
        if (tMsgList.getResult() == 1) {
            ContactsSyncManager.getDeptStore(contactsManager).deleteAll();
            ContactsSyncManager.getPersonStore(contactsManager).clear();
            personsCleared = true;
            List<ContactsDepartmentInfo> deptList = tMsgList.getMsg();
            List<ContactsDepartmentInfo> deptTemp = new ArrayList<>();
            if (deptList != null) {
                deptTemp.addAll(deptList);
            }
            // Inserted even when empty, unlike the unit list below.
            ContactsSyncManager.getDeptStore(contactsManager).insertAll(deptTemp);
        }

        // Runs even when the custom department fetch failed; only a successful unit list replaces
        // the unit store and drives the loop.
        TMsgList tMList = new MsgListRequest(ContactsSyncManager.getContext(contactsManager))
                .request(ApiUrls.userUnitListUrl(), MultipleUnitsInfo.class);
        if (tMList.getResult() == 1) {
            ContactsSyncManager.getGroupStore(contactsManager).deleteAll();
            List<MultipleUnitsInfo> unitList = tMList.getMsg();
            List<MultipleUnitsInfo> unitTemp = new ArrayList<>();
            if (unitList != null) {
                unitTemp.addAll(unitList);
            }
            // A successful empty unit list clears the unit store and skips the loop, so the task
            // returns null.
            if (unitTemp.size() > 0) {
                ContactsSyncManager.getGroupStore(contactsManager).insertAll(unitTemp);
                // Each unit is handled in turn; a failed department or member fetch for one unit
                // does not stop the next.
                for (int i = 0; i < unitTemp.size(); i++) {
                    tMList = new MsgListRequest(ContactsSyncManager.getContext(contactsManager))
                            .request(ApiUrls.deptsUrl(ContactsSyncManager.getContext(contactsManager), unitTemp.get(i).getFid()), ContactsDepartmentInfo.class);
                    if (tMList.getResult() == 1) {
                        List<ContactsDepartmentInfo> deepList = tMList.getMsg();
                        List<ContactsDepartmentInfo> deepTemp = new ArrayList<>();
                        if (deepList != null) {
                            deepTemp.addAll(deepList);
                        }
                        // Deleting by fid keeps other units' departments; the unit's user counts
                        // are refreshed after the insert.
                        ContactsSyncManager.getDeptStore(contactsManager).deleteByFid(unitTemp.get(i).getFid());
                        ContactsSyncManager.getDeptStore(contactsManager).insertAll(deepTemp);
                        DepartmentManager.getInstance(ContactsSyncManager.getContext(contactsManager)).refreshUserCounts(unitTemp.get(i).getFid());
                    }

                    // Example: force false and the first fetch failed, so the stored code is read;
                    // had the first fetch succeeded, personsCleared would force an empty code.
                    String oldMD5 = "";
                    if (!forceRefresh && !personsCleared) {
                        oldMD5 = PreferenceUtils.getString(ContactsSyncManager.getContext(contactsManager), ContactsSyncManager.DEPT_MD5_KEY,
                                "");
                    }
                    String url = ApiUrls.getUsersByCatalogUrl(ContactsSyncManager.getContext(contactsManager), null, null, oldMD5, unitTemp.get(i).getFid());
                    tMsg = null;
                    try {
                        // tMsg is reset for each unit, so if this request throws, an error result
                        // is produced instead of reusing the previous unit's result.
                        tMsg = NetworkUtils2.request(url, false, 60000, new CataPersonsResponseParser(this));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A null result becomes an error result, which is the task's return value only
                    // if this was the last unit.
                    if (tMsg == null) {
                        tMsg = TMsg.generateErrorResult(ContactsSyncManager.getContext(contactsManager), null,
                                ContactsSyncManager.getContext(contactsManager).getString(R.string.exception_json_syntax));
                    } else if (tMsg.getResult() == 1) {
                        // Saved after every successful unit, so the next unit in the same run
                        // reads this unit's code when neither force nor personsCleared is set.
                        PreferenceUtils.putValue(ContactsSyncManager.getContext(contactsManager), ContactsSyncManager.DEPT_MD5_KEY,
                                tMsg.getMcode());
                        CataPersons cataPerson = (CataPersons) tMsg.getMsg();
                        if (cataPerson != null) {
                            cataPerson.updateCata();
                            List<ContactPersonInfo> personsTemp = cataPerson.getAllUserList();
                            // Members are added without clearing this unit's rows; the person
                            // store is cleared only by the first step.
                            ContactsSyncManager.getPersonStore(contactsManager).insertAll(personsTemp);
                            // contactVersion is written, as 3, only when a unit returned persons.
                            PreferenceUtils.putValue(ContactsSyncManager.getContext(contactsManager),
                                    "contactVersion", 3);
                        }
                    }
                }
            }
        }
        return tMsg;
    }

    @Override
    public void onPostExecute(Object o) {
        // o is the last unit's member result, an error result, or null.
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
