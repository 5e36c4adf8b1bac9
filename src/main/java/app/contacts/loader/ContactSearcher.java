/*
 * Searches contacts either by filtering a static list of earlier results in memory or by running a
 * ContactSearchTask, whose result SearchCallbackAdapter stores back into that list. Filtering runs
 * only for non-empty text with a non-empty cache, and it reports synchronously through
 * onPostExecute alone.
 */
package app.contacts.loader;

import android.content.Context;
import android.text.TextUtils;

import app.common.task.TaskCallback;
import app.common.util.StringUtils3;
import app.contacts.ContactSearchTask;
import app.datalist.ContextHolder;

import com.elnoren.study.contacts.ContactPersonInfo;
import com.fanzhou.task.MyAsyncTask;

import java.util.ArrayList;
import java.util.List;

public class ContactSearcher extends ContextHolder {

    /**
     * Filled by SearchCallbackAdapter from task results; being static, it is shared by all
     * instances.
     */
    public static List<ContactPersonInfo> cachedContacts = new ArrayList<>();

    public ContactSearcher(Context context) {
        super(context);
    }

    public void search(TaskCallback callback) {
        search(null, callback);
    }

    public void search(String searchText, TaskCallback callback) {
        // 检查缓存是否可用
        if (!cachedContacts.isEmpty() && !TextUtils.isEmpty(searchText)) {
            List<ContactPersonInfo> filtered = new ArrayList<>();
            for (int i = 0; i < cachedContacts.size(); i++) {
                ContactPersonInfo contact = cachedContacts.get(i);
                if (matchesContact(contact, searchText)) {
                    filtered.add(contact);
                }
            }
            if (callback != null) {
                callback.onPostExecute(filtered);
            }
            return;
        }

        // 缓存不可用时执行搜索任务
        MyAsyncTask<String, Void, List<ContactPersonInfo>> contactSearchTask = new ContactSearchTask(context);
        contactSearchTask.setCallback(new SearchCallbackAdapter(this, callback));
        contactSearchTask.start(new String[]{searchText});
    }

    private boolean matchesContact(ContactPersonInfo contact, String searchText) {
        // A contact matches when its name, phone, email or show description contains the text,
        // ignoring letter case.
        if (containsIgnoreCase(contact.getName(), searchText) ||
                containsIgnoreCase(contact.getPhone(), searchText) ||
                containsIgnoreCase(contact.getEmail(), searchText) ||
                containsIgnoreCase(contact.getShowDesc(), searchText)) {
            return true;
        }
        return false;
    }

    private boolean containsIgnoreCase(String value, String searchText) {
        // Blank fields never match; both sides are lower-cased using the default locale.
        return !StringUtils3.isBlank(value) &&
                value.toLowerCase().contains(searchText.toLowerCase());
    }

}
