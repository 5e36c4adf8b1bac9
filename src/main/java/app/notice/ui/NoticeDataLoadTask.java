/*
 * Consumes the result of a notice-personnel load and opens CreateNoticeActivity2 with request code
 * 16 to write a reply with receivers filled in. On success (TData result 1) it branches on the
 * notice's send sign. With 0, only the notice creator becomes a receiver. Otherwise the loaded
 * NoticeDetailsPersonnel is stored on the fragment, its data entries and users go into the first
 * SelPersonInfo and its tocc entries into the second. Both SelPersonInfo objects come from the
 * caller and are only appended to here; any other result shows the returned error message.
 */
package app.notice.ui;

import android.content.Intent;
import android.os.Bundle;

import app.common.task.BaseAsyncTask;
import app.common.util.ToastUtils2;
import app.contacts.ContactManager;
import app.datalist.IntentExtras;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.notify.bean.NoticeDetailsPersonnel;
import com.elnoren.mobile.notify.bean.NoticePersonnelInfo;
import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.ContactsDepartmentInfo;
import com.elnoren.study.contacts.SelPersonInfo;
import com.fanzhou.to.TData;

import java.util.ArrayList;
import java.util.List;

public class NoticeDataLoadTask extends BaseAsyncTask {
    /**
     * Fragment whose notice, host activity and stored personnel the task reads and writes through
     * NoticeReceiverFragment's static accessors.
     */
    public final NoticeReceiverFragment fragment;
    /**
     * Receives the main receivers and is sent as the selPersonInfo extra; new entries are added
     * after whatever it already holds.
     */
    public final SelPersonInfo selectedPersons;
    /**
     * Receives the receivers taken from tocc and is sent as selPersonInfo2, which happens only in
     * the branch where send sign is not 0.
     */
    public final SelPersonInfo selectedPersons2;

    public NoticeDataLoadTask(NoticeReceiverFragment fragment, SelPersonInfo selectedPersons, SelPersonInfo selectedPersons2) {
        this.fragment = fragment;
        this.selectedPersons = selectedPersons;
        this.selectedPersons2 = selectedPersons2;
    }


    /**
     * dataSource is cast to TData without a check, so the load must yield a TData.
     */
    @Override
    public void onPostExecute(Object dataSource) {
        TData tData = (TData) dataSource;
        // Index shared by the users loop and the tocc loop; each loop resets it to 0.
        int i_1;
        // Result 1 is success; every other value falls through to the error toast at the end.
        if (tData.getResult() == 1) {
            // With send sign 0 the personnel in tData is not read at all; the reply goes to the
            // notice creator alone.
            if (NoticeReceiverFragment.getNotice(this.fragment).getSend_sign() == 0) {
                ContactPersonInfo contactPersonInfo = new ContactPersonInfo();
                List<ContactPersonInfo> list_person = new ArrayList();
                Intent target = new Intent(NoticeReceiverFragment.getHostActivity(this.fragment), CreateNoticeActivity2.class);
                Bundle bs = new Bundle();
                String puid = "" + NoticeReceiverFragment.getNotice(this.fragment).getCreaterPuid();
                // The display name comes from ContactManager by puid, with the notice's creator
                // name passed as the second argument of getNameByUid.
                contactPersonInfo.setName(ContactManager.getInstance(NoticeReceiverFragment.getHostActivity(this.fragment)).getNameByUid(puid, NoticeReceiverFragment.getNotice(this.fragment).getCreaterName()));
                contactPersonInfo.setPuid(puid);
                list_person.add(contactPersonInfo);
                // Added after any persons the caller already put in selectedPersons.
                this.selectedPersons.list_person.addAll(list_person);
                bs.putInt(IntentExtras.extraFrom, IntentExtras.FROM_NOTICE_REPLY);
                bs.putInt("sourceType", NoticeReceiverFragment.getNotice(this.fragment).getSourceType());
                bs.putBoolean("canChangeReceiver", true);
                bs.putParcelable("selPersonInfo", this.selectedPersons);
                bs.putString("title", NoticeReceiverFragment.getNotice(this.fragment).getTitle());
                bs.putParcelable("replyNotice", NoticeReceiverFragment.getNotice(this.fragment));
                target.putExtras(bs);
                // Both branches start the editor with request code 16, FROM_NOTICE_REPLY,
                // sourceType, canChangeReceiver true, the title and the notice itself as
                // replyNotice.
                this.fragment.startActivityForResult(target, 16);
            } else {
                // The cast result is stored on the fragment first; every later read in this branch
                // goes through getPersonnel, so each read sees this value, including null.
                NoticeReceiverFragment.setPersonnel(this.fragment, (NoticeDetailsPersonnel) tData.getData());
                if (NoticeReceiverFragment.getPersonnel(this.fragment) != null) {
                    NoticePersonnelInfo noticePersonnelInfo;
                    List<ContactPersonInfo> list_person = new ArrayList();
                    List<Group> list_group = new ArrayList();
                    List<ContactsDepartmentInfo> list_dept = new ArrayList();
                    List<Clazz> list_clazz = new ArrayList();
                    // Data entries are sorted by type: 2 becomes a Group with the circle id, 3 a
                    // department with the dept id, 4 a Clazz with the clazz id. Type 1 and any
                    // other value are skipped, because persons come from getUsers below. For
                    // example, type 3 with name "Sales" and deptId "d7" yields a department named
                    // Sales with id d7.
                    if (NoticeReceiverFragment.getPersonnel(this.fragment).getDatas() != null) {
                        for (int i = 0; i < NoticeReceiverFragment.getPersonnel(this.fragment).getDatas().size(); i++) {
                            noticePersonnelInfo = NoticeReceiverFragment.getPersonnel(this.fragment).getDatas().get(i);
                            String name = noticePersonnelInfo.getName();
                            int type = noticePersonnelInfo.getType();
                            String fid = noticePersonnelInfo.getCircleId();
                            String deptId = noticePersonnelInfo.getDeptId();
                            String clazzId = noticePersonnelInfo.getClazzId();
                            ContactsDepartmentInfo departmentInfo;
                            if (type > 0) {
                                if (type == 2) {
                                    Group group = new Group();
                                    group.setName(name);
                                    group.setId(fid);
                                    list_group.add(group);
                                } else if (type == 3) {
                                    departmentInfo = new ContactsDepartmentInfo();
                                    departmentInfo.setName(name);
                                    departmentInfo.setId(deptId);
                                    list_dept.add(departmentInfo);
                                } else if (type == 4) {
                                    Clazz clazz = new Clazz();
                                    clazz.name = name;
                                    clazz.id = clazzId;
                                    list_clazz.add(clazz);
                                }
                            }
                        }
                    }
                    // Each user is copied into a new ContactPersonInfo that carries only the name,
                    // puid, email, fid and phone.
                    List<ContactPersonInfo> list_person_old = NoticeReceiverFragment.getPersonnel(this.fragment).getUsers();
                    if (list_person_old != null) {
                        for (i_1 = 0; i_1 < list_person_old.size(); i_1++) {
                            ContactPersonInfo contactPersonInfo = list_person_old.get(i_1);
                            String userName = contactPersonInfo.getName();
                            String puid = contactPersonInfo.getPuid();
                            String email = contactPersonInfo.getEmail();
                            String fid = contactPersonInfo.getFid();
                            String mobile = contactPersonInfo.getPhone();
                            ContactPersonInfo contact = new ContactPersonInfo();
                            contact.setName(userName);
                            contact.setPuid(puid);
                            contact.setEmail(email);
                            contact.setFid(fid);
                            contact.setPhone(mobile);
                            // The signed-in user is not made a receiver. Instead the entry is
                            // removed from getUsers() and i_1 is stepped back, so index i_1 is
                            // read again. When getUsers() returns list_person_old itself, the
                            // users [A, me, B] are read as A, me, and then B after the shift.
                            if (puid.equals(AccountManager.getInstance().getCurrentAccount().getPuid())) {
                                NoticeReceiverFragment.getPersonnel(this.fragment).getUsers().remove(i_1);
                                i_1--;
                            } else {
                                list_person.add(contact);
                            }
                        }
                    }
                    // These appends run only when the stored personnel is non-null; a null
                    // personnel still opens the editor below, with nothing added.
                    this.selectedPersons.list_person.addAll(list_person);
                    this.selectedPersons.list_group.addAll(list_group);
                    this.selectedPersons.list_dept.addAll(list_dept);
                    this.selectedPersons.list_clazz.addAll(list_clazz);
                }
                // tocc entries fill selectedPersons2 only when both the personnel and its tocc
                // list are non-null.
                if (!(NoticeReceiverFragment.getPersonnel(this.fragment) == null || NoticeReceiverFragment.getPersonnel(this.fragment).getTocc() == null)) {
                    List<ContactPersonInfo> list_person2 = new ArrayList();
                    List<Group> list_group2 = new ArrayList();
                    List<ContactsDepartmentInfo> list_dept2 = new ArrayList();
                    List<Clazz> list_clazz2 = new ArrayList();
                    // size() of getTocc() is read on each pass, so it reflects any removal made in
                    // the previous pass.
                    for (i_1 = 0; i_1 < NoticeReceiverFragment.getPersonnel(this.fragment).getTocc().size(); i_1++) {
                        NoticePersonnelInfo noticePersonnelInfo = NoticeReceiverFragment.getPersonnel(this.fragment).getTocc().get(i_1);
                        String name = noticePersonnelInfo.getName();
                        String puid = noticePersonnelInfo.getPuid();
                        int type = noticePersonnelInfo.getType();
                        String fid = noticePersonnelInfo.getCircleId();
                        String deptId = noticePersonnelInfo.getDeptId();
                        String clazzId = noticePersonnelInfo.getClazzId();
                        ContactsDepartmentInfo departmentInfo;
                        if (type > 0) {
                            // In tocc, type 1 is a person built from name and puid; types 2 to 4
                            // map to group, department and Clazz as in the data list.
                            if (type == 1) {
                                ContactPersonInfo contactPersonInfo = new ContactPersonInfo();
                                contactPersonInfo.setName(name);
                                contactPersonInfo.setPuid(puid);
                                // As with users, the signed-in user is removed from getTocc()
                                // instead of being added, and i_1 steps back to reread that index.
                                if (puid.equals(AccountManager.getInstance().getCurrentAccount().getPuid())) {
                                    NoticeReceiverFragment.getPersonnel(this.fragment).getTocc().remove(i_1);
                                    i_1--;
                                } else {
                                    list_person2.add(contactPersonInfo);
                                }
                            } else if (type == 2) {
                                Group group = new Group();
                                group.setName(name);
                                group.setId(fid);
                                list_group2.add(group);
                            } else if (type == 3) {
                                departmentInfo = new ContactsDepartmentInfo();
                                departmentInfo.setName(name);
                                departmentInfo.setId(deptId);
                                list_dept2.add(departmentInfo);
                            } else if (type == 4) {
                                Clazz clazz = new Clazz();
                                clazz.name = name;
                                clazz.id = clazzId;
                                list_clazz2.add(clazz);
                            }
                        }
                    }
                    this.selectedPersons2.list_person.addAll(list_person2);
                    this.selectedPersons2.list_group.addAll(list_group2);
                    this.selectedPersons2.list_dept.addAll(list_dept2);
                    this.selectedPersons2.list_clazz.addAll(list_clazz2);
                }
                // Unlike the creator-only branch, this bundle also carries selPersonInfo2, even
                // when no tocc entries were added to it.
                Intent target = new Intent(NoticeReceiverFragment.getHostActivity(this.fragment), CreateNoticeActivity2.class);
                Bundle bs = new Bundle();
                bs.putInt(IntentExtras.extraFrom, IntentExtras.FROM_NOTICE_REPLY);
                bs.putInt("sourceType", NoticeReceiverFragment.getNotice(this.fragment).getSourceType());
                bs.putBoolean("canChangeReceiver", true);
                bs.putParcelable("selPersonInfo", this.selectedPersons);
                bs.putParcelable("selPersonInfo2", this.selectedPersons2);
                bs.putString("title", NoticeReceiverFragment.getNotice(this.fragment).getTitle());
                bs.putParcelable("replyNotice", NoticeReceiverFragment.getNotice(this.fragment));
                target.putExtras(bs);
                this.fragment.startActivityForResult(target, 16);
            }
        } else {
            // On failure the TData error message is shown through ToastUtils2.showError against
            // the host activity.
            ToastUtils2.showError(NoticeReceiverFragment.getHostActivity(this.fragment), tData.getErrorMsg());
        }
    }
}
