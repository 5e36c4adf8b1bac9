/*
 * Turns a notice's personnel details into preselected recipients for a reply and opens the
 * create-notice screen. On a result of 1 it stores the details on the fragment and reads the
 * fragment's personnel. Entries of datas and users go into the first SelPersonInfo, and entries of
 * tocc go into the second. Both are sent with the notice, its title and its source type, and the
 * result is expected under request code 17. Any other result only shows the error as a toast.
 */
package app.notice.ui;

import android.content.Intent;
import android.os.Bundle;

import app.common.util.ToastUtils2;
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

import app.common.task.BaseAsyncTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 回复收件人异步任务
 */
public class ReplyReceiverTask extends BaseAsyncTask {

    public final NoticeReceiverFragment host;

    public ReplyReceiverTask(NoticeReceiverFragment host) {
        this.host = host;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onPostExecute(Object result) {
        // The result is cast unchecked, so a result of another type throws ClassCastException
        // here.
        TData<NoticeDetailsPersonnel> data = (TData<NoticeDetailsPersonnel>) result;
        if (data.getResult() == 1) {
            host.setPersonnelDetails(data.getData());

            // Both holders are created before any checks, so on success the screen always receives
            // two objects, which may be empty.
            SelPersonInfo selPersonInfo1 = new SelPersonInfo();
            SelPersonInfo selPersonInfo2 = new SelPersonInfo();

            if (host.getPersonnel() != null) {
                List<ContactPersonInfo> list_person = new ArrayList<>();
                // The lists are filled locally and copied into the first holder after both loops,
                // and only when personnel is not null.
                List<Group> list_group = new ArrayList<>();
                List<ContactsDepartmentInfo> list_dept = new ArrayList<>();
                List<Clazz> list_clazz = new ArrayList<>();
                if (host.getPersonnel().getDatas() != null) {
                    for (int index = 0; index < host.getPersonnel().getDatas().size(); index++) {
                        NoticePersonnelInfo mNoticePersonnelInfo = host.getPersonnel().getDatas().get(index);
                        String name = mNoticePersonnelInfo.getName();
                        int type = mNoticePersonnelInfo.getType();
                        String circleId = mNoticePersonnelInfo.getCircleId();
                        String deptId = mNoticePersonnelInfo.getDeptId();
                        String clazzId = mNoticePersonnelInfo.getClazzId();
                        // Entries in datas are mapped by type: 2 gives a group from circleId, 3
                        // gives a department from deptId, and 4 gives a class from clazzId. Type
                        // 1, other values, and types of 0 or less add nothing here. For example,
                        // type 3 with deptId d1 becomes a department with id d1, and its circleId
                        // and clazzId are ignored.
                        if (type > 0) {
                            if (type == 2) {
                                Group group = new Group();
                                group.setName(name);
                                group.setId(circleId);
                                list_group.add(group);
                            } else if (type == 3) {
                                ContactsDepartmentInfo mContactsDepartmentInfo = new ContactsDepartmentInfo();
                                mContactsDepartmentInfo.setName(name);
                                mContactsDepartmentInfo.setId(deptId);
                                list_dept.add(mContactsDepartmentInfo);
                            } else if (type == 4) {
                                Clazz mClazz = new Clazz();
                                mClazz.name = name;
                                mClazz.id = clazzId;
                                list_clazz.add(mClazz);
                            }
                        }
                    }
                }

                // Each user is copied into a new ContactPersonInfo with name, puid, email, fid and
                // phone. A user whose puid equals the current account's puid is left out.
                if (host.getPersonnel().getUsers() != null) {
                    for (int index = 0; index < host.getPersonnel().getUsers().size(); index++) {
                        ContactPersonInfo mContactPersonInfo = host.getPersonnel().getUsers().get(index);
                        String name = mContactPersonInfo.getName();
                        String puid = mContactPersonInfo.getPuid();
                        String email = mContactPersonInfo.getEmail();
                        String fid = mContactPersonInfo.getFid();
                        String phone = mContactPersonInfo.getPhone();
                        ContactPersonInfo contactPersonInfo = new ContactPersonInfo();
                        contactPersonInfo.setName(name);
                        contactPersonInfo.setPuid(puid);
                        contactPersonInfo.setEmail(email);
                        contactPersonInfo.setFid(fid);
                        contactPersonInfo.setPhone(phone);
                        // The matching user is removed from the fragment's own users list in
                        // place. The index-- makes the next pass read the element that shifted
                        // into this slot. For example, with users A, me, B, removing me at 1
                        // resets index to 1, and B is read next.
                        if (puid.equals(AccountManager.getInstance().getCurrentAccount().getPuid())) {
                            host.getPersonnel().getUsers().remove(index);
                            index--;
                        } else {
                            list_person.add(contactPersonInfo);
                        }
                    }
                }

                selPersonInfo1.list_person.addAll(list_person);
                selPersonInfo1.list_group.addAll(list_group);
                selPersonInfo1.list_dept.addAll(list_dept);
                selPersonInfo1.list_clazz.addAll(list_clazz);
            }

            // tocc is mapped like datas, except that type 1 here makes a person from name and puid
            // only. The current account is again left out, and index steps back after each
            // in-place removal.
            if (host.getPersonnel() != null &&
                    host.getPersonnel().getTocc() != null) {
                List<ContactPersonInfo> list_person = new ArrayList<>();
                List<Group> list_group = new ArrayList<>();
                List<ContactsDepartmentInfo> list_dept = new ArrayList<>();
                List<Clazz> list_clazz = new ArrayList<>();
                // The bound reads size on every pass, so the loop follows the list as entries are
                // removed.
                for (int index = 0; index < host.getPersonnel().getTocc().size(); index++) {
                    NoticePersonnelInfo mNoticePersonnelInfo = host.getPersonnel().getTocc().get(index);
                    String name = mNoticePersonnelInfo.getName();
                    String puid = mNoticePersonnelInfo.getPuid();
                    int type = mNoticePersonnelInfo.getType();
                    String circleId = mNoticePersonnelInfo.getCircleId();
                    String deptId = mNoticePersonnelInfo.getDeptId();
                    String clazzId = mNoticePersonnelInfo.getClazzId();
                    if (type > 0) {
                        if (type == 1) {
                            ContactPersonInfo contactPersonInfo = new ContactPersonInfo();
                            contactPersonInfo.setName(name);
                            contactPersonInfo.setPuid(puid);
                            if (puid.equals(AccountManager.getInstance().getCurrentAccount().getPuid())) {
                                host.getPersonnel().getTocc().remove(index);
                                index--;
                            } else {
                                list_person.add(contactPersonInfo);
                            }
                        } else if (type == 2) {
                            Group group = new Group();
                            group.setName(name);
                            group.setId(circleId);
                            list_group.add(group);
                        } else if (type == 3) {
                            ContactsDepartmentInfo mContactsDepartmentInfo = new ContactsDepartmentInfo();
                            mContactsDepartmentInfo.setName(name);
                            mContactsDepartmentInfo.setId(deptId);
                            list_dept.add(mContactsDepartmentInfo);
                        } else if (type == 4) {
                            Clazz mClazz = new Clazz();
                            mClazz.name = name;
                            mClazz.id = clazzId;
                            list_clazz.add(mClazz);
                        }
                    }
                }
                selPersonInfo2.list_person.addAll(list_person);
                selPersonInfo2.list_group.addAll(list_group);
                selPersonInfo2.list_dept.addAll(list_dept);
                selPersonInfo2.list_clazz.addAll(list_clazz);
            }

            Intent intent = new Intent(host.getHostActivity(), CreateNoticeActivity2.class);
            Bundle bundle = new Bundle();
            bundle.putInt(IntentExtras.extraFrom, IntentExtras.code46);
            bundle.putParcelable("replyNotice", host.getNotice());
            bundle.putBoolean("canChangeReceiver", true);
            bundle.putInt("sourceType", host.getNotice().getSourceType());

            bundle.putParcelable("selPersonInfo", selPersonInfo1);
            bundle.putParcelable("selPersonInfo2", selPersonInfo2);
            bundle.putString("title", host.getNotice().getTitle());
            intent.putExtras(bundle);
            // Request code 17 is the code the fragment sees when the create screen returns.
            host.startActivityForResult(intent, 17);
        } else {
            // Nothing is stored on the fragment on this path, so any earlier personnel details
            // stay as they were.
            ToastUtils2.show(host.getHostActivity(), data.getErrorMsg());
        }
    }
}
