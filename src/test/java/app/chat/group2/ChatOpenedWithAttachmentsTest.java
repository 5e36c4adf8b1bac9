/*
 * Opens a chat with an attachment list in its intent and checks that one message carrying that
 * attachment is sent once the chat is set up. The test polls the chat client's conversation for
 * the user until a message appears or about 15 s pass.
 */
package app.chat.group2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.chat.ui.ChattingActivity;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** A chat opened with attachments to send (as a web page's "send to chat" opens it) sends them. */
@RunWith(RobolectricTestRunner.class)
public class ChatOpenedWithAttachmentsTest {

    private ActivityController<ChattingActivity> controller;

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void theAttachmentsGoOutOnceTheChatShows() throws Exception {
        ArrayList<Attachment> attachments = new ArrayList<>();
        Attachment attachment = new Attachment();
        // Type 33 serves as a marker: the sent message's "attachment" attribute must contain it.
        attachment.setAttachmentType(33);
        attachments.add(attachment);
        // "imUsername" selects a one-to-one chat with u41, whose conversation is read below.
        controller = Robolectric.buildActivity(ChattingActivity.class, new Intent().putExtra("imUsername", "u41")
                .putParcelableArrayListExtra("attachmentList", attachments)).setup();
        List<EMMessage> sent = EMClient.getInstance().chatManager().getConversation("u41").getAllMessages();
        // The list is fetched again every round, up to 300 × 50 ms, with the main looper drained
        // in between while sending completes.
        for (int i = 0; i < 300 && sent.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            sent = EMClient.getInstance().chatManager().getConversation("u41").getAllMessages();
        }
        assertEquals(1, sent.size());
        // The "" default means a message without the attribute fails the check instead of
        // throwing.
        assertTrue(sent.get(0).getStringAttribute("attachment", "").contains("33"));
    }
}
