/*
 * Feeds an expandable contact list whose groups fall into two regions: first up to two slot groups
 * kept in groupSlots (the department list, then a single extra person), then one group per entry
 * of personGroups. rebuildGroupSlots recomputes deptGroupCount and the slots, and it runs from
 * setDepartments, setExtraPerson and notifyDataSetChanged; setPersonGroups does not run it.
 * getChildView sends department children to a DeptItemView styled by mode, listMode, actionMode,
 * selectMode and roleType, and sends person children to getPersonView. Check marks are drawn from
 * four selection lists, which selectAll and deselectAll change before refreshing. The click
 * listeners are built with this adapter passed in.
 */
package app.contacts.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import app.contacts.GroupPersonFlattener;
import app.contacts.ContactManager;
import app.contacts.loader.AttentionManager;
import app.common.util.StringUtils3;
import app.datalist.IntentExtras;

import app.core.view.ViewFinder;
import app.common.AppConfig;

import com.elnoren.study.account.AccountManager;
import com.elnoren.study.contacts.ContactPersonGroup;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.ContactsDepartmentInfo;
import com.elnoren.study.contacts.R;
import com.elnoren.study.contacts.widget.DeptItemView;
import com.elnoren.study.contacts.widget.PersonItemView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 通讯录列表数据适配器（ExpandableListView）。
 * <p>
 * 管理部门/分组两层分组视图的数据绑定和用户交互，支持选择模式、删除模式和多种显示模式。
 * 核心入口在 {@link #getChildView}（分派到人员/部门视图）和 {@link #getGroupView}（分派到分组标签）。
 */
public class ContactListAdapter extends BaseExpandableListAdapter {
    public Context context;
    public List<ContactsDepartmentInfo> departments = null;
    public ArrayList<ContactPersonGroup> personGroups;
    public boolean checkDisabled = false;
    public ContactSelectionListener memberListener;
    public ContactActionListener actionListener;
    /**
     * Display mode 5 hides person check boxes and lets selectionCounts decide whether a
     * department's count view is shown.
     */
    public int displayMode = 0;
    /**
     * Number of leading slot groups, from 0 to 2; group positions below it index groupSlots, and
     * positions at or above it map onto personGroups.
     */
    public int deptGroupCount = 0;
    public boolean selectMode;
    /**
     * Slot 0 holds the departments list when it is non-empty, and the next free slot holds
     * extraPerson; readers compare entries by identity to tell which object a slot holds, and
     * entries past deptGroupCount are null.
     */
    public Object[] groupSlots = new Object[2];
    /**
     * Keyed by child position; read only in display mode 5, where a value of 1 hides that
     * department row's count view.
     */
    public Map<Integer, Integer> selectionCounts;
    /**
     * Depth-0 person selection: matched by puid for check marks and by uid in isAllSelected,
     * selectAll and deselectAll.
     */
    public ArrayList<ContactPersonInfo> selectedPersons = new ArrayList<ContactPersonInfo>();
    /**
     * Depth-0 department selection, matched by id in isDeptSelected.
     */
    public ArrayList<ContactsDepartmentInfo> selectedDepts = new ArrayList<ContactsDepartmentInfo>();
    /**
     * Depth-1 department selection; rows found here get the group_member_mr_checked drawable, and
     * selectAll adds departments here.
     */
    public ArrayList<ContactsDepartmentInfo> pendingDepts = new ArrayList<ContactsDepartmentInfo>();
    public String myUid;
    /**
     * When set, it supplies each person's relationship state by puid in place of the friendCache
     * lookup.
     */
    public AttentionManager indexResolver;
    /**
     * Written only by rebuildGroupSlots, and only when departments is non-empty; otherwise it
     * keeps its previous value. It gates group header visibility.
     */
    public boolean hasGroups = false;
    public boolean showLabels = true;
    public boolean showGroupHeaders = true;
    public int actionMode;
    public int listMode;
    public boolean deleteMode = false;
    /**
     * This class only sets it to true, on binding any department row; the value is passed into
     * PersonItemView.bindPerson.
     */
    public boolean hasSelectedDept = false;
    /**
     * Recomputed per person row in getPersonView and used for the second action-button flag in
     * read-only listMode code20 lists.
     */
    public boolean isSelfInList = false;
    public int listIndex = 0;
    public int mode = 0;
    public int maxSelect = 0;
    public boolean readOnly = false;
    public int ownId = 0;
    public int roleType = 0;
    /**
     * Single person shown as its own one-child group right after the department group.
     */
    public ContactPersonInfo extraPerson;
    public boolean inviteOnly = false;
    /**
     * Depth-1 person selection; persons found here get the group_member_mr_checked drawable.
     */
    public ArrayList<ContactPersonInfo> extraSelectedPersons = new ArrayList<ContactPersonInfo>();
    public ContactManager friendCache;
    public int groupType = 0;

    /**
     * 构造适配器，获取好友缓存并解析当前用户 UID。
     */
    public ContactListAdapter(Context context) {
        this.context = context;
        this.friendCache = ContactManager.getInstance(context);
        // If the account lookup throws NumberFormatException, the exception is swallowed and myUid
        // stays null.
        try {
            this.myUid = AccountManager.getInstance().getCurrentAccount().getUid();
        } catch (final NumberFormatException ex) {
        }
    }

    public void setMaxSelect(final int maxSelect) {
        this.maxSelect = maxSelect;
    }

    public List<ContactsDepartmentInfo> getDepartments() {
        return this.departments;
    }

    public ArrayList<ContactPersonGroup> getPersonGroups() {
        return this.personGroups;
    }

    public void setDisplayMode(final int displayMode) {
        this.displayMode = displayMode;
    }

    public void setReadOnly(final boolean readOnly) {
        this.readOnly = readOnly;
    }

    public void setCheckDisabled(final boolean checkDisabled) {
        this.checkDisabled = checkDisabled;
    }

    public void setSelectMode(final boolean selectMode) {
        this.selectMode = selectMode;
    }

    public void setShowLabels(final boolean showLabels) {
        this.showLabels = showLabels;
    }

    public void setShowGroupHeaders(final boolean showGroupHeaders) {
        this.showGroupHeaders = showGroupHeaders;
    }

    public void setGroupType(final int groupType) {
        this.groupType = groupType;
    }

    @Override
    public Object getChild(final int groupPosition, final int childPosition) {
        // Maps a flat group position onto the slot region or the person groups. For example, with
        // non-empty departments and extraPerson set, deptGroupCount is 2: position 0 yields
        // departments[childPosition], position 1 yields extraPerson, and position 3 yields
        // personGroups[1].
        if (groupPosition < this.deptGroupCount) {
            // An identity check tells the department slot from the extraPerson slot, since either
            // can be slot 0.
            if (this.groupSlots[groupPosition] == this.departments) {
                // getChildrenCount bounds childPosition below departments.size(), so the remainder
                // equals childPosition.
                final int deptIndex = childPosition % this.departments.size();
                return this.departments.get(deptIndex);
            }
            return this.extraPerson;
        }
        final int listIndex = (groupPosition - this.deptGroupCount) % this.personGroups.size();
        final List<ContactPersonInfo> persons = this.personGroups.get(listIndex).getPersonList();
        return persons.get(childPosition);
    }

    @Override
    public long getChildId(final int groupPosition, final int childPosition) {
        // Packs both positions into one id, for example group 2 child 5 gives 2005. Ids stay
        // distinct only while a group has fewer than 1000 children; hasStableIds returns false.
        return groupPosition * 1000 + childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, final boolean isLastChild,
            View convertView, final ViewGroup parent) {
        // The runtime type of the child, not the group position, decides which row view is built.
        final Object child = this.getChild(groupPosition, childPosition);
        if (child instanceof ContactsDepartmentInfo) {
            final ContactsDepartmentInfo dept = (ContactsDepartmentInfo) child;
            DeptItemView deptItemView = null;

            // Recycled person rows can arrive at department positions, so a view is reused only
            // when it is already a DeptItemView.
            if (convertView == null || !(convertView instanceof DeptItemView)) {
                final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                convertView = inflater.inflate(R.layout.item_contacts_dept, null);
            }
            deptItemView = (DeptItemView) convertView;
            deptItemView.setDepartmentInfo(dept);
            if (null != dept) {
                this.hasSelectedDept = true;
            }

            if (isLastChild) {
                deptItemView.lineView.setVisibility(View.VISIBLE);
            } else {
                deptItemView.lineView.setVisibility(View.VISIBLE);
            }

            // Chooses the extra widgets for a department row. Level-1 departments treat mode 2
            // with listMode code20 as a separate case, and selectMode or roleType 11 selects the
            // plain branch. Every branch hides onekeyChatGroupView. countView is made visible
            // everywhere except the non-select branches when AppConfig.y is false, where it is
            // left as the recycled view had it.
            if (dept.getLevel() == 1) {
                if ((this.mode == 2) && (this.listMode == IntentExtras.code20)) {
                    if ((!this.selectMode) && (this.roleType != 11)) {
                        if (AppConfig.y) {
                            deptItemView.onekeyChatGroupView.setVisibility(View.GONE);
                            deptItemView.countView.setVisibility(View.VISIBLE);
                        } else {
                            deptItemView.onekeyChatGroupView.setVisibility(View.GONE);
                        }
                        deptItemView.onekeyXGroupView.setVisibility(View.GONE);
                        // The chat unread tag shows only when the chat unread count is positive
                        // and AppConfig.y is true.
                        if (dept.getChatUnreadCount() > 0) {
                            if (AppConfig.y) {
                                deptItemView.unreadTagQlView.setVisibility(View.VISIBLE);
                            } else {
                                deptItemView.unreadTagQlView.setVisibility(View.GONE);
                            }
                        } else {
                            deptItemView.unreadTagQlView.setVisibility(View.GONE);
                        }

                        if (dept.getGroupUnreadCount() > 0) {
                            deptItemView.unreadTagXzView.setVisibility(View.GONE);
                        } else {
                            deptItemView.unreadTagXzView.setVisibility(View.GONE);
                        }
                    } else {
                        deptItemView.onekeyChatGroupView.setVisibility(View.GONE);
                        deptItemView.onekeyXGroupView.setVisibility(View.GONE);
                        deptItemView.countView.setVisibility(View.VISIBLE);
                    }
                } else if ((!this.selectMode) && (this.roleType != 11)) {
                    if (AppConfig.y) {
                        deptItemView.onekeyChatGroupView.setVisibility(View.GONE);
                        deptItemView.countView.setVisibility(View.VISIBLE);
                    } else {
                        deptItemView.onekeyChatGroupView.setVisibility(View.GONE);
                    }
                    deptItemView.onekeyXGroupView.setVisibility(View.GONE);
                } else {
                    deptItemView.unreadTagQlView.setVisibility(View.GONE);
                    deptItemView.unreadTagXzView.setVisibility(View.GONE);
                    deptItemView.onekeyChatGroupView.setVisibility(View.GONE);
                    deptItemView.countView.setVisibility(View.VISIBLE);
                }
            } else if (this.listMode == IntentExtras.code20) {
                deptItemView.unreadTagQlView.setVisibility(View.GONE);
                deptItemView.unreadTagXzView.setVisibility(View.GONE);
                deptItemView.onekeyChatGroupView.setVisibility(View.GONE);
                deptItemView.countView.setVisibility(View.VISIBLE);
            } else if ((!this.selectMode) && (this.roleType != 11)) {
                if (AppConfig.y) {
                    deptItemView.onekeyChatGroupView.setVisibility(View.GONE);
                    deptItemView.countView.setVisibility(View.VISIBLE);
                } else {
                    deptItemView.onekeyChatGroupView.setVisibility(View.GONE);
                }
                deptItemView.onekeyXGroupView.setVisibility(View.GONE);
            } else {
                deptItemView.unreadTagQlView.setVisibility(View.GONE);
                deptItemView.unreadTagXzView.setVisibility(View.GONE);
                deptItemView.onekeyChatGroupView.setVisibility(View.GONE);
                deptItemView.countView.setVisibility(View.VISIBLE);
            }

            // In display mode 5 the count text is cleared, and the view is hidden when
            // selectionCounts maps this child position to 1. A non-null map needs an entry for
            // every child position, because the value is unboxed directly.
            if (this.displayMode == 5) {
                if ((this.getSelectionCounts() != null)
                        && (this.getSelectionCounts().get(Integer.valueOf(childPosition)).intValue() == 1)) {
                    deptItemView.countView.setText("");
                    deptItemView.countView.setVisibility(View.GONE);
                } else {
                    deptItemView.countView.setText("");
                    deptItemView.countView.setVisibility(View.VISIBLE);
                }
            }
            // Listeners are bound first so that the select-mode click handler on the left area can
            // be added on top.
            this.bindDeptClickListeners(deptItemView, dept);
            // In select mode, except for action modes code7 and code10, tapping the row's left
            // area is routed to DeptCheckAreaClickListener.
            if (this.selectMode && (this.actionMode != IntentExtras.code7) && (this.actionMode != IntentExtras.code10)) {
                deptItemView.leftArea.setOnClickListener(new DeptCheckAreaClickListener(this, deptItemView));
            }

            // Action mode code8 hides the count after all the earlier visibility choices.
            if (this.actionMode == IntentExtras.code8) {
                deptItemView.countView.setVisibility(View.GONE);
            }

            // Action-button flags are set in steps, and each later step overrides the earlier
            // ones: a deletable department gets all three flags with a delete label, custom type 1
            // gets a quit label, other departments get only the third flag. Action mode code5 then
            // forces only the third flag, and deleteMode finally forces the first two flags with
            // the delete label.
            if (dept.isCanDel()) {
                deptItemView.setActionButtons(true, true, true);
                deptItemView.deleteView.setText(R.string.common_delete);
            } else if (dept.getCustom() == 1) {
                deptItemView.setActionButtons(false, true, true);
                deptItemView.deleteView.setText(R.string.grouplist_Quit);
            } else {
                deptItemView.setActionButtons(false, false, true);
            }

            if (this.actionMode == IntentExtras.code5) {
                deptItemView.setActionButtons(false, false, true);
            }

            if (this.deleteMode) {
                deptItemView.setActionButtons(true, true, false);
                deptItemView.deleteView.setText(R.string.common_delete);
            }

            // In mode 2 with listMode code20, groupView is relabelled when the department config
            // carries a non-blank circle id. The first typed flag is true only for a custom
            // department created by the row's currentUid, and true ^ readOnly makes the second
            // flag the negation of readOnly. Other code20 lists leave the typed buttons as they
            // are, and all remaining lists clear them.
            if ((this.mode == 2) && (this.listMode == IntentExtras.code20)) {
                if ((dept.getDeptConfig() != null)
                        && (!TextUtils.isEmpty(dept.getDeptConfig().getCircleid()))) {
                    deptItemView.groupView.setText("小组");
                }
                if ((dept.getCustom() == 1) && (dept.getCreatorid() == deptItemView.currentUid)) {
                    deptItemView.setActionButtonsByType(true, true ^ this.readOnly, false, 1);
                } else {
                    deptItemView.setActionButtonsByType(false, true ^ this.readOnly, false, 1);
                }
            } else if (this.listMode == IntentExtras.code20) {
            } else {
                deptItemView.setActionButtonsByType(false, false, false, 1);
            }

            // Check state lookup order: pendingDepts (depth 1) first, then selectedDepts (depth
            // 0), otherwise unchecked.
            if ((this.selectMode) && !this.checkDisabled && (this.actionMode != IntentExtras.code7) && (this.actionMode != IntentExtras.code10)) {
                deptItemView.setSelect(true);
                if (isDeptSelected(dept.getId(), 1)) {
                    deptItemView.checkBox.setButtonDrawable(R.drawable.group_member_mr_checked);
                } else if (isDeptSelected(dept.getId(), 0)) {
                    deptItemView.setChecked(true);
                    deptItemView.checkBox.setButtonDrawable(R.drawable.group_member_checked);
                } else {
                    deptItemView.setChecked(false);
                    deptItemView.checkBox.setButtonDrawable(R.drawable.state_unchecked);
                }
            } else {
                deptItemView.setSelect(false);
            }

            return deptItemView;
        }

        // Both the extraPerson slot child and the person-group children reach this point as
        // ContactPersonInfo.
        return this.getPersonView((ContactPersonInfo) child,
                convertView);
    }

    @Override
    public int getChildrenCount(final int groupPosition) {
        // The department slot has one child per department, and the extraPerson slot has exactly
        // one.
        if (groupPosition < this.deptGroupCount) {
            if (this.groupSlots[groupPosition] == this.departments) {
                return this.departments.size();
            }
            return 1;
        }
        final int listIndex = (groupPosition - this.deptGroupCount)
                % this.personGroups.size();
        return this.personGroups.get(listIndex).getPersonList().size();
    }

    @Override
    public Object getGroup(final int groupPosition) {
        if (groupPosition < this.deptGroupCount) {
            return this.groupSlots[groupPosition];
        }
        final int listIndex = (groupPosition - this.deptGroupCount)
                % this.personGroups.size();
        return this.personGroups.get(listIndex);
    }

    @Override
    public int getGroupCount() {
        // For example, 3 person groups plus both slots filled gives 5 groups.
        return this.personGroups.size() + this.deptGroupCount;
    }

    @Override
    public long getGroupId(final int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView,
            final ViewGroup parent) {
        // Slot headers are inflated fresh on every call and start hidden. The department slot's
        // header is shown only when showLabels and hasGroups are both true.
        if (groupPosition < this.deptGroupCount) {
            final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.item_dept_group, null);

            final View itemContainer = convertView.findViewById(R.id.itemContainer);
            itemContainer.setVisibility(View.GONE);
            TextView tvLabel = null;
            if (this.listMode == IntentExtras.code20) {
                tvLabel = (TextView) ViewFinder.find(convertView, R.id.tv_label);
            }
            if ((this.showLabels) && (this.hasGroups)
                    && (this.groupSlots[groupPosition] == this.departments)) {
                itemContainer.setVisibility(View.VISIBLE);
            } else if ((this.showGroupHeaders) && (this.hasGroups)
                    && (this.groupSlots[groupPosition] == this.personGroups)) {
                itemContainer.setVisibility(View.VISIBLE);
            }
        } else {
            // Person group headers are also inflated fresh. The container is hidden for an empty
            // person list; a null list leaves it visible.
            final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.item_person_group, null);

            final View itemContainer = convertView.findViewById(R.id.itemContainer);
            itemContainer.setVisibility(View.VISIBLE);
            final TextView tvLabel = (TextView) convertView.findViewById(R.id.tv_label);
            final View vLine = convertView.findViewById(R.id.v_line);
            final ContactPersonGroup group = (ContactPersonGroup) this.getGroup(groupPosition);
            if ((group.getPersonList() != null) && (group.getPersonList().size() == 0)) {
                itemContainer.setVisibility(View.GONE);
            } else {
                itemContainer.setVisibility(View.VISIBLE);
            }

            tvLabel.setText(group.getHeadPinyin());
            final View labelContainer = convertView.findViewById(R.id.ll_label0);
            // The first person group (position equal to deptGroupCount), with hasGroups and
            // showGroupHeaders set, hides ll_label0, and it also hides the label and the line when
            // the head pinyin is blank. Other groups with a blank head pinyin hide the whole
            // container; with a non-blank one they hide only ll_label0.
            if ((this.hasGroups) && (this.showGroupHeaders)
                    && (groupPosition == this.deptGroupCount)) {
                labelContainer.setVisibility(View.GONE);
                if (StringUtils3.isBlank(group.getHeadPinyin())) {
                    tvLabel.setVisibility(View.GONE);
                    vLine.setVisibility(View.GONE);
                }
            } else if (StringUtils3.isBlank(group.getHeadPinyin())) {
                itemContainer.setVisibility(View.GONE);
            } else {
                labelContainer.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(final int groupPosition, final int childPosition) {
        return true;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    public void setMode(final int mode) {
        this.mode = mode;
    }

    public void setListIndex(final int listIndex) {
        this.listIndex = listIndex;
    }

    @Override
    public void notifyDataSetChanged() {
        // Slots are rebuilt before the base notification, so hasGroups and deptGroupCount match
        // changes made through setPersonGroups or direct field writes.
        this.rebuildGroupSlots();
        super.notifyDataSetChanged();
    }

    /**
     * 根据当前数据重新构建分组槽位。
     * <p>
     * - 清空 groupSlots 数组
     * - 如果 departments 非空，添加到 groupSlots，deptGroupCount++，
     *   同时检查 personGroups 是否非空以设置 hasGroups
     * - 如果 extraPerson 非空，也添加到 groupSlots，deptGroupCount++
     */
    private void rebuildGroupSlots() {
        // Clears every slot and recounts from zero. For example, departments [a, b], extraPerson
        // null and 3 person groups give deptGroupCount 1, hasGroups true and 4 groups in all.
        this.deptGroupCount = 0;
        for (int i = 0; i < this.groupSlots.length; i++) {
            this.groupSlots[i] = null;
        }

        if ((this.departments != null) && (!this.departments.isEmpty())) {
            this.groupSlots[this.deptGroupCount] = this.departments;
            this.deptGroupCount += 1;
            this.hasGroups = ((this.personGroups != null) && (!this.personGroups.isEmpty()));
        }

        // extraPerson takes the next free slot, which is slot 0 when there are no departments.
        if (this.extraPerson != null) {
            this.groupSlots[this.deptGroupCount] = this.extraPerson;
            this.deptGroupCount += 1;
        }
    }

    public int getDeptGroupCount() {
        return this.deptGroupCount;
    }

    public void setDepartments(final List<ContactsDepartmentInfo> departments) {
        this.departments = departments;
        // Rebuilds the slots at once so that getGroupCount reflects the new department list.
        this.rebuildGroupSlots();
    }

    public void setExtraPerson(final ContactPersonInfo person) {
        this.extraPerson = person;
        this.rebuildGroupSlots();
    }

    public void setActionMode(final int actionMode) {
        this.actionMode = actionMode;
    }

    public void setListMode(final int mode) {
        this.listMode = mode;
    }

    public Map<Integer, Integer> getSelectionCounts() {
        return this.selectionCounts;
    }

    public void setSelectionCounts(final Map<Integer, Integer> selectionCounts) {
        this.selectionCounts = selectionCounts;
    }

    public void setPersonGroups(final ArrayList<ContactPersonGroup> personGroups) {
        // Unlike setDepartments, this does not rebuild slots; call notifyDataSetChanged afterwards
        // so that hasGroups and the counts are refreshed.
        this.personGroups = personGroups;
    }

    public void setOwnId(final int ownId) {
        this.ownId = ownId;
    }

    /**
     * 构建人员视图（含好友状态绑定、选择模式切换）。
     * <p>
     * - 创建/复用 PersonItemView
     * - 绑定人员信息和好友关系状态（来源为 indexResolver，未设置时为好友缓存）
     * - 设置操作按钮可见性（添加好友按钮、次级操作按钮）
     * - 选择模式下恢复已选状态
     */
    public View getPersonView(final ContactPersonInfo person, final View convertView) {
        View result = convertView;

        PersonItemView personItemView = null;
        // Department rows may be recycled here, so only an existing PersonItemView is reused, and
        // anything else is replaced by a freshly inflated item_person layout.
        if (convertView == null || (!(convertView instanceof PersonItemView))) {
            final LayoutInflater inflater = LayoutInflater.from(this.context);
            personItemView = (PersonItemView) inflater.inflate(R.layout.item_person, null);
        } else {
            personItemView = (PersonItemView) convertView;
        }

        // Compares ownId with the current user as strings. For example, with ownId 42 and myUid
        // "42", a row with uid "7" sets isSelfInList true and the row with uid "42" sets it false.
        // When ownId does not match myUid, the previous value is kept.
        if (("" + this.ownId).equals(this.myUid)) {
            this.isSelfInList = true;
            if (("" + this.ownId).equals(person.getUid())) {
                this.isSelfInList = false;
            }
        }

        // When any of inviteOnly, not readOnly, or listMode other than code20 holds, the second
        // flag follows person.isCanDel() (false when readOnly). Only read-only code20 lists
        // without inviteOnly use isSelfInList.
        if ((this.inviteOnly) || (!this.readOnly) || (this.listMode != IntentExtras.code20)) {
            personItemView.setActionButtons(false, this.readOnly ? false : person.isCanDel());
        } else {
            personItemView.setActionButtons(false, isSelfInList);
        }

        this.bindPersonClickListeners(personItemView, person);

        // Relationship state: indexResolver by puid when set, otherwise friendCache by uid, where
        // relation 1 maps to 2, relation 2 maps to 3, and anything else maps to 0. For example,
        // relation 2 gives state 3, so isFollowed becomes true.
        int state = 0;
        if (null != this.indexResolver) {
            state = this.indexResolver.getStateByPuid(person.getPuid());
        } else {
            final int relation = this.friendCache.getRelationByUid(person.getUid());
            if (relation == 1) {
                state = 2;
            } else if (relation == 2) {
                state = 3;
            }
        }

        boolean isFollowed = false;
        if ((state == 2) || (state == 3)) {
            isFollowed = true;
        }

        // Action mode code11, select mode, or the current user's own row hides both buttons.
        if ((this.actionMode == IntentExtras.code11) || (this.selectMode) || (this.myUid.equals(person.getUid()))) {
            personItemView.addButton.setVisibility(View.GONE);
            personItemView.secondaryButton.setVisibility(View.GONE);
        } else {
            personItemView.addButton.setVisibility(View.VISIBLE);
            personItemView.secondaryButton.setVisibility(View.VISIBLE);
            // Status-2 persons get the invite button only when a phone or email is present; with
            // both blank, both buttons are hidden.
            if (person.getStatus() == 2) {
                if ((StringUtils3.isBlank(person.getPhone()))
                        && (StringUtils3.isBlank(person.getEmail()))) {
                    personItemView.addButton.setVisibility(View.GONE);
                    personItemView.secondaryButton.setVisibility(View.GONE);
                } else {
                    personItemView.addButton.setBackgroundResource(R.drawable.blue_btn_border_5);
                    personItemView.addButton.setTextColor(
                            context.getResources().getColor(R.color.normal_blue));
                    personItemView.addButton.setText(context.getString(R.string.pcenter_message_addfirend_invite));
                    personItemView.addButton
                            .setOnClickListener(new DebouncedPersonClickListener(this, person));
                    personItemView.secondaryButton
                            .setOnClickListener(new PersonClickListener2(this, person));
                }
            } else {
                // All other statuses get the add-friend button styled from the relationship state.
                this.bindAddFriendButton(personItemView, person, state);
            }
            // Action mode code5 overrides the button choices made above and hides both buttons.
            if (this.actionMode == IntentExtras.code5) {
                personItemView.setActionButtons(false, false);
                personItemView.addButton.setVisibility(View.GONE);
                personItemView.secondaryButton.setVisibility(View.GONE);
            }
        }

        personItemView.setPersonItemListener(new PersonSelectionListener(this));

        personItemView.setSelect(this.selectMode);

        if (this.displayMode == 5) {
            personItemView.checkBox.setVisibility(View.GONE);
        }
        // The follow flag is passed on as 1 or 0.
        personItemView.bindPerson(person, isFollowed ? 1 : 0, this.ownId, this.hasSelectedDept);
        personItemView.setSelectable(false);

        // Select mode swaps the info area for the check area. Depth-1 matches in
        // extraSelectedPersons get the mr drawable, depth-0 matches in selectedPersons are
        // checked, and all other rows are unchecked.
        if (selectMode) {
            personItemView.checkArea.setVisibility(View.VISIBLE);
            personItemView.infoArea.setVisibility(View.GONE);
            if (this.isPersonSelected(person.getPuid(), 1)) {
                personItemView.checkBox
                        .setButtonDrawable(R.drawable.group_member_mr_checked);
            } else if (this.isPersonSelected(person.getPuid(), 0)) {
                personItemView.checkBox.setChecked(true);
                personItemView.checkBox
                        .setButtonDrawable(R.drawable.group_member_checked);
            } else {
                personItemView.checkBox.setChecked(false);
                personItemView.checkBox
                        .setButtonDrawable(R.drawable.state_unchecked);
            }
        } else {
            personItemView.checkArea.setVisibility(View.GONE);
            personItemView.infoArea.setVisibility(View.VISIBLE);
        }

        result = personItemView;
        return result;
    }

    /**
     * Matches by puid: depth 0 searches selectedPersons and any other depth searches
     * extraSelectedPersons. An empty puid or a null list yields false.
     */
    public boolean isPersonSelected(final String puid, final int depth) {
        boolean result = false;
        if (depth == 0) {
            if (!TextUtils.isEmpty(puid)) {
                if (this.selectedPersons == null) {
                    return result;
                }
                for (final ContactPersonInfo person : this.selectedPersons) {
                    if (puid.equals(person.getPuid())) {
                        return true;
                    }
                }
            }
        } else if (!TextUtils.isEmpty(puid)) {
            if (this.extraSelectedPersons == null) {
                return result;
            }
            for (final ContactPersonInfo person : this.extraSelectedPersons) {
                if (puid.equals(person.getPuid())) {
                    return true;
                }
            }

        }

        return result;
    }

    public void setPendingDepts(final ArrayList<ContactsDepartmentInfo> pendingDepts) {
        this.pendingDepts = pendingDepts;
    }

    public void setExtraSelectedPersons(final ArrayList<ContactPersonInfo> persons) {
        this.extraSelectedPersons = persons;
    }

    public void setSelectedPersons(final ArrayList<ContactPersonInfo> persons) {
        this.selectedPersons = persons;
    }

    public void setSelectedDepts(final ArrayList<ContactsDepartmentInfo> depts) {
        this.selectedDepts = depts;
    }

    /**
     * Matches by id: depth 0 searches selectedDepts and any other depth searches pendingDepts. An
     * empty id or a null list yields false.
     */
    public boolean isDeptSelected(final String deptId, final int depth) {
        boolean result = false;
        if (depth == 0) {
            if (!TextUtils.isEmpty(deptId)) {
                if (this.selectedDepts == null) {
                    return result;
                }
                for (final ContactsDepartmentInfo dept : this.selectedDepts) {
                    if (deptId.equals(dept.getId())) {
                        return true;
                    }
                }
            }
        } else if (!TextUtils.isEmpty(deptId)) {
            if (this.pendingDepts == null) {
                return result;
            }
            for (final ContactsDepartmentInfo dept : this.pendingDepts) {
                if (deptId.equals(dept.getId())) {
                    return true;
                }
            }
        }

        return result;
    }

    public boolean isAllSelected() {
        // Every listed department must appear in pendingDepts; the pending id is turned into a
        // string before comparison. A non-empty department list with an empty pendingDepts fails
        // at once.
        if (this.departments != null && !this.departments.isEmpty()) {
            if (this.pendingDepts == null || this.pendingDepts.isEmpty()) {
                return false;
            }
            boolean isSelected;
            for (final ContactsDepartmentInfo dept : this.departments) {
                isSelected = false;
                for (final ContactsDepartmentInfo pendingDept : this.pendingDepts) {
                    if (("" + pendingDept.getId()).equals(dept.getId())) {
                        isSelected = true;
                        break;
                    }
                }
                if (!isSelected) {
                    return false;
                }
            }
        }

        // extraPerson is checked along with the flattened person groups.
        List<ContactPersonInfo> allFlat = GroupPersonFlattener.flatten(this.personGroups);
        if (this.extraPerson != null) {
            allFlat.add(this.extraPerson);
        }

        // With no persons to check (and departments passing or absent), the list counts as fully
        // selected.
        if (allFlat.isEmpty()) {
            return true;
        }

        if (this.selectedPersons == null || this.selectedPersons.isEmpty()) {
            return false;
        }

        // Persons are matched against selectedPersons by uid, not by puid. For example, persons
        // with uids {1, 2} and a selection of {1} give false.
        for (final ContactPersonInfo person : allFlat) {
            boolean isSelected = false;
            for (final ContactPersonInfo selected : this.selectedPersons) {
                if (selected.getUid().equals(person.getUid())) {
                    isSelected = true;
                    break;
                }
            }
            if (!isSelected) {
                return false;
            }
        }

        return true;
    }

    /**
     * 全选所有部门和人员：未选中的部门加入 pendingDepts，未选中的人员加入 selectedPersons，然后刷新。
     */
    public void selectAll() {
        // pendingDepts and selectedPersons are iterated without null checks, so both must be
        // non-null here. Entries already present, matched by id or uid, are not added again.
        if (this.departments != null && !this.departments.isEmpty()) {
            boolean isSelected;
            for (final ContactsDepartmentInfo dept : this.departments) {
                isSelected = false;
                for (final ContactsDepartmentInfo pendingDept : this.pendingDepts) {
                    if (("" + pendingDept.getId()).equals(dept.getId())) {
                        isSelected = true;
                        break;
                    }
                }
                if (!isSelected) {
                    this.pendingDepts.add(dept);
                }
            }
        }

        List<ContactPersonInfo> allFlat = GroupPersonFlattener.flatten(this.personGroups);
        if (this.extraPerson != null) {
            allFlat.add(this.extraPerson);
        }

        if (!allFlat.isEmpty()) {
            for (final ContactPersonInfo person : allFlat) {
                boolean isSelected = false;
                for (final ContactPersonInfo selected : this.selectedPersons) {
                    if (selected.getUid().equals(person.getUid())) {
                        isSelected = true;
                        break;
                    }
                }
                if (!isSelected) {
                    this.selectedPersons.add(person);
                }
            }
        }

        // Refreshing also rebuilds the slots, so check marks are redrawn from the updated lists.
        this.notifyDataSetChanged();
    }

    public void deselectAll() {
        if (this.departments != null && !this.departments.isEmpty()) {
            for (final ContactsDepartmentInfo dept : this.departments) {
                // After a removal the loop breaks at once; continuing the for-each over the
                // changed list would raise ConcurrentModificationException. Only the first
                // matching entry per department is removed, and pending entries for departments
                // not in the list remain.
                for (final ContactsDepartmentInfo pendingDept : this.pendingDepts) {
                    if (("" + pendingDept.getId()).equals(dept.getId())) {
                        this.pendingDepts.remove(pendingDept);
                        break;
                    }
                }
            }
        }

        List<ContactPersonInfo> allFlat = GroupPersonFlattener.flatten(this.personGroups);
        if (this.extraPerson != null) {
            allFlat.add(this.extraPerson);
        }

        if (!allFlat.isEmpty()) {
            for (final ContactPersonInfo person : allFlat) {
                // The same remove-then-break pattern applies to persons. Selections for persons
                // not currently listed are kept.
                for (final ContactPersonInfo selected : this.selectedPersons) {
                    if (selected.getUid().equals(person.getUid())) {
                        this.selectedPersons.remove(selected);
                        break;
                    }
                }
            }
        }

        this.notifyDataSetChanged();
    }

    public void setIndexResolver(final AttentionManager indexResolver) {
        this.indexResolver = indexResolver;
    }

    /**
     * 根据好友关系状态设置添加好友按钮的文字、样式和点击监听，并设置关注标签可见性。
     */
    public void bindAddFriendButton(final PersonItemView personItemView,
            final ContactPersonInfo person, final int state) {
        // States 2 and 3 count as already added: the button gets a gray style with an "added" text
        // and the unselect and toggle listeners. Any other state gets the blue add-friend button.
        // Independently, state 1 shows tagView, so a state-1 row shows both the add button and the
        // tag.
        if ((state != 2) && (state != 3)) {
            personItemView.addButton.setText(context.getString(R.string.pcenter_message_addfirend_addFriend));
            personItemView.addButton
                    .setOnClickListener(new ContactSelectClickListener(this, person));
            personItemView.secondaryButton
                    .setOnClickListener(new ContactSelectAltClickListener(this, person));

            personItemView.addButton
                    .setBackgroundResource(R.drawable.blue_btn_border_5);
            personItemView.addButton.setTextColor(
                    context.getResources().getColor(R.color.normal_blue));
        } else {
            if (state == 2) {
                personItemView.addButton.setText(context.getString(R.string.pcenter_message_addfirend_Added));
            } else {
                personItemView.addButton.setText(R.string.persioninfo_added_friend);
            }
            personItemView.addButton
                    .setOnClickListener(new PersonUnselectClickListener(this, person));
            personItemView.secondaryButton
                    .setOnClickListener(new ContactToggleClickListener2(this, person));

            personItemView.addButton
                    .setBackgroundResource(R.drawable.gray_btn_border_5);
            personItemView.addButton.setTextColor(
                    context.getResources().getColor(R.color.account_gray));
        }

        if (state == 1) {
            personItemView.tagView.setVisibility(View.VISIBLE);
        } else {
            personItemView.tagView.setVisibility(View.GONE);
        }
    }

    public void setMemberListener(final ContactSelectionListener memberListener) {
        this.memberListener = memberListener;
    }

    public void setActionListener(final ContactActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setRoleType(final int type) {
        this.roleType = type;
    }

    public void setDeleteMode(final boolean deleteMode) {
        this.deleteMode = deleteMode;
    }

    public void setInviteOnly(final boolean inviteOnly) {
        this.inviteOnly = inviteOnly;
    }

    /**
     * 绑定人员视图昵称区域和头像区域的点击监听器。
     */
    private void bindPersonClickListeners(final PersonItemView itemView, final ContactPersonInfo person) {
        itemView.nameArea.setOnClickListener(new PersonClickListener3(this, person));
        itemView.avatarArea.setOnClickListener(new ContactItemClickListener(this, person));
    }

    /**
     * 绑定部门视图各按钮的点击监听器；mode 为 2 或列表模式不同时额外绑定一键建群按钮。
     */
    private void bindDeptClickListeners(final DeptItemView itemView, final ContactsDepartmentInfo dept) {
        itemView.editView.setOnClickListener(new DeptClickListener(this, dept));
        itemView.deleteView.setOnClickListener(new DeptActionListener(this, dept));
        itemView.checkBox.setOnClickListener(new DeptItemViewClickListener(this, itemView));
        itemView.chatGroupView.setOnClickListener(new DepartmentInfoOpenClickListener(this, dept));
        itemView.groupView.setOnClickListener(new DepartmentInfoSelectClickListener(this, dept));
        itemView.onekeyXGroupView.setOnClickListener(new DepartmentInfoMenuClickListener(this, dept));

        // A view holds only one click listener, so these calls replace the listeners set above.
        // Mode 2 rebinds onekeyChatGroupView. Otherwise, lists whose listMode is not code20 rebind
        // both onekeyXGroupView (dropping its menu listener) and onekeyChatGroupView.
        if (this.mode == 2) {
            itemView.onekeyChatGroupView.setOnClickListener(new DepartmentClickListener(this, dept));
        } else if (this.listMode != IntentExtras.code20) {
            itemView.onekeyXGroupView.setOnClickListener(new DepartmentMoveListener(this, dept));
            itemView.onekeyChatGroupView.setOnClickListener(new DepartmentOptionListener(this, dept));
        }
    }

    // ==================== Listener Interfaces ====================

    /**
     * 成员选择监听器。通知调用者选中的成员列表变化。
     */
    public interface ContactSelectionListener {
        void onPersonsChanged(List<ContactPersonInfo> persons);
    }

    /**
     * 通讯录操作监听器。处理部门/人员的各种操作事件。
     */
    public interface ContactActionListener {
        void onDeptClicked(ContactsDepartmentInfo dept);

        void onDeptDelete(ContactsDepartmentInfo dept);

        void onDeptInfo(ContactsDepartmentInfo dept);

        void onDeptSelected(ContactsDepartmentInfo dept);

        void onDeptQuit(ContactsDepartmentInfo dept);

        void onPersonDelete(ContactPersonInfo person);

        void onPersonMessage(ContactPersonInfo person);

        void onPersonInfo(ContactPersonInfo person);

        void onPersonSelectToggled(ContactPersonInfo person, boolean selected);

        void onDeptViewBound(DeptItemView deptView);

        void onPersonChecked(ContactPersonInfo person, boolean checked);
    }
}
