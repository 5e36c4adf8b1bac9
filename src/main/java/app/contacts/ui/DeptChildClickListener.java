/*
 * Handles taps on child rows of the department/person list in ContactSelectFragment2. Department
 * rows either toggle a selection in place or open another ContactSelectFragment2 for that
 * department, using request code 2. To do so the listener reuses and changes the owner's own
 * argument Bundle. Person rows either toggle a checkbox in choice mode or act according to the
 * owner's sourceType. Returning false leaves the click unconsumed; every other path returns true.
 */
package app.contacts.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import app.activity.FragmentLauncher;
import app.attachment.model.ContextHolder;
import app.datalist.IntentExtras;
import app.study.mobile.attachment.AttachmentManager;
import app.contacts.cache.AttentionCache;
import core.util.ClickThrottle;

import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.ContactsDepartmentInfo;
import com.elnoren.study.contacts.widget.DeptItemView;
import com.elnoren.study.contacts.widget.PersonItemView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DeptChildClickListener implements ExpandableListView.OnChildClickListener {
    public final ContactSelectFragment2 owner;

    public DeptChildClickListener(ContactSelectFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
            int childPosition, long id) {

        Object item = owner.listAdapter.getChild(groupPosition, childPosition);

        if (item instanceof ContactsDepartmentInfo) {
            // A second tap within 500 ms on the shared throttle key is ignored, so one double tap
            // cannot push two child screens.
            if (ClickThrottle.isClickTooFast(ClickThrottle.clickTagKey, 500L)) {// 防止快速点击导致启动多个activity
                return false;
            }

            boolean selectDept = false;
            ContactsDepartmentInfo dept = (ContactsDepartmentInfo) item;
            if (owner.choiceMode) {
                DeptItemView deptView = (DeptItemView) v;
                // With fromNotice set to 1, departments that were in the initial selection are
                // locked. They are matched by id, and a tap on one returns without toggling or
                // opening anything.
                if (owner.fromNotice == 1) {
                    if (owner.initialDepts != null && owner.initialDepts.size() > 0) {
                        for (ContactsDepartmentInfo s : owner.initialDepts) {
                            if (dept.getId().equals(s.getId())) {
                                return false;
                            }
                        }
                    }
                }
                // Tapping a checked department only clears it; only an unchecked department leads
                // on to the child screen.
                if (deptView.isChecked()) {
                    ContactSelectFragment2.toggleDeptSelection(owner, deptView);
                } else {
                    Bundle args = owner.getArguments();
                    // The keyword is removed so that the child screen opens on the department
                    // itself rather than on the current search. The current selection is passed in
                    // the arguments and also saved to AttentionCache.
                    args.remove("kw");
                    args.putParcelableArrayList("selectedItems", owner.selectedPersons);
                    AttentionCache.saveSelectedItems(ContactSelectFragment2.sharedSelectedPersons);
                    args.putParcelable("dept", dept);
                    args.putBoolean("showDeptList", true);
                    args.putBoolean("showSearchHeader", true);
                    //部门下面没有子部门时直接选中，不进入下级部门
                    if (owner.fromNote == 5) {
                        List<ContactsDepartmentInfo> list = owner.deptCache
                                .listByParentId(dept.getId());
                        // Selection happens directly only when the cache returns an empty,
                        // non-null list. A null list counts as "has sub-departments", so the child
                        // screen is opened instead.
                        selectDept = list != null && list.size() == 0;
                        if (selectDept) {
                            ContactSelectFragment2.toggleDeptSelection(owner, deptView);
                        } else {
                            FragmentLauncher.startFragmentForResult(owner.activity,
                                    ContactSelectFragment2.class, args, 2);
                        }
                    } else {
                        FragmentLauncher.startFragmentForResult(owner.activity,
                                ContactSelectFragment2.class, args, 2);
                    }
                }
            } else {
                Bundle args = owner.getArguments();
                // Outside choice mode, the department menu flag is added unless the mode is
                // code20.
                if (owner.mode != IntentExtras.code20) {
                    args.putBoolean("deptMenu", true);
                }
                args.putParcelable("dept", dept);
                args.putBoolean("showDeptList", true);
                args.putBoolean("showSearchHeader", true);
                FragmentLauncher.startFragmentForResult(owner.activity,
                        ContactSelectFragment2.class, args, 2);
            }
        } else if (v instanceof PersonItemView) {
            PersonItemView personView = (PersonItemView) v;
            ContactPersonInfo personInfo = personView.getPersonInfo();
            if (owner.choiceMode) {
                // People already in the shared selection, compared by puid, are locked; tapping
                // one returns false and leaves its checkbox as it is.
                if (ContactSelectFragment2.sharedSelectedPersons != null && ContactSelectFragment2.sharedSelectedPersons.size() > 0) {
                    for (int i = 0; i < ContactSelectFragment2.sharedSelectedPersons.size(); i++) {
                        if (personInfo.getPuid().equals(ContactSelectFragment2.sharedSelectedPersons.get(i).getPuid())) {
                            return false;
                        }
                    }
                }
                personView.toggleChecked();
            } else {
                if (owner.sourceType == IntentExtras.code5) {
                    Bundle args = owner.getArguments();
                    // A fragment with no arguments gets a fresh Bundle here, so the attachment
                    // manager always receives the chosen person.
                    if (null == args) {
                        args = new Bundle();
                    }
                    args.putParcelable("personInfo", personInfo);
                    AttachmentManager.getInstance().putPersonArguments(owner.getContext(), args);
                    owner.activity.setResult(Activity.RESULT_OK, new Intent());
                    owner.activity.finish();
                } else if (owner.sourceType == IntentExtras.code6) {
                    ContactSelectFragment2.showPersonDetail(owner, personInfo);
                } else if (owner.sourceType == IntentExtras.code11) {
                    // For code11, the selection is reduced to just the tapped person and returned
                    // to the caller as a one-item list.
                    owner.selectedPersons.clear();
                    owner.selectedPersons.add(personInfo);
                    Intent intent = new Intent();
                    intent.putParcelableArrayListExtra("selectedItems", owner.selectedPersons);
                    owner.activity.setResult(Activity.RESULT_OK, intent);
                    owner.activity.finish();
                } else {// 其他入口进来
                    // The context is posted on the event bus before the person card is opened.
                    EventBus.getDefault().post(new ContextHolder(owner.getContext()));
                    AttachmentManager.getSelector().openPersonCard(owner.getContext(), personInfo.getUid(), null);
                }
            }
        }

        return true;
    }
}
