package com.elnoren.mobile.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TabWidget;

import com.elnoren.mobile.R;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.elnoren.study.account.model.AccountInfo;
import com.elnoren.study.account.model.UnitConfigInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The screens that the tab screen opens, laid out on a phone's screen: each shows its title bar at the top
 * and its content (list, empty text, buttons) under it, inside the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class TitleBarScreensTest {

    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void signIn() {
        Account account = new Account();
        account.setAccountInfo(new AccountInfo());
        account.setUnitConfigInfo(new UnitConfigInfo());
        account.setUid("1001");
        account.setPuid("1001");
        account.setName("学生");
        AccountManager.getInstance().currentAccount = account;
        AccountManager.getInstance().verified = true;
    }

    @After
    public void close() {
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
        AccountManager.getInstance().currentAccount = null;
        AccountManager.getInstance().verified = false;
    }

    /** Taps the entry on the tab (a tab of the tab screen) and shows the screen that it starts. */
    private Activity open(int tab, int entryId) {
        ActivityController<MainTabActivity> main = Robolectric.buildActivity(MainTabActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class)).setup();
        controllers.add(main);
        ((TabWidget) main.get().findViewById(android.R.id.tabs)).getChildTabViewAt(tab).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        shadowOf(main.get()).clearNextStartedActivities();
        main.get().findViewById(entryId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        ActivityController<? extends Activity> shown;
        try {
            shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        controllers.add(shown);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return shown.get();
    }

    /** The title bar is a bar at the top of the screen; each content view is shown under it, inside the screen. */
    private static void assertShownUnderTitleBar(Activity activity, int titleBarId, int... contentIds) {
        View screen = activity.getWindow().getDecorView();
        View titleBar = screen.findViewById(titleBarId);
        int[] at = new int[2];
        titleBar.getLocationInWindow(at);
        assertTrue(titleBar.isShown());
        assertEquals(0, at[1]);
        assertTrue(titleBar.getHeight() > 0 && titleBar.getHeight() < screen.getHeight() / 8);
        for (int id : contentIds) {
            View content = screen.findViewById(id);
            content.getLocationInWindow(at);
            String name = activity.getResources().getResourceEntryName(id);
            assertTrue(name + " shown", content.isShown() && content.getHeight() > 0);
            assertTrue(name + " under the title bar", at[1] >= titleBar.getHeight());
            assertTrue(name + " inside the screen", at[1] + content.getHeight() <= screen.getHeight());
        }
    }

    @Test
    public void myCoursesShowTheEmptyTextAndTheClearButtonUnderTheToolbar() {
        Activity courses = open(2, R.id.myCourse);
        assertShownUnderTitleBar(courses, R.id.toolbar, R.id.tv_empty, R.id.btn_clean);
    }

    @Test
    public void theCloudDiskShowsItsListUnderItsTitleBar() {
        Activity cloud = open(2, R.id.yunPan);
        assertShownUnderTitleBar(cloud, R.id.title_bar, R.id.recycler_view);
    }

    @Test
    public void myNotesShowTheirFoldersUnderTheTitleBar() {
        Activity notes = open(2, R.id.note);
        assertShownUnderTitleBar(notes, R.id.viewTitleBar, R.id.lvTopic);
    }

    @Test
    public void theLearningRecordShowsItsPageUnderItsTitle() {
        Activity record = open(2, R.id.learnRecord);
        assertShownUnderTitleBar(record, R.id.title, R.id.rlContent);
    }

    @Test
    public void aNewNoteShowsItsEditorAndItsToolsUnderTheTitleBar() {
        Activity note = open(3, R.id.btnRight);
        assertEquals(com.elnoren.mobile.note.ui.CreateNoteActivity.class, note.getClass());
        assertShownUnderTitleBar(note, R.id.top, R.id.rl_web, R.id.vg_bottom);
    }
}
