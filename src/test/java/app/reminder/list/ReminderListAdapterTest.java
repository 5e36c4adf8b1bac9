/*
 * Checks ReminderListAdapter.finishItem on a repeating reminder backed by ReminderDao. The row
 * must leave the adapter, a copy due one interval later must appear among the type-0 reminders,
 * and the finished one must be listed under type 1.
 */
package app.reminder.list;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import app.reminder.util.ReminderDao;

import com.elnoren.reminder.bean.RemindBean;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReminderListAdapterTest {

    @Test
    public void finishingARepeatingReminderSchedulesItsNextOne() {
        Context context = RuntimeEnvironment.getApplication();
        ReminderDao dao = new ReminderDao(context);
        // the dao's database outlives a test: reminders that other tests stored are dropped first
        for (int type = 0; type < 2; type++) {
            for (RemindBean old : dao.queryList(type)) {
                dao.delete(old);
            }
        }
        // Due one hour ahead, so the reminder is still upcoming when it is listed.
        long happenTime = System.currentTimeMillis() + 60 * 60 * 1000L;
        int day = 24 * 60 * 60 * 1000;
        // The day value is the repeat interval. After finishing, the next reminder must be due at
        // happenTime + 86,400,000 ms, with the same text.
        dao.insert(new RemindBean(0, System.currentTimeMillis(), happenTime, day, "Return the books", 1));
        List<RemindBean> coming = dao.queryList(0);
        ReminderListAdapter adapter = new ReminderListAdapter(context, coming);

        // Finishing index 0 acts on the only row the adapter was given.
        adapter.finishItem(0);

        assertEquals(0, adapter.getCount());
        List<RemindBean> next = dao.queryList(0);
        assertEquals(1, next.size());
        assertEquals(happenTime + day, next.get(0).getHappenTime());
        assertEquals("Return the books", next.get(0).getRemindContent());
        // the finished one is listed with the past reminders
        assertEquals(1, dao.queryList(1).size());
    }
}
