/*
 * Matches users returned by the server against local phone contacts once the task finishes. Each
 * returned user with status 1 is compared by phone number with the contacts still in the list. A
 * match on anyone but the current user becomes a type 17 conversation entry, whose content is a
 * localized prefix plus the contact's name. The collected entries go to the callback, even when
 * the list is empty.
 */
package app.chat.group;

import android.text.SpannableString;
import android.text.TextUtils;

import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.ConversationInfo;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.fanzhou.to.TMsgList;

import java.util.ArrayList;
import java.util.List;

import app.common.task.BaseAsyncTask;
import app.common.task.TaskCallback;
import app.common.util.StringUtils3;

public class PhoneContactMatcher extends BaseAsyncTask {
    public final ConversationManager groupInfo;
    public final List contacts;
    public final TaskCallback callback;

    public PhoneContactMatcher(ConversationManager groupInfo, List contacts, TaskCallback callback) {
        super();
        this.groupInfo = groupInfo;
        this.contacts = contacts;
        this.callback = callback;
    }

    @Override
    public void onPostExecute(Object result) {
        // result is cast to TMsgList. A result other than 1, or a null message list, passes an
        // empty list to the callback.
        TMsgList tMsgList = (TMsgList) result;
        List<ContactPersonInfo> msg = tMsgList.getMsg();
        List<ConversationInfo> list = new ArrayList<>();
        if (tMsgList.getResult() == 1 && msg != null) {
            for (ContactPersonInfo info : msg) {
                if (info.getStatus() == 1) {
                    String uid = AccountManager.getInstance().getCurrentAccount().getUid();
                    for (int j = 0; j < contacts.size(); j++) {
                        ContactPersonInfo person = (ContactPersonInfo) contacts.get(j);
                        if (!TextUtils.isEmpty(person.getPhone())) {
                            if (StringUtils3.isSamePhone(person.getPhone(), info.getPhone())) {
                                // The contact is removed even when the matched user is the current
                                // user, so a later user cannot match it again. For the current
                                // user no entry is added and the contact scan goes on.
                                contacts.remove(j);
                                if (!info.getUid().equals(uid)) {
                                    ConversationInfo cInfo = groupInfo.toConversationInfo(info);
                                    cInfo.setType(17);
                                    SpannableString content = new SpannableString(ConversationManager.getContext(groupInfo).getString(R.string.message_phone_contact) + person.getName());
                                    cInfo.setContent(content);
                                    list.add(cInfo);
                                    // The break comes only after an entry is added, so each server
                                    // user yields at most one entry.
                                    break;
                                }
                            }
                        }
                    }
                }
            }

        }
        if (callback != null) callback.onPostExecute(list);
    }
}
