/*
 * Loads the reminders of one tab of the box once in onCreate and shows them as rows with tick
 * boxes, holding one tick state per row in checkedStates, which the adapter reads by position. The
 * select-all label flips every row's state together and rebuilds selectedGroups. A row click goes
 * to GroupEditItemClickListener, which gets the activity and can reach its fields through the
 * static accessors. The confirm button deletes exactly what selectedGroups holds at that moment
 * and then closes the screen.
 */
package com.elnoren.reminder.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import app.reminder.listener.GroupEditItemClickListener;
import app.reminder.util.ReminderDao;

import com.elnoren.reminder.R;
import com.elnoren.reminder.bean.RemindBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Edits the reminders of the box at once (extra "happenFlag": 0 upcoming, 1 past): tick some or
 * all of them and delete the ticked ones.
 */
public class GroupEditActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Loaded in onCreate and not reloaded afterwards, so row positions stay fixed while the screen
     * is open.
     */
    public List<RemindBean> groupList = new ArrayList<>();
    /**
     * The reminders the confirm button deletes. Select-all rebuilds it from groupList, and
     * anything else that changes the ticks must keep it in step.
     */
    public List<RemindBean> selectedGroups = new ArrayList<>();
    /**
     * One Boolean per row, in the same order as groupList. The adapter holds this same list
     * object, so changes to it show after notifyDataSetChanged.
     */
    public List<Boolean> checkedStates = new ArrayList<>();
    public GroupAdapter groupAdapter;
    public Button confirmButton;
    public TextView selectAllText;
    /**
     * Starts false, so the first tap on the label ticks every row.
     */
    public boolean allSelected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_edit);
        int happenFlag = getIntent().getIntExtra("happenFlag", 0);
        groupList = new ReminderDao(this).queryList(happenFlag);
        // Gives each loaded row an unticked state. For three reminders this yields [false, false,
        // false].
        for (int i = 0; i < groupList.size(); i++) {
            checkedStates.add(false);
        }
        ListView listView = (ListView) findViewById(R.id.lv_group_edit);
        confirmButton = (Button) findViewById(R.id.btn_group_edit_confirm);
        selectAllText = (TextView) findViewById(R.id.tv_group_edit_select_all);
        groupAdapter = new GroupAdapter();
        // Hands over the list itself rather than a copy, so the later set calls in onClick reach
        // the rows.
        groupAdapter.setData(checkedStates);
        listView.setAdapter(groupAdapter);
        listView.setOnItemClickListener(new GroupEditItemClickListener(this));
        confirmButton.setOnClickListener(this);
        selectAllText.setOnClickListener(this);
        findViewById(R.id.btn_group_edit_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_group_edit_back) {
            finish();
        } else if (id == R.id.tv_group_edit_select_all) {
            // Toggling sets every row to the same value instead of inverting each one. With three
            // rows and one ticked, the first tap gives [true, true, true] and a second tap gives
            // [false, false, false].
            allSelected = !allSelected;
            // Cleared before refilling so reminders already ticked one by one are not added twice.
            selectedGroups.clear();
            for (int i = 0; i < checkedStates.size(); i++) {
                checkedStates.set(i, allSelected);
            }
            if (allSelected) {
                selectedGroups.addAll(groupList);
            }
            selectAllText.setText(allSelected ? "取消全选" : "全选");
            groupAdapter.notifyDataSetChanged();
        } else if (id == R.id.btn_group_edit_confirm) {
            ReminderDao dao = new ReminderDao(this);
            // Deletes one reminder at a time; nothing is deleted if the list is empty, and the
            // screen still closes.
            for (RemindBean bean : selectedGroups) {
                dao.delete(bean);
            }
            finish();
        }
    }

    /**
     * These static accessors return the activity's own objects, not copies, so whatever a caller
     * does to them changes this screen.
     */
    public static List<RemindBean> getGroupList(GroupEditActivity activity) {
        return activity.groupList;
    }

    public static List<RemindBean> getSelectedGroups(GroupEditActivity activity) {
        return activity.selectedGroups;
    }

    public static List<Boolean> getCheckedStates(GroupEditActivity activity) {
        return activity.checkedStates;
    }

    public static GroupAdapter getGroupAdapter(GroupEditActivity activity) {
        return activity.groupAdapter;
    }

    public static Button getConfirmButton(GroupEditActivity activity) {
        return activity.confirmButton;
    }

    public static TextView getSelectAllText(GroupEditActivity activity) {
        return activity.selectAllText;
    }

    public static void setAllSelected(GroupEditActivity activity, boolean allSelected) {
        activity.allSelected = allSelected;
    }

    /**
     * Rows of the reminders with their tick boxes.
     */
    public class GroupAdapter extends BaseAdapter {
        private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        /**
         * Until setData is called this is an empty list, and every row then shows as unticked.
         */
        private List<Boolean> states = new ArrayList<>();

        public void setData(List<Boolean> states) {
            this.states = states;
        }

        @Override
        public int getCount() {
            return groupList.size();
        }

        @Override
        public RemindBean getItem(int position) {
            return groupList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(GroupEditActivity.this, R.layout.item_group_edit, null);
            }
            RemindBean bean = getItem(position);
            ((TextView) convertView.findViewById(R.id.tv_group_edit_item)).setText(
                    format.format(new Date(bean.getHappenTime())) + "  " + bean.getRemindContent());
            ((CheckBox) convertView.findViewById(R.id.group_edit_item_cb)).setChecked(
                    position < states.size() && states.get(position));
            // The bounds check above leaves a row unticked when it has no entry in states.
            return convertView;
        }
    }
}
