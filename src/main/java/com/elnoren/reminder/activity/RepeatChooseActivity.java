/*
 * Shows six repeat choices with a check mark on the one the caller passed in, and hands the final
 * choice back as the activity result. The item click listener stores a new choice through
 * setRepeatInterval and setRepeatText. The on-screen back button and the system back key both go
 * through onBackPressed, which always returns RESULT_OK with the current values. Leaving without a
 * tap therefore returns the interval that came in and the text for the incoming position.
 */
package com.elnoren.reminder.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import app.reminder.listener.RepeatChooseItemListener;

import com.elnoren.reminder.R;

/**
 * Chooses how a reminder repeats: never, daily, weekly, every two weeks, monthly or yearly. The
 * choice goes back as "repeatInterval" (ms, 0 for never) and "repeatText".
 */
public class RepeatChooseActivity extends AppCompatActivity {

    public long repeatInterval;
    public String repeatText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repeat_choose);
        repeatInterval = getIntent().getLongExtra("repeatInterval", 0L);
        final String[] items = {getString(R.string.remind_never), getString(R.string.remind_everyday),
                getString(R.string.remind_one_week), getString(R.string.remind_two_weeks),
                getString(R.string.remind_one_mounth), getString(R.string.remind_one_year)};
        // repeatPosition must be 0 to 5, because it indexes items directly; it defaults to 0, the
        // first entry.
        final int chosen = getIntent().getIntExtra("repeatPosition", 0);
        repeatText = items[chosen];
        ListView listView = (ListView) findViewById(R.id.lv_repeat_choose);
        listView.setAdapter(new ArrayAdapter<String>(this, R.layout.item_repeat_choose, R.id.tv_repeat_name, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                // chosen is fixed at creation, so the mark shows the incoming choice and does not
                // move when another row is tapped.
                view.findViewById(R.id.iv_repeat_choosed).setVisibility(position == chosen ? View.VISIBLE : View.GONE);
                return view;
            }
        });
        listView.setOnItemClickListener(new RepeatChooseItemListener(this));
        findViewById(R.id.btn_repeat_back).setOnClickListener(v -> onBackPressed());
    }

    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        data.putExtra("repeatInterval", repeatInterval);
        data.putExtra("repeatText", repeatText);
        // The result is set before super.onBackPressed finishes the activity, because a result set
        // after finishing would not reach the caller.
        setResult(RESULT_OK, data);
        super.onBackPressed();
    }

    public static void setRepeatInterval(RepeatChooseActivity activity, long repeatInterval) {
        activity.repeatInterval = repeatInterval;
    }

    public static void setRepeatText(RepeatChooseActivity activity, String repeatText) {
        activity.repeatText = repeatText;
    }
}
