/*
 * Background thread that fetches every issue of the current paper from the calendar URL and sorts
 * them. It then hands the list to the activity's handler as a message with what 0.
 */
package app.scholarship.async;

import app.scholarship.SearchConstants;
import app.common.scholarship.service.BookDetailService;

import com.fanzhou.scholarship.ui.NPCalendarActivity;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 初始化列表视图线程
 *
 */
public class CalendarListThread extends Thread {
    public final NPCalendarActivity activity;

    public CalendarListThread(NPCalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ArrayList items = new ArrayList<>();
        // The URL template is filled with the activity's paper id, and the service adds the
        // results to items in place.
        BookDetailService.loadAllIssues(String.format(SearchConstants.CALENDAR_URL, NPCalendarActivity.getPaperId(activity)), items);

        // Sorting uses the elements' natural order, so the loaded items must be Comparable.
        Collections.sort(items);
        // Posting through the handler moves the result onto the handler's thread; both int args
        // are unused zeros.
        NPCalendarActivity.getHandler(activity).obtainMessage(0, 0, 0, items).sendToTarget();
    }
}
