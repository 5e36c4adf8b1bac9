/*
 * ListView adapter for picking notice receivers from a mixed list of people, departments and
 * groups. It picks the row layout from each item's runtime type and reuses convertView only when
 * it already holds that kind of row. Person rows show friend actions or a checkbox depending on
 * checkMode. Person and department checkboxes are drawn from two list pairs in which the checked
 * list wins over the selected list and has its own drawable. Group and folder rows ask a
 * GroupActionCallback for permission, fixed and checked state and folder entry, so it must be set
 * before any Group row is bound.
 */
package app.notice.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.util.DisplayUtils;
import app.common.util.ImageLoader;
import app.contacts.ContactManager;
import app.datalist.IntentExtras;
import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.branch.GroupManager;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.ContactsDepartmentInfo;
import com.elnoren.study.contacts.widget.FriendItemView;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

public class ReceiverListAdapter extends BaseAdapter {
    /**
     * Matched by puid for the plain checked drawable, and also by uid in isPersonSelected.
     */
    public ArrayList<ContactPersonInfo> selectedPersons = new ArrayList<>();
    /**
     * Persons matched here by puid take priority over selectedPersons and show the
     * group_member_mr_checked drawable.
     */
    public ArrayList<ContactPersonInfo> checkedPersons = new ArrayList<>();
    public Context context;
    public ArrayList items;
    /**
     * Passed to every FriendItemView on bind; a change shows only once the list rebinds, e.g.
     * after notifyDataSetChanged.
     */
    public boolean selectMode;
    /**
     * When true, person rows show a checkbox in place of the action and secondary buttons.
     */
    public boolean checkMode;
    public ContactManager contactStatusHelper;
    /**
     * Current account uid, read once in the constructor; rows for this uid hide both buttons, and
     * department rows parse it as an int.
     */
    public String currentUid;
    /**
     * A non-empty keyword hides the secondary button and, for status 3 people, the action button
     * too.
     */
    public String keyword;
    /**
     * When equal to IntentExtras.code5, person rows hide both buttons.
     */
    public int filterType;
    public GroupManager groupManager;
    public PersonCheckListener personCheckListener;
    public DepartmentSelectListener departmentCallback;
    public ArrayList<ContactsDepartmentInfo> selectedDepartments = new ArrayList<>();
    /**
     * Department counterpart of checkedPersons: matched by id and preferred over
     * selectedDepartments.
     */
    public ArrayList<ContactsDepartmentInfo> checkedDepartments = new ArrayList<>();
    public GroupActionCallback groupCallback;
    /**
     * Hides group checkboxes without disabling them, so a plain group keeps its checked-change
     * listener.
     */
    public boolean readOnly = false;


    /**
     * The current account must exist, since its uid is read here; the contact, account and group
     * singletons are looked up once per adapter.
     */
    public ReceiverListAdapter(Context mcontext, ArrayList items1) {
        this.context = mcontext;
        this.items = items1;
        contactStatusHelper = ContactManager.getInstance(mcontext);
        AccountManager mAccountManager = AccountManager.getInstance();
        currentUid = mAccountManager.getCurrentAccount().getUid();
        groupManager = GroupManager.getInstance(context);
    }

    /**
     * Static accessors for the callbacks; each returns null until its setter has run.
     */
    public static DepartmentSelectListener getDepartmentCallback(ReceiverListAdapter adapter) {
        return adapter.departmentCallback;
    }

    public static PersonCheckListener getPersonCheckListener(ReceiverListAdapter adapter) {
        return adapter.personCheckListener;
    }

    public static GroupActionCallback getGroupCallback(ReceiverListAdapter adapter) {
        return adapter.groupCallback;
    }

    /**
     * Keeps the caller's list object, so later changes to it show on the next bind.
     */
    public void setSelectedPersons(ArrayList<ContactPersonInfo> selectedPersons) {
        this.selectedPersons = selectedPersons;
    }

    public void setCheckedPersons(ArrayList<ContactPersonInfo> checkedPersons) {
        this.checkedPersons = checkedPersons;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are positions, so they do not stay with an item when the list changes.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // An item of any other type matches no branch, and the convertView passed in is returned
        // as it is, possibly null.
        Object item = getItem(i);
        if (item instanceof ContactPersonInfo) {

            ContactPersonInfo personInfo = (ContactPersonInfo) item;
            FriendItemView view;
            // A recycled department or group row is dropped and a fresh person row inflated; the
            // layout's root has to be a FriendItemView for the cast below.
            if (!(convertView instanceof FriendItemView)) {
                LayoutInflater inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(R.layout.activity_myfriends_item_forsearch, null);
            }
            view = (FriendItemView) convertView;
            view.setSelectMode(selectMode);
            LinearLayout.LayoutParams mlp = (LinearLayout.LayoutParams) view.contentLayout.getLayoutParams();
            // The 99 dp left margin is converted to pixels for the screen density before it is
            // applied.
            mlp.setMargins(DisplayUtils.dipToPx(context, 99), 0, 0, 0);
            // Relation 1 maps to status 2 and relation 2 to status 3, anything else to 0. For
            // example, relation 2 gives status 3, counts as a friend, and gets the gray remove and
            // friend listeners in bindPersonActions.
            int relataion = contactStatusHelper.getRelationByUid(personInfo.getUid());
            int statusWithPerson = 0;
            if (relataion == 1) {
                statusWithPerson = 2;
            } else if (relataion == 2) {
                statusWithPerson = 3;
            }
            boolean isfriend = statusWithPerson == 2 || statusWithPerson == 3;
            ((FriendItemView) convertView).bindPerson(personInfo, isfriend);

            if (checkMode) {
                ((FriendItemView) convertView).checkBox.setVisibility(View.VISIBLE);
                ((FriendItemView) convertView).actionButton.setVisibility(View.GONE);
                ((FriendItemView) convertView).secondaryButton.setVisibility(View.GONE);
                ((FriendItemView) convertView).checkBox.setChecked(isPersonSelected(personInfo));
                // Every branch below sets the checked state, so these puid lookups decide what
                // shows: checkedPersons first with the mr drawable, then selectedPersons with the
                // normal drawable, else unchecked. A person in both lists shows the checkedPersons
                // look.
                if (isPersonChecked(personInfo.getPuid(), 1)) {
                    ((FriendItemView) convertView).checkBox.setChecked(true);
                    ((FriendItemView) convertView).checkBox.setButtonDrawable(com.fanzhou.R.drawable.group_member_mr_checked);
                } else if (isPersonChecked(personInfo.getPuid(), 0)) {
                    ((FriendItemView) convertView).checkBox.setChecked(true);
                    ((FriendItemView) convertView).checkBox.setButtonDrawable(com.fanzhou.R.drawable.group_member_checked);
                } else {
                    ((FriendItemView) convertView).checkBox.setChecked(false);
                    ((FriendItemView) convertView).checkBox.setButtonDrawable(com.fanzhou.R.drawable.state_unchecked);
                }
            } else {
                ((FriendItemView) convertView).checkBox.setVisibility(View.GONE);
                ((FriendItemView) convertView).actionButton.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(keyword)) {
                    ((FriendItemView) convertView).secondaryButton.setVisibility(View.GONE);
                } else {
                    ((FriendItemView) convertView).secondaryButton.setVisibility(View.VISIBLE);
                }

                // The user's own row and the code5 filter hide both buttons, overriding the
                // visibility set just above.
                if (currentUid.equals(personInfo.getUid()) || filterType == IntentExtras.code5) {
                    ((FriendItemView) convertView).actionButton.setVisibility(View.GONE);
                    ((FriendItemView) convertView).secondaryButton.setVisibility(View.GONE);
                }
            }

            // Runs in both modes, so button listeners are set even while the buttons are hidden.
            bindPersonActions((FriendItemView) convertView, personInfo, statusWithPerson);

            ((FriendItemView) convertView).clickArea.setOnClickListener(new ResourceOwnerClickListener(this));

        } else if (item instanceof ContactsDepartmentInfo) {
            DepartmentViewHolder holder;
            ContactsDepartmentInfo department = (ContactsDepartmentInfo) item;
            // Reused only when the recycled view's tag is a department holder; otherwise a new row
            // is inflated and tagged.
            if (convertView != null && convertView.getTag() instanceof DepartmentViewHolder) {
                holder = (DepartmentViewHolder) convertView.getTag();
            } else {
                LayoutInflater inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(R.layout.notice_department_item_forsearch, null);
                holder = new DepartmentViewHolder(convertView);
                convertView.setTag(holder);
            }
            if (holder == null) return convertView;

            holder.nameView.setText(department.getName());
            // The self-created label needs level 1, custom 1 and a creator id equal to the current
            // uid. The uid is parsed only when the first two tests pass, and parseInt throws if it
            // is not a decimal int.
            if (department.getLevel() == 1 && department.getCustom() == 1 && department.getCreatorid() == Integer.parseInt(currentUid)) {
                holder.selfCreateView.setVisibility(View.VISIBLE);
            } else {
                holder.selfCreateView.setVisibility(View.GONE);
            }

            // Same priority as person rows: checkedDepartments first with the mr drawable, then
            // selectedDepartments.
            if (isDepartmentChecked(department.getId(), 1)) {
                holder.checkBox.setChecked(true);
                holder.checkBox.setButtonDrawable(com.fanzhou.R.drawable.group_member_mr_checked);
            } else if (isDepartmentChecked(department.getId(), 0)) {
                holder.checkBox.setChecked(true);
                holder.checkBox.setButtonDrawable(com.fanzhou.R.drawable.group_member_checked);
            } else {
                holder.checkBox.setChecked(false);
                holder.checkBox.setButtonDrawable(com.fanzhou.R.drawable.state_unchecked);
            }
            // The listener carries this bind's department, replacing the one from the row's
            // earlier use.
            holder.checkBox.setOnClickListener(new DepartmentClickListener(this, department));

        } else if (item instanceof Group) {
            GroupViewHolder holder;
            Group group = (Group) item;
            if (convertView != null && convertView.getTag() instanceof GroupViewHolder) {
                holder = (GroupViewHolder) convertView.getTag();
            } else {
                LayoutInflater inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(R.layout.notice_group_item_forsearch, null);
                holder = new GroupViewHolder(convertView);
                convertView.setTag(holder);
            }
            if (holder == null) return convertView;
            // Defaults are restored first because the folder and group binders hide different
            // views and the holder may come from the other kind of row.
            resetGroupHolder(holder);
            if (group.getIsFolder() == 1) {
                bindFolderItem(holder, group);
            } else {
                bindGroupItem(holder, group);
            }

            // A creator flag of 1 shows the self label, and any nonzero top value shows the pinned
            // label.
            if (group.getIsCreater() == 1) {
                holder.selfView.setVisibility(View.VISIBLE);
            } else {
                holder.selfView.setVisibility(View.GONE);
            }
            if (group.getTop() == 0) {
                holder.topView.setVisibility(View.GONE);
            } else {
                holder.topView.setText(context.getString(com.fanzhou.R.string.grouplist_Top));
                holder.topView.setVisibility(View.VISIBLE);
            }

        }

        return convertView;
    }

    /**
     * Status 2 and 3 get the gray style with remove and friend-secondary listeners. Status 2 hides
     * the action button, and status 3 hides it only while a keyword is set. Any other status gets
     * the blue add style with add and confirm listeners. Only status 1 shows the mark view.
     */
    private void bindPersonActions(FriendItemView itemView, ContactPersonInfo personInfo, int statusWithPerson) {
        if (statusWithPerson == 2 || statusWithPerson == 3) {
            if (statusWithPerson == 2) {
                itemView.actionButton.setText(context.getString(com.fanzhou.R.string.pcenter_message_addfirend_Added));
                itemView.actionButton.setVisibility(View.GONE);
            } else {
                if (!TextUtils.isEmpty(keyword) && statusWithPerson == 3) {
                    itemView.actionButton.setVisibility(View.GONE);

                } else {
                    itemView.actionButton.setText(com.fanzhou.R.string.persioninfo_added_friend);
                }
            }
            itemView.actionButton.setOnClickListener(new ContactRemoveClick(this, personInfo));
            itemView.secondaryButton.setOnClickListener(new FriendSecondaryClick(this, personInfo));
            itemView.actionButton.setBackgroundResource(com.fanzhou.R.drawable.gray_btn_attachment);
            itemView.actionButton.setTextColor(context.getResources().getColor(com.fanzhou.R.color.account_gray));
        } else {
            itemView.actionButton.setText(context.getString(com.fanzhou.R.string.pcenter_message_addfirend_addFriend));
            itemView.actionButton.setOnClickListener(new ContactAddClick(this, personInfo));
            itemView.secondaryButton.setOnClickListener(new ContactConfirmClick(this, personInfo));
            itemView.actionButton.setBackgroundResource(com.fanzhou.R.drawable.blue_btn_attachment);
            itemView.actionButton.setTextColor(context.getResources().getColor(R.color.normal_blue));
        }
        if (statusWithPerson == 1) {
            itemView.markView.setVisibility(View.VISIBLE);
        } else if (statusWithPerson == 3) {
            itemView.markView.setVisibility(View.GONE);
        } else {
            itemView.markView.setVisibility(View.GONE);
        }
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }

    // type 0 looks in selectedPersons, any other type in checkedPersons
    private boolean isPersonChecked(String puid, int type) {
        switch (type) {
            case 0:
                // An empty puid or a null list never matches; the scan stops at the first equal
                // puid.
                if (TextUtils.isEmpty(puid) || selectedPersons == null) return false;
                for (ContactPersonInfo selectedPerson : selectedPersons) {
                    if (puid.equals(selectedPerson.getPuid())) return true;
                }
                break;
            default:
                if (TextUtils.isEmpty(puid) || checkedPersons == null) return false;
                for (ContactPersonInfo selectedPerson : checkedPersons) {
                    if (puid.equals(selectedPerson.getPuid())) return true;
                }
                break;
        }
        return false;
    }


    /**
     * Matches by uid rather than puid, skips null entries and requires both uids to be non-empty.
     */
    private boolean isPersonSelected(ContactPersonInfo person) {
        if (person == null || selectedPersons == null) {
            return false;
        }

        for (ContactPersonInfo selectedPerson : selectedPersons) {
            if (selectedPerson == null) continue;
            if (!TextUtils.isEmpty(selectedPerson.getUid()) && !TextUtils.isEmpty(person.getUid()) && selectedPerson.getUid().equals(person.getUid())) {
                return true;
            }
        }
        return false;
    }

    public interface PersonCheckListener {
        void onPersonChecked(ContactPersonInfo info, boolean isChecked);
    }

    public void setPersonCheckListener(PersonCheckListener personCheckListener) {
        this.personCheckListener = personCheckListener;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    /**
     * Caches the department row's views in the row's tag so recycled rows skip the findViewById
     * lookups.
     */
    static class DepartmentViewHolder {
        public TextView nameView;
        public CheckBox checkBox;
        public TextView selfCreateView;
        public TextView countView;

        public DepartmentViewHolder(View v) {
            checkBox = (CheckBox) v.findViewById(R.id.cb_selected);
            nameView = (TextView) v.findViewById(com.elnoren.email.R.id.tv_name);
            selfCreateView = (TextView) v.findViewById(R.id.tv_self_create);
            countView = (TextView) v.findViewById(R.id.tvCount);
        }
    }

    public void setCheckMode(boolean checkMode) {
        this.checkMode = checkMode;
    }

    public interface DepartmentSelectListener {
        void onDepartmentSelected(ContactsDepartmentInfo info);
    }

    public void setDepartmentCallback(DepartmentSelectListener departmentCallback) {
        this.departmentCallback = departmentCallback;
    }

    /**
     * Like the person setters, these keep the caller's list object.
     */
    public void setSelectedDepartments(ArrayList<ContactsDepartmentInfo> selectedDepartments) {
        this.selectedDepartments = selectedDepartments;
    }

    public void setCheckedDepartments(ArrayList<ContactsDepartmentInfo> checkedDepartments) {
        this.checkedDepartments = checkedDepartments;
    }

    // type 0 looks in selectedDepartments, any other type in checkedDepartments
    private boolean isDepartmentChecked(String did, int type) {

        switch (type) {
            case 0:
                // An empty id or a null list returns false before any scan; ids are compared with
                // equals.
                if (TextUtils.isEmpty(did) || selectedDepartments == null) return false;
                for (ContactsDepartmentInfo selectedDepartment : selectedDepartments) {
                    if (did.equals(selectedDepartment.getId())) return true;
                }
                break;
            default:
                if (TextUtils.isEmpty(did) || checkedDepartments == null) return false;
                for (ContactsDepartmentInfo selectedDepartment : checkedDepartments) {
                    if (did.equals(selectedDepartment.getId())) return true;
                }
                break;
        }
        return false;
    }

    /**
     * Shared by folder and group rows; which views are visible depends on the last bind, hence
     * resetGroupHolder.
     */
    static class GroupViewHolder {
        public CheckBox checkBox;
        public RoundedImageView icon;
        public TextView nameView;
        public TextView enterFolderView;
        public TextView countView;
        public TextView contentView;
        public TextView topView;
        public TextView selfView;

        public GroupViewHolder(View view) {
            checkBox = (CheckBox) view.findViewById(R.id.cb_selector);
            icon = (RoundedImageView) view.findViewById(R.id.ga_icon);
            nameView = (TextView) view.findViewById(com.elnoren.email.R.id.tv_name);
            countView = (TextView) view.findViewById(R.id.tv_count);
            selfView = (TextView) view.findViewById(R.id.tv_self);
            topView = (TextView) view.findViewById(R.id.tv_top);
            enterFolderView = (TextView) view.findViewById(R.id.tvEnterFolder);
            contentView = (TextView) view.findViewById(com.fanzhou.R.id.tvContent);
        }

    }

    /**
     * Clears the enter link's listener and text so a plain group that reuses a folder row does not
     * keep them.
     */
    private void resetGroupHolder(GroupViewHolder holder) {
        holder.countView.setVisibility(View.VISIBLE);
        holder.enterFolderView.setVisibility(View.VISIBLE);
        holder.enterFolderView.setOnClickListener(null);
        holder.enterFolderView.setText("");
        holder.icon.setVisibility(View.VISIBLE);
        holder.nameView.setVisibility(View.VISIBLE);
    }

    /**
     * Folders are never checkable here. The checkbox is disabled on both paths, so it always gets
     * checkbox_unnable and no listener, while its checked state still mirrors isGroupChecked.
     * Permission 1 hides it; otherwise readOnly decides.
     */
    private void bindFolderItem(GroupViewHolder holder, Group group) {
        holder.contentView.setVisibility(View.GONE);
        if (groupCallback.getPermission() == 1) {
            holder.checkBox.setVisibility(View.GONE);
            holder.checkBox.setEnabled(false);
        } else {
            if (readOnly) {
                holder.checkBox.setVisibility(View.GONE);
            } else {
                holder.checkBox.setVisibility(View.VISIBLE);
            }
            holder.checkBox.setEnabled(false);
        }

        // The old listener is removed before setChecked, so the programmatic change does not fire
        // a listener left from the row's previous group.
        holder.checkBox.setOnCheckedChangeListener(null);
        boolean checked = groupCallback.isGroupChecked(group);
        holder.checkBox.setChecked(checked);
        if (holder.checkBox.isEnabled()) {
            holder.checkBox.setButtonDrawable(com.fanzhou.R.drawable.checkbox_group_member);
            holder.checkBox.setOnCheckedChangeListener(new GroupCheckListener(this, group));
        } else {
            holder.checkBox.setButtonDrawable(R.drawable.checkbox_unnable);
        }

        // An enterable folder swaps the count for the enter link, which opens it through
        // GroupClickListener.
        if (groupCallback.canEnterFolder(group)) {
            holder.enterFolderView.setVisibility(View.VISIBLE);
            holder.countView.setVisibility(View.GONE);
            holder.enterFolderView.setOnClickListener(new GroupClickListener(this, group));
        } else {
            holder.countView.setVisibility(View.VISIBLE);
            holder.enterFolderView.setVisibility(View.GONE);
        }
        holder.icon.setImageResource(R.drawable.ic_folder_course_group_42dp);
        holder.nameView.setText(group.getName());
        if (groupManager != null) {
            // Counts leaf groups; 0 shows an empty label and 3 shows "3".
            int count = groupManager.countLeafGroups(group);
            String countText = count == 0 ? "" : count + "";
            holder.countView.setText(countText);
        } else {
            holder.countView.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike folders, plain groups keep the checkbox enabled unless permission is 1, even when
     * readOnly hides it.
     */
    private void bindGroupItem(GroupViewHolder holder, Group group) {
        if (groupCallback.getPermission() == 1) {
            holder.checkBox.setVisibility(View.GONE);
            holder.checkBox.setEnabled(false);
        } else {
            if (readOnly) {
                holder.checkBox.setVisibility(View.GONE);
            } else {
                holder.checkBox.setVisibility(View.VISIBLE);
            }
            holder.checkBox.setEnabled(true);
        }

        holder.icon.setOnClickListener(new CheckReceiverClickListener(this, holder));
        holder.checkBox.setOnCheckedChangeListener(null);
        // A fixed group is locked checked with the mr drawable and gets no listener, so it cannot
        // be unchecked from the row.
        if (groupCallback.isGroupFixed(group)) {
            holder.checkBox.setChecked(true);
            holder.checkBox.setButtonDrawable(com.fanzhou.R.drawable.group_member_mr_checked);
        } else {
            holder.checkBox.setButtonDrawable(com.fanzhou.R.drawable.checkbox_group_member);
            boolean checked = groupCallback.isGroupChecked(group);
            holder.checkBox.setChecked(checked);
            holder.checkBox.setOnCheckedChangeListener(new GroupCheckedListener(this, group));
        }
        // Without a logo, the icon keeps whatever image the recycled row last showed.
        if (group.getLogo_img() != null) {
            loadImage(holder.icon, group.getLogo_img().getLitimg(), R.drawable.ic_group_head_item);
        }
        holder.nameView.setText(group.getName());
        holder.countView.setVisibility(View.GONE);
        // Counts outside 1 to 100000 hide the sharing line. For example, 250 gives the shared-with
        // text, then 250, then the people text and a trailing space.
        if (group.getMem_count() > 100000 || group.getMem_count() <= 0) {
            holder.contentView.setVisibility(View.GONE);
            return;
        }
        String content = context.getString(R.string.grouplist_Sharedwith) + group.getMem_count() + context.getString(R.string.grouplist_people) + " ";
        holder.contentView.setText(content);
        holder.contentView.setVisibility(View.VISIBLE);
    }

    private void loadImage(ImageView imageView, String url, int defaultRes) {
        // Asks for a 100 by 100 thumbnail of the logo, with defaultRes as the placeholder.
        String pnUrl = ImageLoader.thumbnailUrl(url, 100, 100, 1);
        ImageLoader.display(imageView.getContext(), pnUrl, imageView, defaultRes);
    }

    public void setGroupCallback(GroupActionCallback groupCallback) {
        this.groupCallback = groupCallback;
    }

    /**
     * Supplies group-row state: permission 1 hides and disables checkboxes, fixed groups stay
     * checked, and canEnterFolder decides the folder link.
     */
    public interface GroupActionCallback {
        public int getPermission();

        public boolean isGroupFixed(Group group);

        public boolean isGroupChecked(Group g);

        public void setGroupChecked(Group group, boolean chekced);

        public boolean canEnterFolder(Group group);

        public void onGroupClicked(Group group);


    }

}
