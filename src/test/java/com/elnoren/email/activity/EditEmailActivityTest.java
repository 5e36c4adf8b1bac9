/*
 * Exercises the mail editor under Robolectric in three ways: recipient suggestions fed from
 * RecipientCache, an attachment passed in by intent extra and then removed through its menu, and a
 * send attempted with no active network. Each test stores a user name under sp_userName in the
 * spConfigInfo preferences and then calls AccountManager2.init before it builds the editor.
 * RecipientCache is a shared singleton, so the @After hook tears down any editor, puts back the
 * cache's original source and clears its stored recipients.
 */
package com.elnoren.email.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.elnoren.email.R;
import com.elnoren.email.bean.Recipient;
import com.elnoren.email.view.recipients.RecipientSelectView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.email.common.AccountManager2;
import app.mail.login.MailCallback;
import app.mail.login.RecipientCache;

@RunWith(RobolectricTestRunner.class)
public class EditEmailActivityTest {

    /**
     * Captured when the test instance is built, before any test replaces the source, so
     * restoreRecipientSource can put it back.
     */
    private final MailCallback appSource = RecipientCache.getInstance().source;
    /**
     * Only the tests that assign it have their editor torn down afterwards; it stays null
     * otherwise.
     */
    private org.robolectric.android.controller.ActivityController<EditEmailActivity> controller;

    @After
    public void restoreRecipientSource() {
        if (controller != null) {
            // Ends the editor's lifecycle before the shared cache is reset beneath it.
            controller.pause().stop().destroy();
        }
        // Both the source and the stored recipients live on the singleton, so without this they
        // would carry into the next test.
        RecipientCache.getInstance().setSource(appSource);
        RecipientCache.getInstance().clearRecipients(RuntimeEnvironment.getApplication());
    }

    @Test
    public void theEditorSuggestsTheRecipientsTheCacheSaved() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("spConfigInfo", Context.MODE_PRIVATE).edit()
                .putString("sp_userName", "me@example.test").commit();
        AccountManager2.init(app);
        final JSONArray contacts = new JSONArray().put(new JSONObject()
                .put("name", "Carol").put("email", "carol@example.test"));
        // the app's side hands the contacts in; the mail home's InitHomeTask (and the login) fetch and save them
        RecipientCache.getInstance().setSource((MailCallback) java.lang.reflect.Proxy.newProxyInstance(
                MailCallback.class.getClassLoader(), new Class[]{MailCallback.class},
                (proxy, method, args) -> method.getName().equals("loadRecipients") ? contacts : null));
        // The cache fetches from the proxy set just above. Its loadRecipients returns the
        // one-contact array and every other MailCallback method returns null. This runs before the
        // editor is built.
        RecipientCache.getInstance().fetchRecipients(app);

        controller = Robolectric.buildActivity(EditEmailActivity.class, new Intent(app, EditEmailActivity.class)).setup();
        android.widget.AutoCompleteTextView receiver =
                (android.widget.AutoCompleteTextView) controller.get().findViewById(R.id.write_email_et_receiver);
        // The adapter can be attached after setup. The loop drains the main looper every 10 ms for
        // up to 1500 passes (about 15 s) and stops as soon as an adapter appears.
        for (int i = 0; i < 1500 && receiver.getAdapter() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ListAdapter suggestions = receiver.getAdapter();
        // The flag is ORed over every row, so one row matching both name and address is enough.
        // The cast expects every item to be a Recipient.
        boolean carol = false;
        for (int i = 0; i < suggestions.getCount(); i++) {
            Recipient recipient = (Recipient) suggestions.getItem(i);
            carol |= "carol@example.test".equals(recipient.getEmail()) && "Carol".equals(recipient.getName());
        }
        assertTrue(carol);
    }

    @Test
    public void anAttachmentGivenToTheEditorIsListedAndItsMenuDeletesIt() {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("spConfigInfo", Context.MODE_PRIVATE).edit()
                .putString("sp_userName", "me@example.test").commit();
        AccountManager2.init(app);

        Intent intent = new Intent(app, EditEmailActivity.class);
        // Only the path travels in the attach_file_path extra. The assertions count rows and read
        // the button text, not the file's contents.
        intent.putExtra("attach_file_path", "/sdcard/report.pdf");
        EditEmailActivity activity = Robolectric.buildActivity(EditEmailActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        TextView attachButton = (TextView) activity.findViewById(R.id.write_email_bt_add_attach);
        // With one attachment the attach button's text is 1. After the delete the test expects
        // empty text, not 0.
        assertEquals("1", attachButton.getText().toString());
        RecyclerView attachments = (RecyclerView) activity.findViewById(R.id.attachment_container);
        assertEquals(1, attachments.getAdapter().getItemCount());

        // tapping the attachment opens its menu; "delete" takes it off the mail
        activity.findViewById(R.id.write_email_et_subject).requestFocus();
        // A RecyclerView creates its child rows only after a measure and layout pass, so it is
        // given a 1000 by 200 box before getChildAt(0) can return the attachment row.
        attachments.measure(0, 0);
        attachments.layout(0, 0, 1000, 200);
        attachments.getChildAt(0).performClick();
        // getAttachmentDialog exposes the popup that the row's click opened; btn_del in its
        // content is the delete action.
        EditEmailActivity.getAttachmentDialog(activity).getContentView().findViewById(R.id.btn_del).performClick();

        // The adapter and the button text must both drop back to no attachment.
        assertEquals(0, attachments.getAdapter().getItemCount());
        assertEquals("", attachButton.getText().toString());
    }

    @Test
    public void sendingWithoutANetworkSaysSoAndKeepsTheMailOpen() {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("spConfigInfo", Context.MODE_PRIVATE).edit()
                .putString("sp_userName", "me@example.test").commit();
        AccountManager2.init(app);
        controller = Robolectric.buildActivity(EditEmailActivity.class, new Intent(app, EditEmailActivity.class)).setup();
        EditEmailActivity activity = controller.get();
        ((RecipientSelectView) activity.findViewById(R.id.write_email_et_receiver))
                .addRecipient(new Recipient("Carol", "carol@example.test"));
        // Clearing the shadow's active network info makes ConnectivityManager report no network.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        activity.findViewById(R.id.actionbar_tv_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The editor must still be open, and the latest toast must be the net_err string.
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.net_err), ShadowToast.getTextOfLatestToast());
    }
}
