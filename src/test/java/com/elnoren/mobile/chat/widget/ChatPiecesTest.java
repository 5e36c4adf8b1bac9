/*
 * Robolectric tests of single chat pieces. Message rows of `ChattingActivity` are built for image,
 * text and voice messages that are added to Hyphenate conversations before the activity's
 * `setup()`. Other tests cover forwarding a voice through `AttachmentBuilder` against a local
 * `HttpServer`, the group order from `ConversationManager`, contact suggestions in
 * `ConversationFragment` from a fake contacts provider, and deleting a conversation from its swipe
 * menu. The test object itself subscribes to `EventBus` to record refreshed conversation ids. The
 * chat store and the static URLs in `ApiUrls` are shared between tests, so each test uses its own
 * conversation ids and restores any URL it changes in `finally`.
 */
package com.elnoren.mobile.chat.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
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
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.Arrays;
import java.util.List;

import android.Manifest;
import android.arch.lifecycle.LiveData;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.app.FragmentActivity;

import app.chat.group2.ConversationFragment;
import com.elnoren.mobile.chat.ConversationInfo;

import app.chat.group.AttachmentBuilder;
import app.chat.group.ConversationManager;
import app.chat.group.VoiceUploadManager;
import app.config.ApiUrls;
import chat.info.event.ChatListRefreshEvent;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.attachment.UploadAttachment;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import app.common.dialog.CustomDialog;
import com.elnoren.mobile.R;
import com.hyphenate.chat.EMTextMessageBody;

@RunWith(RobolectricTestRunner.class)
public class ChatPiecesTest {

    private ActivityController<ChattingActivity> controller;
    public final List<String> refreshed = new CopyOnWriteArrayList<>();

    @Subscribe
    public void onRefresh(ChatListRefreshEvent event) {
        refreshed.add(event.getConversationId());
    }

    @After
    public void tearDown() {
        // Runs after every test, including those that never registered.
        EventBus.getDefault().unregister(this);
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void theFailedMarkOfAPictureSendsItAgain() throws Exception {
        // The activity is built but not set up yet. Its cache directory holds the picture file,
        // and the message is added before `onCreate` loads the conversation.
        controller = Robolectric.buildActivity(ChattingActivity.class, new Intent().putExtra("imUsername", "u31"));
        File picture = new File(controller.get().getCacheDir(), "failed.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // Three bytes are enough, because the row only needs the file to exist, not a real
            // image.
            out.write(new byte[]{1, 2, 3});
        }
        EMMessage message = EMMessage.createImageSendMessage(picture.getPath(), false, "u31");
        // The `FAIL` status is what makes the row show the failed mark tested below.
        message.setStatus(EMMessage.Status.FAIL);
        EMClient.getInstance().chatManager().getConversation("u31", EMConversation.EMConversationType.Chat, true)
                .appendMessage(message);
        ChattingActivity activity = controller.setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Registers after setup, so a refresh posted while the screen was loading cannot satisfy
        // the final assertion.
        EventBus.getDefault().register(this);

        // Asks the adapter for the first row directly, without waiting for the list to lay out.
        ChatRecordItemView row = (ChatRecordItemView) activity.messageAdapter.getView(0, null, activity.chatListView);
        assertEquals(View.VISIBLE, row.imageMessageView.failedIcon.getVisibility());
        row.imageMessageView.failedIcon.performClick();

        // Tapping the failed mark resends the picture, and the resend announces a refresh of
        // conversation u31.
        assertTrue(refreshed.contains("u31"));
    }

    @Test
    public void aReceivedTextWithAnUnreadableMentionStillShowsItsText() {
        controller = Robolectric.buildActivity(ChattingActivity.class, new Intent().putExtra("imUsername", "u34"));
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        message.addBody(new com.hyphenate.chat.EMTextMessageBody("see you at eight"));
        message.setFrom("u34");
        message.setStatus(EMMessage.Status.SUCCESS);
        // The mention attribute is cut off and cannot be parsed. The row must still show the body
        // text, so a bad mention does not blank the message.
        message.setAttribute("atToInfo", "{uid:");
        EMClient.getInstance().chatManager().getConversation("u34", EMConversation.EMConversationType.Chat, true)
                .appendMessage(message);
        ChattingActivity activity = controller.setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ChatRecordItemView row = (ChatRecordItemView) activity.messageAdapter.getView(0, null, activity.chatListView);
        assertEquals("see you at eight", row.textMessageView.textView.getText().toString());
    }

    @Test
    public void aVoiceThatCannotBePlayedDoesNotStayShownAsPlaying() throws Exception {
        controller = Robolectric.buildActivity(ChattingActivity.class, new Intent().putExtra("imUsername", "u35"));
        File voice = new File(controller.get().getCacheDir(), "broken.amr");
        try (FileOutputStream out = new FileOutputStream(voice)) {
            // Three bytes that are not audio. Unlike the next test, no media info is registered
            // for this file, so playback cannot start.
            out.write(new byte[]{1, 2, 3});
        }
        EMMessage message = EMMessage.createVoiceSendMessage(voice.getPath(), 2, "u35");
        message.setStatus(EMMessage.Status.SUCCESS);
        EMClient.getInstance().chatManager().getConversation("u35", EMConversation.EMConversationType.Chat, true)
                .appendMessage(message);
        ChattingActivity activity = controller.setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ChatRecordItemView row = (ChatRecordItemView) activity.messageAdapter.getView(0, null, activity.chatListView);
        row.voiceMessageView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Fetches the row again after the tap, since the adapter may rebuild its view once
        // playback fails.
        row = (ChatRecordItemView) activity.messageAdapter.getView(0, null, activity.chatListView);
        // The row must show the still frame `chatto_voice_playing_f3` rather than an animation, so
        // a failed play does not leave the voice shown as playing.
        assertEquals(com.elnoren.mobile.R.drawable.chatto_voice_playing_f3,
                shadowOf(row.voiceMessageView.voiceIcon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aPlayingVoiceShowsItsAnimatedIcon() throws Exception {
        controller = Robolectric.buildActivity(ChattingActivity.class, new Intent().putExtra("imUsername", "u36"));
        File voice = new File(controller.get().getCacheDir(), "hello36.amr");
        try (FileOutputStream out = new FileOutputStream(voice)) {
            out.write(new byte[]{1, 2, 3});
        }
        // Registers this path with the media player shadow as 2000 ms long with no preparation
        // delay, so playing it succeeds at once.
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(
                org.robolectric.shadows.util.DataSource.toDataSource(voice.getPath()),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(2000, 0));
        EMMessage message = EMMessage.createVoiceSendMessage(voice.getPath(), 2, "u36");
        message.setStatus(EMMessage.Status.SUCCESS);
        EMClient.getInstance().chatManager().getConversation("u36", EMConversation.EMConversationType.Chat, true)
                .appendMessage(message);
        ChattingActivity activity = controller.setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ChatRecordItemView row = (ChatRecordItemView) activity.messageAdapter.getView(0, null, activity.chatListView);
        row.voiceMessageView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        row = (ChatRecordItemView) activity.messageAdapter.getView(0, null, activity.chatListView);
        // An `AnimationDrawable` on the icon is what marks a voice as playing.
        assertTrue(row.voiceMessageView.voiceIcon.getDrawable() instanceof android.graphics.drawable.AnimationDrawable);
    }

    @Test
    public void aForwardedVoiceGoesOutOnceUploadedUndisturbedByAnotherUploadsFailure() throws Exception {
        // Port 0 lets the system pick a free port, which is read back from the server's address
        // below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        final byte[] answer = "{\"result\":true,\"objectId\":\"obj7\"}".getBytes(StandardCharsets.UTF_8);
        // `HttpServer` matches contexts by path prefix, so any upload path under /upload gets this
        // reply with object id obj7.
        server.createContext("/upload", exchange -> {
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        // Saves the static URL so the `finally` block can put it back for other tests.
        String cloudUrl = ApiUrls.CLOUD_URL;
        ApiUrls.CLOUD_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        try {
            File voice = new File(RuntimeEnvironment.getApplication().getCacheDir(), "hello.amr");
            try (FileOutputStream out = new FileOutputStream(voice)) {
                out.write(new byte[]{5, 6, 7});
            }
            EMMessage message = EMMessage.createVoiceSendMessage(voice.getPath(), 3, "u32");
            message.setStatus(EMMessage.Status.SUCCESS);
            EMClient.getInstance().chatManager().getConversation("u32", EMConversation.EMConversationType.Chat, true)
                    .appendMessage(message);
            EMConversation target = EMClient.getInstance().chatManager()
                    .getConversation("u33", EMConversation.EMConversationType.Chat, true);
            AttachmentBuilder builder = AttachmentBuilder.getInstance();
            // `select` must accept the voice message, otherwise there is nothing to forward.
            assertTrue(builder.select(message, null));
            final List<Object> outcome = new CopyOnWriteArrayList<>();
            builder.forwardSelected(RuntimeEnvironment.getApplication(), target, "fw", 1, new AttachmentBuilder.UploadCallback() {
                @Override
                public void onSuccess(List attachments) {
                    outcome.add(attachments);
                }

                @Override
                public void onError(String message) {
                    outcome.add("error");
                }
            });
            // A note's voice whose file is gone fails meanwhile; the forward does not hear it.
            UploadAttachment other = new UploadAttachment();
            other.setId("note9");
            other.setAttachment(builder.createVoiceAttachment(new File("/nonexistent.amr"), 1, "gone"));
            VoiceUploadManager.getInstance(RuntimeEnvironment.getApplication()).enqueueAttachment(other);
            // Waits up to 600 × 25 ms = 15 s for either callback of the forward.
            for (int i = 0; i < 600 && outcome.isEmpty(); i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Exactly one entry means the forward reported once, and the other upload's failure
            // added no "error" to it.
            assertEquals(1, outcome.size());
            Attachment sent = (Attachment) ((List) outcome.get(0)).get(0);
            // The object id from the server reply ends up on the forwarded voice attachment.
            assertEquals("obj7", sent.getAtt_voice().getObjectId2());
        } finally {
            ApiUrls.CLOUD_URL = cloudUrl;
            server.stop(0);
        }
    }

    @Test
    public void theConversationListNamesTheGroupsItLacksNewestFirst() throws Exception {
        List<String> ids = Arrays.asList("g41", "g42", "g43", "g44");
        // The ids pair with these times: g41 3000, g42 1000, g43 4000, g44 2000. Newest first,
        // that gives g43, g41, g44, g42.
        long[] times = {3000L, 1000L, 4000L, 2000L};
        for (int i = 0; i < ids.size(); i++) {
            EMMessage message = EMMessage.createTxtSendMessage("hello", ids.get(i));
            message.setChatType(EMMessage.ChatType.GroupChat);
            message.setMsgTime(times[i]);
            EMClient.getInstance().chatManager().getConversation(ids.get(i), EMConversation.EMConversationType.GroupChat, true)
                    .appendMessage(message);
        }
        List<String> missing = new ArrayList<>();
        // The list passed in gets filled with the group ids of conversations whose group is not
        // known yet.
        LiveData<?> rows = ConversationManager.getInstance(RuntimeEnvironment.getApplication()).loadConversationList(missing);
        // The `LiveData` gets its value from background work, so this polls while idling the main
        // looper until a value is set.
        for (int i = 0; i < 600 && rows.getValue() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Conversations from other tests may still be in the store. `retainAll` keeps only these
        // four ids, in the order the manager reported them.
        missing.retainAll(ids);
        assertEquals(Arrays.asList("g43", "g41", "g44", "g42"), missing);
    }

    /** The phone's address book: one contact, Lin, with a mobile number. */
    public static class PhoneBook extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(columns);
            cursor.addRow(new Object[]{"1", ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE, "Lin"});
            cursor.addRow(new Object[]{"1", ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, "13800000001"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // The write and type methods do nothing, since only `query` is used here.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void theChatListSuggestsThePhoneContactsWhoUseTheApp() throws Exception {
        // Registered under the contacts authority, so contact queries through the content resolver
        // reach `PhoneBook`.
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The server knows Lin's number as user u51 with status 1, which is what turns the contact
        // into a suggestion.
        final byte[] answer = "{\"result\":1,\"msg\":[{\"uid\":\"u51\",\"name\":\"Lin Wei\",\"phone\":\"13800000001\",\"status\":1}]}"
                .getBytes(StandardCharsets.UTF_8);
        server.createContext("/apis/userStatus", exchange -> {
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        String statUrl = app.config.ApiUrls.STAT_URL;
        app.config.ApiUrls.STAT_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        try {
            ConversationFragment fragment = new ConversationFragment();
            // `commitNow` attaches the fragment at once, so its loading starts before the polling
            // loop.
            host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            boolean suggested = false;
            for (int i = 0; i < 600 && !suggested; i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
                for (ConversationInfo row : fragment.conversations) {
                    // A row of type 17 with id u51 is the suggestion. The `|=` keeps the flag true
                    // once the row has been seen.
                    suggested |= row.getType() == 17 && "u51".equals(row.getId());
                }
            }
            assertTrue(suggested);
        } finally {
            // Destroys the host and restores the URL and the server even when the assertion fails.
            host.pause().stop().destroy();
            app.config.ApiUrls.STAT_URL = statUrl;
            server.stop(0);
        }
    }

    @Test
    public void aConversationDeletedFromItsSwipeMenuLeavesTheChatList() throws Exception {
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        message.setFrom("delfriend");
        message.addBody(new EMTextMessageBody("hello"));
        // Saving a received message from delfriend creates that conversation in the store for the
        // fragment to list.
        EMClient.getInstance().chatManager().saveMessage(message);
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        try {
            ConversationFragment fragment = new ConversationFragment();
            host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            // Stays -1 until the conversation shows up in the fragment's list. If it never does,
            // building the row at -1 fails the test.
            int row = -1;
            for (int i = 0; i < 600 && row < 0; i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
                for (int j = 0; j < fragment.conversations.size(); j++) {
                    if ("delfriend".equals(fragment.conversations.get(j).getId())) {
                        row = j;
                    }
                }
            }
            // Builds the row and taps its delete entry, which asks for confirmation before
            // anything is removed.
            fragment.adapter.getView(row, null, fragment.listView).findViewById(R.id.tvDelete).performClick();
            ((CustomDialog) ShadowDialog.getLatestDialog()).getOkButton().performClick();
            // Lets the list update posted after the confirmation run before the check.
            shadowOf(Looper.getMainLooper()).idle();

            for (ConversationInfo shown : fragment.conversations) {
                assertNotEquals("delfriend", shown.getId());
            }
        } finally {
            host.pause().stop().destroy();
            // Removes the stored conversation with its messages, so it cannot turn up in another
            // test's chat list.
            EMClient.getInstance().chatManager().deleteConversation("delfriend", true);
        }
    }
}
