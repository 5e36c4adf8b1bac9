/*
 * The box screen keeps remindList as the list shown by ReminderListAdapter and reloads it from
 * ReminderDao in onResume and after each delete, so changes made on other screens show on return.
 * remindType names the tab being shown; the tab listener can switch it through setRemindType and
 * call loadRemindList. Row, long-press and scroll events go to listener classes that receive the
 * activity, and deleteRemind relies on a position that indexes the list as last loaded.
 */
package com.elnoren.reminder.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.RadioGroup;

import app.reminder.list.PopupMenuAdapter;
import app.reminder.list.ReminderListAdapter;
import app.reminder.listener.RemindBoxDeleteConfirmListener;
import app.reminder.listener.RemindBoxDismissListener;
import app.reminder.listener.RemindBoxItemClickListener;
import app.reminder.listener.RemindBoxItemLongClickListener;
import app.reminder.listener.RemindBoxScrollListener;
import app.reminder.listener.RemindBoxTabCheckedListener;
import app.reminder.util.ReminderDao;

import com.elnoren.reminder.R;
import com.elnoren.reminder.bean.RemindBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The reminder box: the reminders still to come (tab 0) or those past and done (tab 1), grouped
 * by day; a row opens the reminder, its swipe buttons finish or delete it.
 */
public class RemindBoxActivity extends AppCompatActivity {

    public ListView listView;
    public ReminderListAdapter remindAdapter;
    public List<RemindBean> remindList = new ArrayList<>();
    /**
     * 0 until the tab listener changes it, so the first load shows the upcoming reminders. It is
     * also the "happenFlag" passed to group edit.
     */
    public int remindType;
    /**
     * A new popup is built on every tap of the more button and kept here.
     */
    public ListPopupWindow menuPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remind_box);
        listView = (ListView) findViewById(R.id.lv_remind_box);
        RadioGroup tabs = (RadioGroup) findViewById(R.id.rg_remind_box);
        remindAdapter = new ReminderListAdapter(this, remindList);
        listView.setAdapter(remindAdapter);
        listView.setOnItemClickListener(new RemindBoxItemClickListener(this));
        listView.setOnItemLongClickListener(new RemindBoxItemLongClickListener(this));
        listView.setOnScrollListener(new RemindBoxScrollListener(this));
        tabs.setOnCheckedChangeListener(new RemindBoxTabCheckedListener(this));
        findViewById(R.id.btn_remind_box_back).setOnClickListener(v -> finish());
        findViewById(R.id.btn_remind_box_more).setOnClickListener(v -> showMenu(v));
    }

    /** The "more" menu: item 0 adds a reminder, item 1 edits the shown tab's reminders at once. */
    private void showMenu(android.view.View anchor) {
        menuPopup = new ListPopupWindow(this);
        menuPopup.setAdapter(new PopupMenuAdapter(this));
        menuPopup.setAnchorView(anchor);
        menuPopup.setOnItemClickListener((parent, view, position, id) -> {
            menuPopup.dismiss();
            // Compares the row id reported by PopupMenuAdapter, not the clicked position; any id
            // other than 0 opens group edit.
            if (id == 0) {
                startActivity(new Intent(this, AddRemindActivity.class));
            } else {
                startActivity(new Intent(this, GroupEditActivity.class).putExtra("happenFlag", remindType));
            }
        });
        menuPopup.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first show and on every return from another screen, so adds, deletes and
        // edits made there show up.
        loadRemindList(remindType);
    }

    public void loadRemindList(int type) {
        // Replaces the list object rather than refilling it, so the adapter is handed the new list
        // before it is told to redraw.
        remindList = new ReminderDao(this).queryList(type);
        remindAdapter.setReminders(remindList);
        remindAdapter.setHappenFlag(type);
        remindAdapter.notifyDataSetChanged();
    }

    public void showDeleteDialog(int position) {
        new AlertDialog.Builder(this).setMessage(R.string.remind_delete_confirm)
                .setPositiveButton(android.R.string.ok, new RemindBoxDeleteConfirmListener(this, position))
                .setNegativeButton(android.R.string.cancel, new RemindBoxDismissListener(this)).show();
    }

    public void deleteRemind(int position) {
        // Deletes the reminder at that index in the current list, then reloads the same tab so
        // positions match the new rows.
        new ReminderDao(this).delete(remindList.get(position));
        loadRemindList(remindType);
    }

    public static ReminderListAdapter getRemindAdapter(RemindBoxActivity activity) {
        return activity.remindAdapter;
    }

    public static List<RemindBean> getRemindList(RemindBoxActivity activity) {
        return activity.remindList;
    }

    public static int getRemindType(RemindBoxActivity activity) {
        return activity.remindType;
    }

    public static void setRemindType(RemindBoxActivity activity, int type) {
        activity.remindType = type;
    }
}
