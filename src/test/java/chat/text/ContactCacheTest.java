/*
 * Checks ContactCache.addTipMessage for a recalled group message and a recalled one-to-one
 * message. Each time, a tip message must appear as the last message of the matching conversation.
 */
package chat.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContactCacheTest {

    @Test
    public void recallTipGoesIntoTheConversationRightAfterTheMessage() {
        EMMessage recalled = EMMessage.createTxtSendMessage("hello", "tip-test-group");
        recalled.setChatType(EMMessage.ChatType.GroupChat);
        recalled.setMsgTime(1000L);

        // Passing the recalled time plus one, 1000 + 1 = 1001, places the tip just after the
        // message it refers to.
        ContactCache.addTipMessage(recalled, "你撤回了一条成员消息", recalled.getMsgTime() + 1);

        // For a group chat the conversation is keyed by the recipient group id.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation("tip-test-group");
        assertNotNull(conversation);
        List<EMMessage> messages = conversation.getAllMessages();
        EMMessage tip = messages.get(messages.size() - 1);
        assertTrue(MessageTypeUtils.isTipMessage(tip));
        assertEquals(1001L, tip.getMsgTime());
        assertEquals("tip-test-group", tip.getTo());
    }

    @Test
    public void aOneToOneRecallTipShowsInThatChat() {
        EMMessage recalled = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        recalled.setFrom("tip-test-friend");
        recalled.setChatType(EMMessage.ChatType.Chat);
        recalled.setMsgTime(2000L);

        // A received one-to-one message belongs to its sender's conversation, so the tip is looked
        // up under the from id.
        ContactCache.addTipMessage(recalled, "你撤回了一条成员消息", recalled.getMsgTime() + 1);

        EMConversation conversation = EMClient.getInstance().chatManager().getConversation("tip-test-friend");
        assertNotNull(conversation);
        List<EMMessage> messages = conversation.getAllMessages();
        assertTrue(MessageTypeUtils.isTipMessage(messages.get(messages.size() - 1)));
    }
}
