/*
 * Decides in the background whether the local contact data needs a full department sync. It reads
 * the stored units, the saved contactVersion preference (0 when absent) and the count from the
 * person store through ContactsSyncManager's static accessors. It calls syncDepartments with no
 * callback when there are no units, the version is below 3, or the count is 0.
 */
package app.contacts;

import android.os.AsyncTask;

import app.attachment.media.PreferenceUtils;
import app.common.task.TaskCallback;
import com.elnoren.study.contacts.MultipleUnitsInfo;

import java.util.List;

public class ContactVersionCheckTask extends AsyncTask<Void, Void, Void> {

    public final ContactsSyncManager owner;

    public ContactVersionCheckTask(ContactsSyncManager owner) {
        this.owner = owner;
    }

    @Override
    public Void doInBackground(Void... params) {
        List<MultipleUnitsInfo> unitList = ContactsSyncManager.getGroupStore(this.owner).listAll();
        int contactVersion = PreferenceUtils.getInt(ContactsSyncManager.getContext(owner), "contactVersion", 0);
        int contactsCount = ContactsSyncManager.getPersonStore(this.owner).getCount(true);

        if ((unitList == null) || unitList.isEmpty() || (contactVersion < 3) || (contactsCount == 0)) {
            // 如果数据库没有数据，则同步通讯录
            this.owner.syncDepartments((TaskCallback) null);
        }
        return null;
    }
}
