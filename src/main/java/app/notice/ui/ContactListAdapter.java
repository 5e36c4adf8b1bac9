package app.notice.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.attachment.media.KeywordHighlighter;

import com.elnoren.mobile.group.Group;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.ContactsDepartmentInfo;
import com.elnoren.study.contacts.widget.FriendItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * Search results of the receiver picker: persons, departments and groups in one list, each with
 * the keyword highlighted in its name. In check mode persons and groups show a check box (those
 * picked when the screen opened stay checked and fixed); departments are picked with their own
 * check box; persons can be added as friends when contacts are shown.
 */
public class ContactListAdapter extends BaseAdapter {
    private static final int TYPE_PERSON = 0;
    private static final int TYPE_DEPARTMENT = 1;
    private static final int TYPE_GROUP = 2;

    public interface PersonCheckListener {
        void onPersonChecked(ContactPersonInfo info, boolean checked);
    }

    public interface DepartmentSelectListener {
        void onDepartmentSelected(ContactsDepartmentInfo department);
    }

    public interface GroupActionCallback {
        /** 1 when groups are only listed, 0 when they can be picked. */
        int getPermission();

        boolean isGroupFixed(Group group);

        boolean canEnterFolder(Group group);

        void onGroupClicked(Group group);

        boolean isGroupChecked(Group group);

        void setGroupChecked(Group group, boolean checked);
    }

    public final Context context;
    public final List items;
    public String keyword;
    public boolean selectMode;
    public boolean checkMode;
    public List<ContactPersonInfo> selectedPersons = new ArrayList<>();
    public List<ContactPersonInfo> checkedPersons = new ArrayList<>();
    public List<ContactsDepartmentInfo> selectedDepartments = new ArrayList<>();
    public List<ContactsDepartmentInfo> checkedDepartments = new ArrayList<>();
    public PersonCheckListener personCheckListener;
    public DepartmentSelectListener departmentCallback;
    public GroupActionCallback groupCallback;

    public ContactListAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    public static PersonCheckListener personCallbackOf(ContactListAdapter adapter) {
        return adapter.personCheckListener;
    }

    public static DepartmentSelectListener departmentCallbackOf(ContactListAdapter adapter) {
        return adapter.departmentCallback;
    }

    public static GroupActionCallback groupManagerOf(ContactListAdapter adapter) {
        return adapter.groupCallback;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    public void setCheckMode(boolean checkMode) {
        this.checkMode = checkMode;
    }

    public void setSelectedPersons(List<ContactPersonInfo> persons) {
        this.selectedPersons = persons == null ? new ArrayList<ContactPersonInfo>() : persons;
    }

    public void setCheckedPersons(List<ContactPersonInfo> persons) {
        this.checkedPersons = persons == null ? new ArrayList<ContactPersonInfo>() : persons;
    }

    public void setSelectedDepartments(List<ContactsDepartmentInfo> departments) {
        this.selectedDepartments = departments == null ? new ArrayList<ContactsDepartmentInfo>() : departments;
    }

    public void setCheckedDepartments(List<ContactsDepartmentInfo> departments) {
        this.checkedDepartments = departments == null ? new ArrayList<ContactsDepartmentInfo>() : departments;
    }

    public void setPersonCheckListener(PersonCheckListener listener) {
        this.personCheckListener = listener;
    }

    public void setDepartmentCallback(DepartmentSelectListener callback) {
        this.departmentCallback = callback;
    }

    public void setGroupCallback(GroupActionCallback callback) {
        this.groupCallback = callback;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        if (item instanceof ContactsDepartmentInfo) {
            return TYPE_DEPARTMENT;
        } else if (item instanceof Group) {
            return TYPE_GROUP;
        }
        return TYPE_PERSON;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object item = getItem(position);
        if (item instanceof ContactsDepartmentInfo) {
            return getDepartmentView((ContactsDepartmentInfo) item, convertView);
        } else if (item instanceof Group) {
            return getGroupView((Group) item, convertView);
        }
        return getPersonView((ContactPersonInfo) item, convertView);
    }

    private View getPersonView(ContactPersonInfo person, View convertView) {
        FriendItemView view = convertView instanceof FriendItemView ? (FriendItemView) convertView : new FriendItemView(context);
        view.resetStatus();
        view.bindPerson(person, true);
        view.nameView.setText(highlight(view.nameView.getText()));
        view.setSelectMode(checkMode);
        view.setAddButtonVisible(selectMode);
        view.addButton.setOnClickListener(new ContactClickListener(this, person));
        if (checkMode) {
            boolean fixed = containsPerson(checkedPersons, person);
            view.checkBox.setChecked(fixed || containsPerson(selectedPersons, person));
            view.checkBox.setEnabled(!fixed);
        }
        return view;
    }

    private View getDepartmentView(ContactsDepartmentInfo department, View convertView) {
        RowHolder row = convertView != null && convertView.getTag() instanceof RowHolder
                && ((RowHolder) convertView.getTag()).type == TYPE_DEPARTMENT
                ? (RowHolder) convertView.getTag() : new RowHolder(TYPE_DEPARTMENT);
        row.nameView.setText(highlight(department.getName()));
        boolean fixed = containsDepartment(selectedDepartments, department);
        row.checkBox.setVisibility(checkMode ? View.VISIBLE : View.GONE);
        row.checkBox.setChecked(fixed || containsDepartment(checkedDepartments, department));
        row.checkBox.setEnabled(!fixed);
        row.checkBox.setOnClickListener(new DepartmentClickListener(this, department));
        return row.view;
    }

    private View getGroupView(Group group, View convertView) {
        RowHolder row = convertView != null && convertView.getTag() instanceof RowHolder
                && ((RowHolder) convertView.getTag()).type == TYPE_GROUP
                ? (RowHolder) convertView.getTag() : new RowHolder(TYPE_GROUP);
        row.nameView.setText(highlight(group.getName()));
        boolean checkable = checkMode && groupCallback != null && groupCallback.getPermission() == 0;
        row.checkBox.setOnCheckedChangeListener(null);
        row.checkBox.setVisibility(checkable ? View.VISIBLE : View.GONE);
        if (checkable) {
            row.checkBox.setChecked(groupCallback.isGroupChecked(group));
            row.checkBox.setEnabled(!groupCallback.isGroupFixed(group));
            row.checkBox.setOnCheckedChangeListener(new GroupCheckedListener(this, group));
        }
        return row.view;
    }

    private CharSequence highlight(CharSequence name) {
        return KeywordHighlighter.highlightKeyword(name == null ? "" : name, keyword);
    }

    private static boolean containsPerson(List<ContactPersonInfo> persons, ContactPersonInfo person) {
        if (persons == null) {
            return false;
        }
        for (ContactPersonInfo p : persons) {
            if (p.getUid() != null && p.getUid().equals(person.getUid())) {
                return true;
            }
        }
        return false;
    }

    private static boolean containsDepartment(List<ContactsDepartmentInfo> departments, ContactsDepartmentInfo department) {
        if (departments == null) {
            return false;
        }
        for (ContactsDepartmentInfo d : departments) {
            if (d.getId() != null && d.getId().equals(department.getId())) {
                return true;
            }
        }
        return false;
    }

    /** A department or group row: its name and a check box. */
    private final class RowHolder {
        final int type;
        final LinearLayout view;
        final TextView nameView;
        final CheckBox checkBox;

        RowHolder(int type) {
            this.type = type;
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                    context.getResources().getDisplayMetrics());
            view = new LinearLayout(context);
            view.setOrientation(LinearLayout.HORIZONTAL);
            view.setGravity(Gravity.CENTER_VERTICAL);
            view.setPadding(padding, padding, padding, padding);
            checkBox = new CheckBox(context);
            checkBox.setFocusable(false);
            view.addView(checkBox);
            nameView = new TextView(context);
            nameView.setTextColor(Color.parseColor("#333333"));
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            view.addView(nameView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            view.setTag(this);
        }
    }
}
