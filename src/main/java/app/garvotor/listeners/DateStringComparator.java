/*
 * Comparator for strings that carry a "yyyy-MM-dd HH:mm:ss" date after the "!!!@@@" separator.
 * Each date is parsed on demand, and strings are ordered by it. Anything that cannot be compared
 * by date counts as equal.
 */
package app.garvotor.listeners;

import com.selnevio.garvotor.activity.SearchActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;

public class DateStringComparator implements Comparator<String> {

    public final SearchActivity activity;

    public DateStringComparator(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public boolean equals(Object obj) {

        return true;
    }

    // Orders entries by the date after the separator, newest first.
    @Override
    public int compare(String lhs, String rhs) {

        // A new formatter is made on every call, so no SimpleDateFormat instance is shared between
        // calls.
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        // If either string lacks the separator, the pair compares as 0, and so does a parse
        // failure below.
        if (lhs.contains("!!!@@@") && rhs.contains("!!!@@@")) {
            try {
                // Index 1 takes only the text between the first and second separator.
                java.util.Date date1 = formatter.parse(lhs.split("!!!@@@")[1]);
                java.util.Date date2 = formatter.parse(rhs.split("!!!@@@")[1]);
                long diff = date1.getTime() - date2.getTime();

                // A later lhs returns -1 so it sorts first. For example, lhs 10:00 and rhs 09:00
                // give diff 3600000 and -1.
                if (diff > 0) {
                    return -1;
                } else if (diff == 0) {
                    return 0;
                } else {
                    return 1;
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }
            return 0;
        } else {
            return 0;
        }
    }
}
