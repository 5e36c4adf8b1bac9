/*
 * Follows the Wi-Fi punch screens from their two entry points in WifiPunchHelper: a due reminder
 * and a chat's Wi-Fi card. Each helper call starts an activity from the application; the test
 * takes that intent from the application's shadow and opens it with open. Views without ids are
 * found by their position among all TextViews in the decor view, so indexes 0 and 1 depend on the
 * layout's order. A reminder leads to a clock with a visible punch button, whose records entry
 * opens WiFiPunchRecordActivity. A card leads to a records-only clock with the button gone.
 */
package com.elnoren.mobile.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.location.support.WifiPunchHelper;

import com.elnoren.mobile.R;
import com.elnoren.mobile.wifi.bean.RemindInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WiFiPunchMainActivityTest {

    /**
     * Every controller opened in a test, so that close can tear them all down.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @After
    public void close() {
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
        // A final idle runs anything the teardown posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        // The controller is registered before setup runs, so close still sees it if setup fails.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        controllers.add(controller);
        T activity = controller.setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Returns the TextView at index in depth-first order; get throws IndexOutOfBoundsException
     * when fewer TextViews exist.
     */
    private static TextView textView(View root, int index) {
        List<TextView> found = new ArrayList<>();
        collect(root, found);
        return found.get(index);
    }

    /**
     * Collects TextViews depth-first. Subclasses such as Button and EditText count too, which
     * shifts the indexes that textView uses.
     */
    private static void collect(View view, List<TextView> found) {
        if (view instanceof TextView) {
            found.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    @Test
    public void aDuePunchReminderShowsItselfAndItsConfirmOpensThePunchClock() {
        Application app = RuntimeEnvironment.getApplication();
        RemindInfo info = new RemindInfo();
        info.setRemindId(3);
        info.setRemindType(0);
        info.setTitle("Time to punch");
        info.setContent("Work starts at nine");
        // Reminder id 3 and type 0; only the title is checked, where it appears as the dialog's
        // title.
        WifiPunchHelper.startReminderActivity(app, info);

        ReminderDialogActivity reminder = open(ReminderDialogActivity.class, shadowOf(app).getNextStartedActivity());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Time to punch", shadowOf(dialog).getTitle().toString());
        // Clicking the positive button confirms the reminder; the intent it starts is read from
        // the reminder activity.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(reminder).getNextStartedActivity();
        WiFiPunchMainActivity clock = open(WiFiPunchMainActivity.class, next);
        // The punch button is VISIBLE here but GONE in the card test, which tells the two modes
        // apart.
        assertEquals(View.VISIBLE, WiFiPunchMainActivity.getPunchButton(clock).getVisibility());

        // the clock's "punch records" entry opens the user's records
        textView(clock.getWindow().getDecorView(), 1).performClick();
        WiFiPunchRecordActivity records = open(WiFiPunchRecordActivity.class, shadowOf(clock).getNextStartedActivity());
        assertEquals(records.getString(R.string.punch_record_entry), textView(records.getWindow().getDecorView(), 0).getText().toString());
    }

    @Test
    public void aChatsWifiCardOpensTheClockForItsRecordsOnly() {
        Application app = RuntimeEnvironment.getApplication();
        AttWifiCard card = new AttWifiCard();
        card.setTitle("Li Lei's punches");
        // Only the card's title is set, and it must show as the clock's first TextView.
        WifiPunchHelper.startWifiPunchActivity(app, card);

        WiFiPunchMainActivity clock = open(WiFiPunchMainActivity.class, shadowOf(app).getNextStartedActivity());
        assertEquals("Li Lei's punches", textView(clock.getWindow().getDecorView(), 0).getText().toString());
        assertEquals(View.GONE, WiFiPunchMainActivity.getPunchButton(clock).getVisibility());

        // in the records-only mode the records entry leads nowhere else
        textView(clock.getWindow().getDecorView(), 1).performClick();
        // null from getNextStartedActivity means the click started no activity.
        assertNull(shadowOf(clock).getNextStartedActivity());
    }
}
