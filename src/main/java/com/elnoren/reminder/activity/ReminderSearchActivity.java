/*
 * Lets the user type a search key and lists the matching reminders. The editor action listener
 * calls search, which asks ReminderDao for matches, keeps them in remindList and shows one text
 * row per match. Row positions match list positions, so the item click listener can read the
 * clicked reminder from remindList through getRemindList. The back button only finishes the
 * screen.
 */
package com.elnoren.reminder.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import app.reminder.listener.SearchEditorActionListener;
import app.reminder.listener.SearchResultClickListener;
import app.reminder.util.ReminderDao;

import com.elnoren.reminder.R;
import com.elnoren.reminder.bean.RemindBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Searches the reminders by their text; a result opens the reminder.
 */
public class ReminderSearchActivity extends AppCompatActivity {

    public EditText searchEditText;
    public ListView resultList;
    public List<RemindBean> remindList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reminder_search);
        searchEditText = (EditText) findViewById(R.id.et_remind_search);
        resultList = (ListView) findViewById(R.id.lv_remind_search);
        searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this));
        resultList.setOnItemClickListener(new SearchResultClickListener(this));
        findViewById(R.id.btn_remind_search_back).setOnClickListener(v -> finish());
    }

    /**
     * Each call replaces remindList rather than adding to it. Rows are built in the same order, so
     * row i describes remindList element i. An empty result shows an empty list.
     */
    public void search(String key) {
        remindList = new ReminderDao(this).search(key);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        List<String> rows = new ArrayList<>();
        for (RemindBean bean : remindList) {
            // happenTime is read as milliseconds since the epoch and shown to the minute, followed
            // by two spaces and the content.
            rows.add(format.format(new Date(bean.getHappenTime())) + "  " + bean.getRemindContent());
        }
        resultList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    public static EditText getSearchEditText(ReminderSearchActivity activity) {
        return activity.searchEditText;
    }

    public static List<RemindBean> getRemindList(ReminderSearchActivity activity) {
        return activity.remindList;
    }
}
