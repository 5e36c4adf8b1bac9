/*
 * Drives the reminder screens end to end under Robolectric. It first seeds the reminder database
 * with one reminder and two attached images. It then opens the reminder box and taps its first
 * row, which starts the detail screen; tapping the second image there starts the gallery. Each
 * screen is built by start, which records its controller so close can tear every screen down after
 * the test.
 */
package com.elnoren.reminder.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.reminder.dao.AttImageDao;
import app.reminder.util.ReminderDao;

import com.elnoren.reminder.R;
import com.elnoren.reminder.bean.AttImage;
import com.elnoren.reminder.bean.RemindBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ReminderScreensTest {

    /**
     * Controllers of every activity that start built, in start order; close walks them to pause,
     * stop and destroy each one.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @After
    public void close() {
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Runs the full setup (create, start, resume, visible) and then drains the main looper, so
     * work posted during setup, such as loading list rows, has run before the caller reads any
     * view.
     */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @Test
    public void aReminderRowOpensItsDetailsWhoseImageOpensTheGallery() {
        ReminderDao dao = new ReminderDao(RuntimeEnvironment.getApplication());
        // Deletes every reminder that queryList(0) returns, so leftovers from earlier runs cannot
        // take row 0 of the box ahead of the new reminder.
        for (RemindBean old : dao.queryList(0)) {
            dao.delete(old);
        }
        // insert returns a long row id, narrowed to int for setRemindId; the reminder ends 3600000
        // ms, one hour, after it starts.
        int id = (int) dao.insert(new RemindBean(0, System.currentTimeMillis(),
                System.currentTimeMillis() + 3600000L, 0, "Return the books", 1));
        for (String path : new String[]{"/sdcard/remind/a.jpg", "/sdcard/remind/b.jpg"}) {
            AttImage image = new AttImage();
            image.setRemindId(id);
            image.setLocalUrl(path);
            // Both images are linked to the new reminder's id, so the detail screen must build two
            // children in its image row, in insert order.
            new AttImageDao(RuntimeEnvironment.getApplication()).insert(image);
        }

        RemindBoxActivity box = start(RemindBoxActivity.class, new Intent());
        ListView list = box.findViewById(R.id.lv_remind_box);
        // A row view built from the adapter for position 0 is handed to performItemClick, which
        // fires the list's item click listener for position 0.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // The click only records the started intent on the box's shadow; the detail screen must be
        // built from that intent explicitly.
        RemindDetailActivity detail = start(RemindDetailActivity.class, shadowOf(box).getNextStartedActivity());
        assertEquals("Return the books", ((TextView) detail.findViewById(R.id.tv_remind_detail_content)).getText().toString());

        LinearLayout images = detail.findViewById(R.id.ll_remind_detail_images);
        assertEquals(2, images.getChildCount());
        // Child 1 is the second image, so the gallery must open on b.jpg at index 2 of 2.
        images.getChildAt(1).performClick();
        ImgDetailGalleryActivity gallery = start(ImgDetailGalleryActivity.class, shadowOf(detail).getNextStartedActivity());
        // imgUrls and curPosition are read directly from the gallery to check which URL is
        // current.
        assertEquals("/sdcard/remind/b.jpg", gallery.imgUrls.get(gallery.curPosition));
        assertEquals("2/2", ((TextView) gallery.findViewById(R.id.tv_gallery_indicator)).getText().toString());
    }
}
