/*
 * Starts contact sync work: it holds the context and the department, person and unit DAOs, and
 * queues sync tasks (department refresh, full sync, single-unit sync and the task started by
 * syncAll) on one shared executor. The tasks reach the context and DAOs through the static getters
 * at the end and write fetched data into those stores and into preferences.
 */
package app.contacts;

import android.content.Context;

import app.api.urls.ApiUrls;
import app.attachment.media.PreferenceUtils;
import app.common.task.TaskCallback;
import app.common.util.NetworkUtils2;
import app.contacts.dao.ContactCache;
import app.contacts.dao.DepartmentDao;
import app.contacts.dao.MultipleUnitsDao;
import app.datalist.ExecutorFactory;

import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.ContactsDepartmentInfo;
import com.elnoren.study.contacts.R;
import com.elnoren.study.contacts.bean.CataPersons;
import com.fanzhou.to.TMsg;
import com.fanzhou.to.TMsgList;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class ContactsSyncManager {
    public Context context;
    public DepartmentDao deptStore;
    public ContactCache personStore;
    public MultipleUnitsDao groupStore;
    /**
     * Written with tMsg.getMcode() after each successful member fetch here, in FullSyncTask and in
     * UnitSyncTask, so all of them share one stored code.
     */
    public static final String DEPT_MD5_KEY = "sp_key_dept_md5";

    public ContactsSyncManager(Context c) {
        context = c;
        deptStore = DepartmentDao.getInstance(context);
        personStore = ContactCache.getInstance(context);
        groupStore = MultipleUnitsDao.getInstance(context);
    }

    public void syncAll() {
        new ContactVersionCheckTask(this).executeOnExecutor(executor);
    }

    /**
     * Runs on the calling thread: merges unit and custom departments into one list that replaces
     * the department store, then fetches members and replaces the person store; if the member
     * request throws, inMsg is used as the outcome.
     */
    private void syncLocal(boolean forceRefresh, TMsg<CataPersons> inMsg) {
        TMsg<CataPersons> tMsg = null;
        MsgListRequest slc = new MsgListRequest(context);
        TMsgList tMsgList = slc.request(ApiUrls.unitUrl(context), ContactsDepartmentInfo.class);
        List<ContactsDepartmentInfo> list = null;
        if (tMsgList.getResult() == 1) {
            List<ContactsDepartmentInfo> msg = tMsgList.getMsg();
            list = new ArrayList<>();
            if (msg != null) {
                list.addAll(msg);
            }
        }
        // The list exists only when the unit request returned 1, so the custom request and the
        // store replacement are skipped otherwise; e.g. 5 unit departments and a failed custom
        // request store just those 5.
        if (list != null) {
            tMsgList = slc.request(ApiUrls.buildCustomUrl(context), ContactsDepartmentInfo.class);
            if (tMsgList.getResult() == 1) {
                List<ContactsDepartmentInfo> msg = tMsgList.getMsg();
                if (msg != null) {
                    list.addAll(msg);
                }
            }
            deptStore.deleteAll();
            deptStore.insertAll(list);
        }

        String oldMD5 = "";
        if (!forceRefresh) {
            oldMD5 = PreferenceUtils.getString(context, DEPT_MD5_KEY, "");
        }
        String url = ApiUrls.buildPagedLeftSlipUrl(context, null, null, oldMD5);
        try {
            tMsg = NetworkUtils2.request(url, false, 60000, new DeptSyncParser(this));
        } catch (Exception e) {
            e.printStackTrace();
            tMsg = inMsg;
        }
        if (tMsg == null) {
            tMsg = TMsg.generateErrorResult(context, null, context.getString(R.string.exception_json_syntax));
        } else if (tMsg.getResult() == 1) {
            PreferenceUtils.putValue(context, DEPT_MD5_KEY, tMsg.getMcode());
            CataPersons cataPersons = tMsg.getMsg();
            personStore.clear();
            if (cataPersons != null) {
                cataPersons.updateCata();
                List<ContactPersonInfo> personsList = cataPersons.getAllUserList();
                personStore.insertAll(personsList);
                PreferenceUtils.putValue(context, "contactVersion", 2);
            }
        }
        return;
    }

    /**
     * Static, so tasks from every manager instance queue on the same executor from
     * ExecutorFactory.
     */
    public static Executor executor = ExecutorFactory.createBoundedExecutor(1, 1, 3);

    public void refreshDepartments(TaskCallback taskCallback) {
        refreshDepartments(false, taskCallback);
    }

    public void refreshDepartments(boolean forceRefresh, TaskCallback taskCallback) {
        new DeptRefreshTask(this, taskCallback).executeOnExecutor(executor);
    }

    public void syncDepartments(TaskCallback taskCallback) {
        syncDepartments(false, taskCallback);
    }

    /**
     * force makes FullSyncTask leave the stored code out of each unit's member URL.
     */
    public void syncDepartments(boolean forceRefresh, TaskCallback taskCallback) {
        new FullSyncTask(this, taskCallback, forceRefresh).executeOnExecutor(executor);
    }

    public void syncUnit(TaskCallback taskCallback, String fid) {
        syncUnit(false, taskCallback, fid);
    }

    /**
     * Queues a sync of the single unit fid; with force set, the stored member code is not sent.
     */
    public void syncUnit(boolean forceRefresh, TaskCallback taskCallback, String fid) {
        new UnitSyncTask(this, taskCallback, fid, forceRefresh).executeOnExecutor(executor);
    }

    /**
     * The static getters read the fields directly, so passing a null instance throws
     * NullPointerException.
     */
    public static Context getContext(ContactsSyncManager instance) {
        return instance.context;
    }

    public static MultipleUnitsDao getGroupStore(ContactsSyncManager instance) {
        return instance.groupStore;
    }

    public static DepartmentDao getDeptStore(ContactsSyncManager instance) {
        return instance.deptStore;
    }

    public static ContactCache getPersonStore(ContactsSyncManager instance) {
        return instance.personStore;
    }

}
