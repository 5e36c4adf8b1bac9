/*
 * Checks that forwarding attachments to one contact starts the share screen for a result. The test
 * builds a contact and a bundle holding one attachment, then calls forwardToContact. It then
 * inspects the recorded intent's target, request code, attachment list and title.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Bundle;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.forward.ShareToChatActivity;
import com.elnoren.study.contacts.ContactPersonInfo;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ForwardServiceImplTest {

    @Test
    public void forwardingAttachmentsToAContactOpensTheShareScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ContactPersonInfo contact = new ContactPersonInfo();
        contact.setName("Han Mei");
        Attachment attachment = new Attachment();
        attachment.setAttachmentType(1);
        ArrayList<Attachment> attachments = new ArrayList<>();
        attachments.add(attachment);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("attachmentList", attachments);

        // The 3 passed here is not the code asserted below, so the share screen is started with
        // ForwardServiceImpl's own constant whatever the caller passes.
        new ForwardServiceImpl().forwardToContact(activity, null, contact, bundle, 3);

        ShadowActivity.IntentForResult started = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ForwardServiceImpl.REQUEST_SHARE_TO_CHAT, started.requestCode);
        assertEquals(ShareToChatActivity.class.getName(), started.intent.getComponent().getClassName());
        // The list goes in under "attachmentList" and must come out under "attachment", with the
        // single item kept.
        assertEquals(1, started.intent.getParcelableArrayListExtra("attachment").size());
        // Only the ending is checked, so any prefix the service adds to the title can change
        // without breaking this test.
        assertEquals(true, started.intent.getStringExtra("title").endsWith("Han Mei"));
    }
}
