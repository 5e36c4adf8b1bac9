/*
 * Builds contact groups off the main thread. loadGroups starts a ContactGroupTask on a shared
 * executor, and the task calls buildGroups in the background and hands the list to the callback.
 */
package app.contacts;

import app.common.task.TaskCallback;
import app.datalist.ExecutorFactory;

import com.elnoren.study.contacts.ContactPersonGroup;
import com.elnoren.study.contacts.ContactPersonInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class ContactGroupManager {
    public static ContactGroupManager instance;
    public static Executor executor = ExecutorFactory.createDefaultExecutor();

    /**
     * Created on the first call and reused after that.
     */
    public static ContactGroupManager getInstance() {
        if (instance == null) {
            instance = new ContactGroupManager();
        }
        return instance;
    }

    public void loadGroups(List<ContactPersonInfo> contacts, boolean grouped, TaskCallback callback) {
        new ContactGroupTask(this, callback, contacts, grouped).executeOnExecutor(executor);
    }

    /**
     * Grouped mode delegates to pinyin grouping. Otherwise one group with a null name holds a copy
     * of all contacts, so contacts must be non-null.
     */
    public ArrayList<ContactPersonGroup> buildGroups(List<ContactPersonInfo> contacts, boolean grouped) {
        ArrayList<ContactPersonGroup> groups = new ArrayList<>();
        if (grouped) {
            groups.addAll(GroupPersonFlattener.groupByPinyin(contacts));
        } else {
            ContactPersonGroup group = new ContactPersonGroup((String) null);
            group.setPersonList(new ArrayList<>(contacts));
            groups.add(group);
        }
        return groups;
    }

}
