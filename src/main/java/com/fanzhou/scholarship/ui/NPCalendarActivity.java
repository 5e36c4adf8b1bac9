/*
 * Loads a newspaper's issue dates in three stages. CalendarListThread fetches all issues,
 * CalendarYearThread the issues of one year and CalendarMonthThread those of one month. Each stage
 * reports back through the main-thread handler as a Message whose what picks the stage and whose
 * arg1, arg2 and obj carry year, month and issue list. onIssuesLoaded turns the first answer into
 * a year load, a year answer into the month grid (and, for what 1, a month load), and a month
 * answer into the issue list. The year and month fields keep the last loaded values, and loadMonth
 * reads year, so a month load relies on its year having been answered first.
 */
package com.fanzhou.scholarship.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fanzhou.R;

import java.util.ArrayList;
import java.util.List;

import app.core.scholarship.SearchConstants;
import app.scholarship.async.BackClickListener;
import app.scholarship.async.CalendarListThread;
import app.scholarship.async.CalendarMonthThread;
import app.scholarship.async.CalendarYearThread;
import app.scholarship.async.HideOnAnimationEnd;

/**
 * A newspaper's issue calendar: the paper's id comes as "paperId", its name as "title". The
 * latest month with issues is shown first; the year bar pages through the years, and its month
 * grid picks another month of the year.
 */
public class NPCalendarActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

    public static final String EXTRA_PAPER_ID = "paperId";
    public static final String EXTRA_TITLE = "title";

    private String paperId;
    private Handler handler;
    private int year;
    private int month;
    /**
     * Issue dates of the month shown, backing issueAdapter; a tapped entry is put into the issue
     * address.
     */
    private final List<String> monthIssues = new ArrayList<>();
    /**
     * Month names of the year shown, one per month that has issues, backing the month grid.
     */
    private final List<String> months = new ArrayList<>();
    private ArrayAdapter<String> issueAdapter;
    private ArrayAdapter<String> monthAdapter;
    private TextView yearView;
    private TextView emptyView;
    private GridView monthGrid;
    private ProgressBar progressBar;

    /**
     * Gives code that holds only the activity the paper id; with getHandler below, results posted
     * to that handler reach onIssuesLoaded.
     */
    public static String getPaperId(NPCalendarActivity activity) {
        return activity.paperId;
    }

    public static Handler getHandler(NPCalendarActivity activity) {
        return activity.handler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.np_calendar);
        paperId = getIntent().getStringExtra(EXTRA_PAPER_ID);
        ((TextView) findViewById(R.id.tvTitle)).setText(getIntent().getStringExtra(EXTRA_TITLE));
        findViewById(R.id.btnBack).setOnClickListener(new BackClickListener(this));
        yearView = (TextView) findViewById(R.id.tvYear);
        yearView.setOnClickListener(this);
        findViewById(R.id.btnPrevYear).setOnClickListener(this);
        findViewById(R.id.btnNextYear).setOnClickListener(this);
        emptyView = (TextView) findViewById(R.id.tvEmpty);
        progressBar = (ProgressBar) findViewById(R.id.pbWait);
        monthGrid = (GridView) findViewById(R.id.gvMonth);
        monthAdapter = new ArrayAdapter<>(this, R.layout.list_item_only_text, R.id.tvName, months);
        monthGrid.setAdapter(monthAdapter);
        monthGrid.setOnItemClickListener(this);
        ListView issueList = (ListView) findViewById(R.id.lvIssues);
        issueAdapter = new ArrayAdapter<>(this, R.layout.list_item_only_text, R.id.tvName, monthIssues);
        issueList.setAdapter(issueAdapter);
        issueList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String date = monthIssues.get(position);
                Intent intent = new Intent(NPCalendarActivity.this, NewspaperOneCategoryInfoActivity.class);
                // The paper id and the tapped date fill NP_ISSUE_URL, and the title becomes the
                // paper name, a space and the date.
                intent.putExtra(NewspaperOneCategoryInfoActivity.EXTRA_URL, String.format(SearchConstants.NP_ISSUE_URL, paperId, date));
                intent.putExtra(NewspaperOneCategoryInfoActivity.EXTRA_TITLE, getIntent().getStringExtra(EXTRA_TITLE) + " " + date);
                startActivity(intent);
            }
        });
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Messages that land while the screen is finishing are dropped, so no view of a
                // closing screen is updated.
                if (!isFinishing()) {
                    // For every stage arg1 carries the year, arg2 the 0-based month and obj the
                    // issue list.
                    onIssuesLoaded(msg.what, msg.arg1, msg.arg2, (List<String>) msg.obj);
                }
            }
        };
        progressBar.setVisibility(View.VISIBLE);
        new CalendarListThread(this).start();
    }

    private void onIssuesLoaded(int what, int loadedYear, int loadedMonth, List<String> issues) {
        progressBar.setVisibility(View.GONE);
        if (what == 0) {
            // With no issues at all, only the empty notice is shown and no year is requested.
            if (issues.isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
                return;
            }
            // The list is sorted, so the last issue is the latest: "yyyy-MM-dd".
            String latest = issues.get(issues.size() - 1);
            // Characters 0–3 give the year and 5–6 the month, so a latest issue whose month part
            // is "07" asks for month index 6; forceRefresh is false here but true for the year
            // buttons.
            loadYear(Integer.parseInt(latest.substring(0, 4)), false, Integer.parseInt(latest.substring(5, 7)) - 1);
        } else if (what == 1 || what == 3) {
            year = loadedYear;
            yearView.setText(getString(R.string.np_calendar_year, year));
            months.clear();
            // Each issue adds its month's name unless already present, so the grid lists every
            // month with issues once, in the order the issues arrive.
            for (String issue : issues) {
                String name = getString(R.string.np_calendar_month, Integer.parseInt(issue.substring(5, 7)));
                if (!months.contains(name)) {
                    months.add(name);
                }
            }
            monthAdapter.notifyDataSetChanged();
            // what 1 goes on to load the month handed back in arg2; what 3 instead opens the month
            // grid for the user to pick, with the empty notice when the year has no issues.
            if (what == 1) {
                loadMonth(loadedMonth);
            } else {
                monthGrid.setVisibility(View.VISIBLE);
                emptyView.setVisibility(months.isEmpty() ? View.VISIBLE : View.GONE);
            }
        } else if (what == 2) {
            // A month answer replaces the shown issues rather than adding to them.
            month = loadedMonth;
            monthIssues.clear();
            monthIssues.addAll(issues);
            issueAdapter.notifyDataSetChanged();
            emptyView.setVisibility(issues.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    private void loadYear(int year, boolean forceRefresh, int defaultMonth) {
        progressBar.setVisibility(View.VISIBLE);
        new CalendarYearThread(this, year, forceRefresh, defaultMonth).start();
    }

    private void loadMonth(int month) {
        progressBar.setVisibility(View.VISIBLE);
        new CalendarMonthThread(this, year, month).start();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnPrevYear) {
            // Year paging always asks for month index 0 with forceRefresh true.
            loadYear(year - 1, true, 0);
        } else if (v.getId() == R.id.btnNextYear) {
            loadYear(year + 1, true, 0);
        } else if (v == yearView) {
            // Tapping the year label toggles the month grid.
            monthGrid.setVisibility(monthGrid.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // "N月" back to the 0-based month.
        String name = months.get(position);
        // Non-digits are stripped, so "7月" becomes 7, and month index 6 of the shown year is
        // loaded.
        loadMonth(Integer.parseInt(name.replaceAll("\\D", "")) - 1);
        // The grid then slides out with slide_alpha_out_top, and a HideOnAnimationEnd for the grid
        // is set as the animation listener.
        Animation hide = AnimationUtils.loadAnimation(this, R.anim.slide_alpha_out_top);
        hide.setAnimationListener(new HideOnAnimationEnd(this, monthGrid));
        monthGrid.startAnimation(hide);
    }

    @Override
    protected void onDestroy() {
        // Clears queued results so none reaches onIssuesLoaded after destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
