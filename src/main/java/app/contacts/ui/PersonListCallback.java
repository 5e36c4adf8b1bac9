/*
 * Merges fetched user records into a local person list by phone number. It then hands the list to
 * the picker's person view and requests details for the records that matched.
 */
package app.contacts.ui;

import android.text.TextUtils;

import app.common.task.BaseAsyncTask;

import com.elnoren.study.contacts.ContactPersonInfo;
import com.fanzhou.to.TMsgList;

import java.util.ArrayList;
import java.util.List;

public class PersonListCallback extends BaseAsyncTask {
    public final ContactsPickerFragment owner;
    public final List personList;

    public PersonListCallback(ContactsPickerFragment owner, List personList) {
        this.owner = owner;
        this.personList = personList;
    }

    @Override
    public void onPostExecute(Object obj) {
        TMsgList persons = (TMsgList) obj;
        List<ContactPersonInfo> newPersonInfoList = persons.getMsg();
        List<ContactPersonInfo> complexPersonList = new ArrayList<>();
        // Each fetched record replaces the first local entry with the same non-empty phone,
        // keeping that position and taking the local name as its description. Example: if the
        // local entry at index 2 shares a record's phone, the record now sits at index 2.
        if (persons.getResult() == 1 && newPersonInfoList != null) {
            for (ContactPersonInfo info : newPersonInfoList) {
                for (int i = 0; i < personList.size(); i++) {
                    ContactPersonInfo personInfo = (ContactPersonInfo)personList.get(i);
                    if (!TextUtils.isEmpty(personInfo.getPhone()) &&
                            TextUtils.equals(personInfo.getPhone(), info.getPhone())) {
                        info.setShowDesc(personInfo.getName());
                        personList.remove(i);
                        personList.add(i, info);
                        complexPersonList.add(info);
                        break;
                    }
                }
            }
        }
        // Also runs when the result code is not 1, passing the unchanged list and an empty matched
        // list.
        ContactsPickerFragment.getPersonList(owner).setListPerson(personList);
        ContactsPickerFragment.requestUserDetails(owner, complexPersonList);
    }
}
