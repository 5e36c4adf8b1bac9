/*
 * Checks that an account's personal settings screen opens the server settings screen, and that
 * this screen fills its fields from the servers stored for that login name. MailDatabase's static
 * instance field is cleared by reflection before and after each test, so each test starts with a
 * new database singleton.
 */
package com.elnoren.email.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.elnoren.email.R;
import com.elnoren.email.bean.ServerInfo;
import com.elnoren.email.bean.User;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.email.core.db.MailDatabase;
import app.email.dao.ServerDao;

/** Mail screens that the account settings open. */
@RunWith(RobolectricTestRunner.class)
public class EmailActivityScreensTest {

    /**
     * Both are kept so tearDown can end their lifecycles, the opened screen before its caller.
     */
    private ActivityController<?> caller;
    private ActivityController<?> screen;

    @Before
    public void setUp() throws Exception {
        forget(MailDatabase.class);
    }

    @After
    public void tearDown() throws Exception {
        if (screen != null) screen.pause().stop().destroy();
        if (caller != null) caller.pause().stop().destroy();
        forget(MailDatabase.class);
    }

    @Test
    public void serverSettingsShowTheAccountsStoredServers() {
        ServerInfo smtp = new ServerInfo();
        smtp.setLoginName("alice@example.test");
        smtp.setPassword("pw");
        smtp.setServerName("smtp.example.test");
        smtp.setPort(25);
        smtp.setProtocol("smtp");
        ServerDao dao = new ServerDao(org.robolectric.RuntimeEnvironment.getApplication());
        // Only an SMTP record is saved, yet the assertions below also expect a host in the IMAP
        // field.
        dao.saveServer(smtp);
        // SettingItemClickListener hands the tapped account as "user".
        User user = new User();
        user.setLoginName("alice@example.test");
        Intent personal = new Intent().putExtra("user", user);
        caller = Robolectric.buildActivity(EmailPersonalSettingActivity.class, personal).setup();
        LinearLayout layout = (LinearLayout) shadowOf(caller.get()).getContentView();
        // The second child of the content layout is the row tapped here. The next assertion
        // requires it to start ServerSettingActivity.
        layout.getChildAt(1).performClick();
        Intent next = shadowOf(caller.get()).getNextStartedActivity();
        assertEquals(ServerSettingActivity.class.getName(), next.getComponent().getClassName());

        // The intent the personal screen started is reused, so the server screen receives the same
        // extras, including the user.
        screen = Robolectric.buildActivity(ServerSettingActivity.class, next).setup();
        // Drains posted work so the fields are filled before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        ServerSettingActivity settings = (ServerSettingActivity) screen.get();
        assertEquals("smtp.example.test", ((EditText) settings.findViewById(R.id.et_stmp_server)).getText().toString());
        assertEquals("imap.example.test", ((EditText) settings.findViewById(R.id.et_imap_server)).getText().toString());
        assertEquals("25", ((EditText) settings.findViewById(R.id.et_stmp_server_port)).getText().toString());
    }

    /**
     * Sets the class's static field named instance to null through reflection. getDeclaredField
     * throws NoSuchFieldException if the class has no field of exactly that name.
     */
    private static void forget(Class<?> singleton) throws Exception {
        Field instance = singleton.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
