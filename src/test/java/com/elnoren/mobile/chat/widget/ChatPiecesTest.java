package com.elnoren.mobile.chat.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.elnoren.mobile.chat.ui.ChattingActivity;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import chat.info.event.ChatListRefreshEvent;

@RunWith(RobolectricTestRunner.class)
public class ChatPiecesTest {

    private ActivityController<ChattingActivity> controller;
    public final List<String> refreshed = new ArrayList<>();

    @Subscribe
    public void onRefresh(ChatListRefreshEvent event) {
        refreshed.add(event.getConversationId());
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void theFailedMarkOfAPictureSendsItAgain() throws Exception {
        controller = Robolectric.buildActivity(ChattingActivity.class, new Intent().putExtra("imUsername", "u31"));
        File picture = new File(controller.get().getCacheDir(), "failed.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{1, 2, 3});
        }
        EMMessage message = EMMessage.createImageSendMessage(picture.getPath(), false, "u31");
        message.setStatus(EMMessage.Status.FAIL);
        EMClient.getInstance().chatManager().getConversation("u31", EMConversation.EMConversationType.Chat, true)
                .appendMessage(message);
        ChattingActivity activity = controller.setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        EventBus.getDefault().register(this);

        ChatRecordItemView row = (ChatRecordItemView) activity.messageAdapter.getView(0, null, activity.chatListView);
        assertEquals(View.VISIBLE, row.imageMessageView.failedIcon.getVisibility());
        row.imageMessageView.failedIcon.performClick();

        assertTrue(refreshed.contains("u31"));
    }
}
