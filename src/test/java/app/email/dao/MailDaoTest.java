/*
 * Stores polled mails for one folder through MailDao and reads them back. Duplicate UIDs are not
 * added again, and getLastUid gives the highest UID. markFolderRead reports whether the UID is
 * stored, and listFilteredMails pages newest first. The MailDatabase singleton is first cleared
 * through reflection, so the counts do not include mails that other tests saved.
 */
package app.email.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.email.core.db.MailDatabase;

import com.elnoren.email.bean.Email;
import com.elnoren.email.service.MailParser;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import javax.mail.Flags;
import javax.mail.Message;
import javax.mail.Session;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MailDaoTest {

    /**
     * Every mail has the same sender and recipient. When seen is true, the SEEN flag is set on the
     * message before it is parsed.
     */
    private static MailParser mail(long uid, String subject, boolean seen) throws Exception {
        MimeMessage message = new MimeMessage(Session.getInstance(new Properties()));
        message.setFrom(new InternetAddress("alice@example.test", "Alice"));
        message.setRecipients(Message.RecipientType.TO, "bob@example.test");
        message.setSubject(subject);
        message.setSentDate(new Date(1700000000000L + uid * 1000));
        message.setText("body of " + subject);
        if (seen) {
            message.setFlag(Flags.Flag.SEEN, true);
        }
        return new MailParser(message, uid, true);
    }

    @Test
    public void storesPolledMailsAndListsThemByFolder() throws Exception {
        // a fresh database: the kept one holds the mails that other tests stored
        Field instance = MailDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Field.set takes null as its target because the field is static.
        instance.set(null, null);
        MailDao dao = new MailDao(RuntimeEnvironment.getApplication());
        List<MailParser> mails = Arrays.asList(mail(101, "first", true), mail(105, "second", false));

        assertTrue(dao.saveParsedMails(mails, "INBOX"));
        // saving the same UIDs again adds nothing
        assertTrue(dao.saveParsedMails(mails, "INBOX"));

        // The last UID is 105, the higher of the two saved.
        assertEquals("105", dao.getLastUid("INBOX"));
        assertTrue(dao.markFolderRead("101", "INBOX"));
        // UID 102 was never stored, so marking it read reports false.
        assertFalse(dao.markFolderRead("102", "INBOX"));

        List<Email> all = dao.listFilteredMails("INBOX", 0, false);
        assertEquals(2, all.size());
        // Newest first: uid 105 also has the later sent date, so "second" heads the list.
        assertEquals("second", all.get(0).getSubject());
        assertEquals("body of second", all.get(0).getContent());
        assertEquals("alice@example.test", all.get(0).getFrom().getAddress());

        // page 1 alone lies past them; a list reloaded whole after a refresh (upTo) takes its pages from the first
        assertEquals(0, dao.listFilteredMails("INBOX", 1, false).size());
        List<Email> reloaded = dao.listFilteredMails("INBOX", 1, true);
        assertEquals(2, reloaded.size());
        // With upTo set, page 1 covers pages 0 through 1, so both mails return, still newest
        // first.
        assertEquals("105", reloaded.get(0).getMsgUID());
    }
}
