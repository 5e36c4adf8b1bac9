/*
 * Saves one mail to the Drafts folder through MailDao, then asks EmailLoader for it by folder and
 * UID and waits for the callback. fetch reports through EmailLoadCallback, calling either
 * onEmailLoaded or onLoadFailed. Each outcome is recorded in a one-element array, because the
 * anonymous callback can only reach effectively final locals.
 */
package app.email.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.elnoren.email.bean.Email;
import com.elnoren.email.service.MailParser;

import java.util.Collections;
import java.util.Date;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.email.dao.MailDao;

@RunWith(RobolectricTestRunner.class)
public class EmailLoaderTest {

    @Test
    public void loadsTheStoredMailOfTheFolderByItsUid() throws Exception {
        MimeMessage message = new MimeMessage(Session.getInstance(new Properties()));
        message.setFrom(new InternetAddress("alice@example.test", "Alice"));
        message.setRecipients(Message.RecipientType.TO, "bob@example.test");
        message.setSubject("draft subject");
        message.setSentDate(new Date(1700000000000L));
        message.setText("draft body");
        // The UID 42 given to MailParser is the same one later passed to EmailLoader as the string
        // "42".
        new MailDao(RuntimeEnvironment.getApplication())
                .saveParsedMails(Collections.singletonList(new MailParser(message, 42, true)), "Drafts");

        final Email[] loaded = new Email[1];
        final boolean[] failed = new boolean[1];
        new EmailLoader(RuntimeEnvironment.getApplication(), "Drafts", "42").fetch(new EmailLoader.EmailLoadCallback() {
            @Override
            public void onEmailLoaded(Email email) {
                loaded[0] = email;
            }

            @Override
            public void onLoadFailed() {
                failed[0] = true;
            }
        });
        // the mail is read on a background thread, then handed to the main looper
        for (int i = 0; i < 1500 && loaded[0] == null && !failed[0]; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The loop ends on either callback or after 1500 × 10 ms, about 15 seconds. A failure or a
        // timeout leaves loaded[0] null and fails here.
        assertNotNull(loaded[0]);
        assertEquals("draft subject", loaded[0].getSubject());
        // The content is checked with contains rather than equality, so the stored body may hold
        // more than the text that was set.
        assertTrue(loaded[0].getContent().contains("draft body"));
    }
}
