/*
 * Stores two parsed mails in one folder and queries MailDao.searchMails by subject, sender,
 * recipient and all fields. It then checks the starred-only filter before and after updateStar,
 * and the count after deleteEmail. The mail helper builds a MimeMessage in memory and wraps it in
 * a MailParser, the form that saveParsedMails accepts.
 */
package app.email.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elnoren.email.bean.Email;
import com.elnoren.email.enums.TypeSearch;
import com.elnoren.email.service.MailParser;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The mail search of the search screen, and the star/delete of the detail screen, on the stored mails. */
@RunWith(RobolectricTestRunner.class)
public class MailDaoSearchTest {

    /**
     * The sent date advances one second per uid, so the mails keep the order of their UIDs.
     */
    private static MailParser mail(long uid, String from, String to, String subject) throws Exception {
        MimeMessage message = new MimeMessage(Session.getInstance(new Properties()));
        message.setFrom(new InternetAddress(from));
        message.setRecipients(Message.RecipientType.TO, to);
        message.setSubject(subject);
        message.setSentDate(new Date(1700000000000L + uid * 1000));
        message.setText("body of " + subject);
        return new MailParser(message, uid, true);
    }

    @Test
    public void searchesByFieldAndFollowsStarAndDelete() throws Exception {
        MailDao dao = new MailDao(RuntimeEnvironment.getApplication());
        assertTrue(dao.saveParsedMails(Arrays.asList(
                mail(201, "carol@example.test", "dave@example.test", "budget report"),
                mail(202, "erin@example.test", "carol@example.test", "lunch")), "SearchBox"));

        List<Email> bySubject = dao.searchMails("SearchBox", "budget", TypeSearch.SUBJECT.getType(), false, false);
        assertEquals(1, bySubject.size());
        assertEquals("201", bySubject.get(0).getMsgUID());
        assertEquals(1, dao.searchMails("SearchBox", "carol", TypeSearch.SENDER.getType(), false, false).size());
        assertEquals(1, dao.searchMails("SearchBox", "carol", TypeSearch.RECIPIENT.getType(), false, false).size());
        // One address is the sender of the first mail and the recipient of the second, so ALL
        // returns 2 while SENDER and RECIPIENT each return 1.
        assertEquals(2, dao.searchMails("SearchBox", "carol", TypeSearch.ALL.getType(), false, false).size());
        // A subject word searched as SENDER finds nothing, which shows the field filter is
        // applied.
        assertEquals(0, dao.searchMails("SearchBox", "budget", TypeSearch.SENDER.getType(), false, false).size());

        Email lunch = dao.searchMails("SearchBox", "lunch", TypeSearch.SUBJECT.getType(), false, false).get(0);
        // The fourth argument limits results to starred mails. An empty keyword matches every
        // mail, yet none is starred before updateStar.
        assertEquals(0, dao.searchMails("SearchBox", "", TypeSearch.ALL.getType(), true, false).size());
        assertTrue(dao.updateStar(lunch.getMailID(), 1));
        List<Email> starred = dao.searchMails("SearchBox", "", TypeSearch.ALL.getType(), true, false);
        assertEquals(1, starred.size());
        assertEquals("202", starred.get(0).getMsgUID());

        // After the starred mail is deleted, an unfiltered empty-keyword search finds only the
        // other one.
        assertTrue(dao.deleteEmail(lunch.getMailID()));
        assertEquals(1, dao.searchMails("SearchBox", "", TypeSearch.ALL.getType(), false, false).size());
    }
}
