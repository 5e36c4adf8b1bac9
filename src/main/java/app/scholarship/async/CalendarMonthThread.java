/*
 * Background thread that loads the issues of one month of the current paper and sorts them. It
 * delivers them to the activity's handler as a message with what 2, with year and month as the two
 * args.
 */
package app.scholarship.async;

import app.scholarship.SearchConstants;
import app.common.scholarship.service.BookDetailService;

import com.fanzhou.scholarship.ui.NPCalendarActivity;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 加载单月刊信息
 *
 */
public class CalendarMonthThread extends Thread {
    public final NPCalendarActivity activity;
    public final int year;
    public final int month;

    public CalendarMonthThread(NPCalendarActivity activity, int year,
                               int month) {
        this.activity = activity;
        this.year = year;
        this.month = month;
    }

    @Override
    public void run() {
        ArrayList issues = new ArrayList<>();
        // month is zero-based here: the query adds one, so month 0 requests &month=1, while the
        // message keeps the original zero-based value.
        BookDetailService.loadMonthIssues(String.format(SearchConstants.CALENDAR_URL, NPCalendarActivity.getPaperId(activity)) + "&year=" + year + "&month=" + (month + 1), issues);

        Collections.sort(issues);
        NPCalendarActivity.getHandler(activity).obtainMessage(2,
                year, month, issues).sendToTarget();
    }
}
