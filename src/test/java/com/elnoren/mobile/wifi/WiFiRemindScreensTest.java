/*
 * Exercises the Wi-Fi reminder screens against the real reminder store: the list, the editor, the
 * repeat-day picker and the settings switch. freshStore nulls the static instances of WiFiDataBase
 * and RemindRepository before each test, so getInstance does not hand back a store left from an
 * earlier test. Rows of a RecyclerView are reached through rowOf, which runs a layout pass first.
 * Views without names are reached through find, which picks the nth view of a type in depth-first
 * order. Reminders are stored and listed under the current account's puid.
 */
package com.elnoren.mobile.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.remind.db.RemindRepository;

import com.elnoren.mobile.R;
import com.elnoren.mobile.wifi.bean.RemindInfo;
import com.elnoren.mobile.wifi.datarepository.WiFiDataBase;
import com.elnoren.study.account.AccountManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WiFiRemindScreensTest {

    @Before
    public void freshStore() {
        WiFiDataBase.instance = null;
        RemindRepository.instance = null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the puid under which the tests store and list reminders; it requires a current
     * account.
     */
    private static String puid() {
        return AccountManager.getInstance().getCurrentAccount().getPuid();
    }

    /**
     * A RecyclerView has no rows until it is measured and laid out, so a layout pass runs first.
     * findViewByPosition returns null for a position that is not laid out.
     */
    private static View rowOf(RecyclerView list, int position) {
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /**
     * seen is a one-element array so that all recursive calls share one counter. Index 0 is the
     * first match in depth-first order, counting the root itself, and a miss casts null to null.
     */
    private static <T extends View> T find(View root, Class<T> type, int index) {
        int[] seen = {0};
        return type.cast(findIn(root, type, index, seen));
    }

    private static View findIn(View view, Class<?> type, int index, int[] seen) {
        // The post-increment compares the count taken before this match; for index 1 the first
        // match returns false and the second returns the view.
        if (type.isInstance(view) && seen[0]++ == index) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findIn(((ViewGroup) view).getChildAt(i), type, index, seen);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void reminderListShowsStoredRemindersAndOpensTheEditor() {
        RemindInfo info = new RemindInfo();
        info.setRemindId(7);
        info.setPuid(puid());
        info.setTitle("Morning punch");
        info.setRepeat("1,2");
        info.setOpen(1);
        // The reminder has id 7, repeat 1,2 and open 1 under the current puid. The list must show
        // its title, and the editor intent must carry id 7.
        RemindRepository.getInstance(RuntimeEnvironment.getApplication()).insertRemindInfo(info);

        WiFiRemindActivity activity = Robolectric.buildActivity(WiFiRemindActivity.class).setup().get();
        idle();
        View row = rowOf(find(activity.getWindow().getDecorView(), RecyclerView.class, 0), 0);
        TextView typeView = row.findViewById(R.id.typeTv);
        assertEquals("Morning punch", typeView.getText().toString());

        ((View) typeView.getParent().getParent()).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WiFiOperationReminderActivity.class.getName(), next.getComponent().getClassName());
        // The id travels as a long extra, and the default 0 would come back only if it were
        // missing.
        assertEquals(7L, next.getLongExtra(WiFiRemindActivity.EXTRA_REMIND_ID, 0));
    }

    @Test
    public void editorStoresTheKindPickedForANewReminder() {
        WiFiOperationReminderActivity activity = Robolectric.buildActivity(WiFiOperationReminderActivity.class).setup().get();
        // Opens the kind picker. Its second TextView (index 1) is the kind that then shows as
        // wifi_remind_off_work and is stored as remind type 1.
        activity.selectedTextView.performClick();
        idle();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, 1).performClick();
        idle();
        assertEquals(activity.getString(R.string.wifi_remind_off_work), activity.selectedTextView.getText().toString());

        // The editor's second TextView saves the reminder. Exactly one reminder must then be
        // stored under the puid, and the editor must finish.
        find(activity.getWindow().getDecorView(), TextView.class, 1).performClick();
        List<RemindInfo> stored = RemindRepository.getInstance(activity).listRemindInfos(puid());
        assertEquals(1, stored.size());
        assertEquals(1, stored.get(0).getRemindType());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cycleScreenHandsBackThePickedDays() {
        // The screen starts with days 1 and 3. Clicking row 1 adds day 2, and the third TextView
        // saves, so the result carries the days joined in order as "1,2,3".
        Intent intent = new Intent().putExtra(WiFiReminderCycleActivity.EXTRA_REPEAT, "1,3");
        WiFiReminderCycleActivity activity = Robolectric.buildActivity(WiFiReminderCycleActivity.class, intent).setup().get();
        rowOf(find(activity.getWindow().getDecorView(), RecyclerView.class, 0), 1).performClick();
        find(activity.getWindow().getDecorView(), TextView.class, 2).performClick();

        assertEquals("1,2,3", shadowOf(activity).getResultIntent().getStringExtra(WiFiReminderCycleActivity.EXTRA_REPEAT));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void settingsTurnRemindersOnAndOpenTheList() {
        RemindSettingActivity activity = Robolectric.buildActivity(RemindSettingActivity.class).setup().get();
        // addRemindView stays hidden until reminders are enabled. Clicking enableView shows it and
        // hides enableView itself; addRemindView then opens the reminder list.
        assertEquals(View.GONE, activity.addRemindView.getVisibility());

        activity.enableView.performClick();
        assertEquals(View.VISIBLE, activity.addRemindView.getVisibility());
        assertEquals(View.GONE, activity.enableView.getVisibility());

        activity.addRemindView.performClick();
        assertEquals(WiFiRemindActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
