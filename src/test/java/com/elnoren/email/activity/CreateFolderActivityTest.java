/*
 * Checks that the folder screen refuses to delete a folder that still holds a mail. A parsed mail
 * is first saved to the local store under the folder. The screen is then opened and its list
 * searched for that folder's row. Tapping the row and confirming must end in an alert with the
 * failure message, and the database must still report the folder.
 */
package com.elnoren.email.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.widget.ListView;

import com.elnoren.email.R;
import com.elnoren.email.bean.FolderBean;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import app.email.core.db.MailDatabase;
import app.email.dao.MailDao;

@RunWith(RobolectricTestRunner.class)
public class CreateFolderActivityTest {

    @Test
    public void folderThatStillHoldsMailsIsNotDeleted() throws Exception {
        MimeMessage message = new MimeMessage(Session.getInstance(new Properties()));
        message.setFrom(new InternetAddress("alice@example.test"));
        message.setRecipients(Message.RecipientType.TO, "bob@example.test");
        message.setSubject("kept");
        message.setSentDate(new Date(1700000000000L));
        message.setText("body");
        // saveParsedMails stores the MailParser-wrapped message under the folder name, so the test
        // can then expect that folder among the screen's rows.
        new MailDao(RuntimeEnvironment.getApplication())
                .saveParsedMails(Collections.singletonList(new MailParser(message, 3, true)), "Work");

        CreateFolderActivity activity = Robolectric.buildActivity(CreateFolderActivity.class).setup().get();
        // Runs queued main-thread work so the folder list has been filled before its adapter is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView listView = (ListView) activity.findViewById(R.id.lv_folders);
        // -1 means no row matched. The assertion below then fails instead of clicking an invalid
        // position.
        int work = -1;
        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            if ("Work".equals(((FolderBean) listView.getAdapter().getItem(i)).getFolderName())) {
                work = i;
            }
        }
        assertTrue(work >= 0);

        listView.performItemClick(null, work, work);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.tv_confirm).performClick();

        // the deletion runs on a background thread and reports back on the main looper; its loading dialog is an alert too
        for (int i = 0; i < 1500 && (ShadowAlertDialog.getLatestAlertDialog() == null
                || ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog); i++) {
            // Each pass sleeps 10 ms and then drains the main looper, for up to 1500 passes (about
            // 15 s). It stops once the latest alert exists and is not a ProgressDialog.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(alert);
        // The alert's message must be exactly this text.
        assertEquals("文件夹包含邮件,删除失败!", shadowOf(alert).getMessage().toString());
        assertTrue(MailDatabase.getInstance().hasFolder("Work"));
    }
}
