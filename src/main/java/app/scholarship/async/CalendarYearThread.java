/*
 * Background thread that loads one year's issues of the current paper, sorts them, and posts them
 * to the activity's handler with the year and a default month as args. The what code tells the
 * receiver which kind of load this was: 3 for a forced refresh and 1 for a normal load.
 */
package app.scholarship.async;

import app.scholarship.SearchConstants;
import app.common.scholarship.service.BookDetailService;

import com.fanzhou.scholarship.ui.NPCalendarActivity;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 加载当年年刊信息
 *
 */
public class CalendarYearThread extends Thread {
    public final NPCalendarActivity activity;
    public final int year;
    public final boolean forceRefresh;
    /**
     * Not used in the query; it is only passed through as arg2 so the receiver knows which month
     * to show.
     */
    public final int month;

    public CalendarYearThread(NPCalendarActivity activity, int year, boolean forceRefresh, int defaultMonth) {
        this.activity = activity;
        this.year = year;
        this.forceRefresh = forceRefresh;
        this.month = defaultMonth;
    }

    @Override
    public void run() {
        ArrayList issues = new ArrayList<>();
        // Only the year is appended, so the service is asked for the whole year's issues.
        BookDetailService.loadYearIssues(String.format(SearchConstants.CALENDAR_URL, NPCalendarActivity.getPaperId(activity)) + "&year=" + year, issues);

        Collections.sort(issues);
        if (forceRefresh) {
            NPCalendarActivity.getHandler(activity).obtainMessage(3,
                    year, month, issues).sendToTarget();
        }
        else {
            NPCalendarActivity.getHandler(activity).obtainMessage(1,
                    year, month, issues).sendToTarget();
        }
    }
}
