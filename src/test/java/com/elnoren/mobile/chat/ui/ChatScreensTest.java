package com.elnoren.mobile.chat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.elnoren.mobile.chat.widget.ChatRecordItemView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The chat screens that first-commit rows, fragments and handlers open, each built from the intent its caller sends. */
@RunWith(RobolectricTestRunner.class)
public class ChatScreensTest {

    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @After
    public void close() {
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void tappingAMessagesTextShowsItInBigLetters() {
        EMClient.getInstance().chatManager().getConversation("u71", EMConversation.EMConversationType.Chat, true)
                .appendMessage(EMMessage.createTxtSendMessage("meet at the gate", "u71"));
        ChattingActivity chat = build(ChattingActivity.class, new Intent().putExtra("imUsername", "u71"));
        ChatRecordItemView row = (ChatRecordItemView) chat.messageAdapter.getView(0, null, chat.chatListView);
        row.textMessageView.textView.performClick();

        ChatMessageBigTextActivity big = build(ChatMessageBigTextActivity.class, shadowOf(chat).getNextStartedActivity());
        assertEquals("meet at the gate", big.textView.getText().toString());
        big.textView.performClick();
        assertTrue(big.isFinishing());
    }

    private <T extends Activity> T build(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(0, controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }
}
