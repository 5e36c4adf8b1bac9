/*
 * Stores one parsed mail from Alice to Bob, opens the recipient picker under Robolectric and waits
 * for its list to fill. It then clicks Alice's row, presses send and checks the result: the
 * activity finishes with RESULT_OK and a one-element list under "select_data". The @Before step
 * nulls the database singleton's static field, so the next use of the database builds it again.
 */
package com.elnoren.email.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;

import com.elnoren.email.R;
import com.elnoren.email.bean.Recipient;
import com.elnoren.email.service.MailParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.email.core.db.MailDatabase;
import app.email.dao.MailDao;

@RunWith(RobolectricTestRunner.class)
public class RecipientSelectActivityTest {

    @Before
    public void freshMailDatabase() throws Exception {
        // the database singleton outlives each test's application; this test reads every stored correspondent
        java.lang.reflect.Field instance = MailDatabase.class.getDeclaredField("instance");
        // getDeclaredField also finds non-public fields, and setAccessible lets the reflective
        // write reach them.
        instance.setAccessible(true);
        // A null target is accepted only because instance is static.
        instance.set(null, null);
    }

    @Test
    public void listsStoredCorrespondentsAndReturnsTheChosenOne() throws Exception {
        MimeMessage message = new MimeMessage(Session.getInstance(new Properties()));
        message.setFrom(new InternetAddress("alice@example.test", "Alice"));
        message.setRecipients(Message.RecipientType.TO, "bob@example.test");
        message.setSubject("hello");
        message.setSentDate(new Date(1700000000000L));
        message.setText("body");
        // Saved before the activity is built, so its background read finds both the From and the
        // To address.
        new MailDao(RuntimeEnvironment.getApplication())
                .saveParsedMails(Collections.singletonList(new MailParser(message, 7, true)), "INBOX");

        // setup() runs the activity through create, start and resume, so the list view exists and
        // the load has started.
        RecipientSelectActivity activity = Robolectric.buildActivity(RecipientSelectActivity.class).setup().get();
        ListView listView = (ListView) activity.findViewById(R.id.lv_recipient);
        // the recipients are read on a background thread, then handed to the main looper
        for (int i = 0; i < 1500 && listView.getAdapter().getCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The mail database is the app's one helper, which outlives a test: an earlier test's mails may be listed too.
        int alice = -1;
        boolean bob = false;
        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            String email = ((Recipient) listView.getAdapter().getItem(i)).getEmail();
            if ("alice@example.test".equals(email)) {
                alice = i;
            }
            bob |= "bob@example.test".equals(email);
        }
        assertTrue(alice >= 0 && bob);
        // The position doubles as the item id, and no row view is needed for the click handler.
        listView.performItemClick(null, alice, alice);
        // Pressing send is what sets the result and finishes the activity.
        activity.findViewById(R.id.actionbar_tv_send).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ArrayList<Recipient> chosen = (ArrayList<Recipient>) shadowOf(activity).getResultIntent()
                .getSerializableExtra("select_data");
        assertEquals(1, chosen.size());
        assertEquals("Alice", chosen.get(0).getName());
        assertTrue(activity.isFinishing());
    }
}
