/*
 * Robolectric tests for ChattingActivity, opened with imUsername for a one-to-one chat or
 * imGroupName for a group. Each test uses its own chat id, because conversations stay in the
 * EMClient chat manager from one test to the next. The tests cover the message long-press menu,
 * group titles kept in shared preferences, and the attach panel's file, picture, location and
 * group items. They also cover voice-length display, the title menu's clear and follow actions,
 * and the footer's input states. Picker results are fed back with receiveResult, and background
 * work is awaited by sleeping and idling the main looper in turn.
 */
package com.elnoren.mobile.chat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.bookshelf.imports.ImportFileInfo;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.ui.AlbumActivity;
import com.fanzhou.common.ImageItem;
import com.elnoren.mobile.chat.widget.ChatRecordItemView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;

import app.chat.group2.ChatFooterFragment;
import app.chat.group2.OperationItemAdapter;
import com.elnoren.mobile.group.branch.GroupSelectorActivity;
import app.group.listener.GroupSelectorLauncher;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.ui.ValidateFriendActivity;
import app.contacts.dao.ContactCache;
import app.account.AccountStorage;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;

import com.sun.net.httpserver.HttpServer;
import app.config.ApiUrls;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChattingActivityTest {

    @Test
    public void savingAPictureFromItsMenuCopiesItToThePicturesFolder() throws Exception {
        ChattingActivity activity = Robolectric.buildActivity(ChattingActivity.class,
                new Intent().putExtra("imUsername", "u7")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // A 4-byte file in the cache directory serves as the sent picture, so the copy's length
        // can be checked exactly.
        File picture = new File(activity.getCacheDir(), "sent_photo.jpg");
        FileOutputStream out = new FileOutputStream(picture);
        out.write(new byte[]{1, 2, 3, 4});
        out.close();
        EMMessage message = EMMessage.createImageSendMessage(picture.getPath(), false, "u7");

        // Opens the message menu directly for the image message, with the list view as anchor.
        activity.showMessageMenu(activity.chatListView, message, null, null);
        clickMenuItem(activity, "保存");

        // The copy is expected under the same file name in the public Pictures directory.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "sent_photo.jpg");
        // The copy finishes off the main thread, so the loop waits up to 300 × 50 ms = 15 s for
        // the toast announcing it.
        for (int i = 0; i < 300 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("已保存到" + saved.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
        assertTrue(saved.isFile());
        // A length of 4 shows that the whole file was copied, not just created.
        assertEquals(4, saved.length());
    }

    @Test
    public void aLoadedGroupsNameTitlesItsChatTheNextTimeItOpens() throws Exception {
        Intent intent = new Intent().putExtra("imGroupName", "g5");
        ChattingActivity first = Robolectric.buildActivity(ChattingActivity.class, intent).setup().get();
        EMGroup group = new EMGroup("g5");
        group.setGroupName("Physics 2");
        // Hands the activity a loaded group directly instead of waiting for the chat client to
        // fetch it.
        first.onGroupLoaded(group);
        // Waits up to 15 s for the name to appear under key g5_name in the chat_group_info
        // preferences.
        for (int i = 0; i < 300 && first.getSharedPreferences("chat_group_info", 0).getString("g5_name", null) == null; i++) {
            Thread.sleep(50);
        }

        // A second screen for the same group must take its title from the stored name, since no
        // group is loaded for it.
        ChattingActivity second = Robolectric.buildActivity(ChattingActivity.class, new Intent(intent)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Physics 2", ((TextView) second.findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void theAttachPanelsLocalFileItemOffersThePhonesFilesAndOpensThePicker() throws Exception {
        ChattingActivity activity = Robolectric.buildActivity(ChattingActivity.class,
                new Intent().putExtra("imUsername", "u8")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        chooseFromAttachPanel(activity, R.string.attach_local_file);

        PopupWindow window = shadowOf(activity.getApplication()).getLatestPopupWindow();
        View content = window.getContentView();
        // The popup's content is measured and laid out by hand at 1080 × 1920, so the RecyclerView
        // creates the child views read below.
        content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 1080, 1920);
        RecyclerView options = (RecyclerView) content.findViewById(R.id.rv_options);
        assertEquals(2, options.getAdapter().getItemCount());
        options.getChildAt(0).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // The picker must be started with this request code, because the result below is routed
        // back by it.
        assertEquals(0x104, picker.requestCode);

        // The picker hands back the chosen file as FileManagerActivity does; it goes out as a file message.
        ArrayList<ImportFileInfo> picked = new ArrayList<>();
        picked.add(new ImportFileInfo(new File(activity.getCacheDir(), "notes.pdf").getPath()));
        Bundle result = new Bundle();
        result.putSerializable("selectFile", picked);
        // receiveResult delivers RESULT_OK and the data to the activity as the result of the
        // picker's request.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("data", result));
        List<EMMessage> sent = sentTo("u8");
        // Checks the newest message, as the conversation may already hold others.
        assertEquals(EMMessage.Type.FILE, sent.get(sent.size() - 1).getType());
    }

    @Test
    public void picturesPickedFromTheAlbumGoOutAsPictureMessages() throws Exception {
        ChattingActivity activity = Robolectric.buildActivity(ChattingActivity.class,
                new Intent().putExtra("imUsername", "u9")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        chooseFromAttachPanel(activity, R.string.attach_picture);
        ShadowActivity.IntentForResult album = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AlbumActivity.class.getName(), album.intent.getComponent().getClassName());

        ArrayList<ImageItem> picked = new ArrayList<>();
        ImageItem image = new ImageItem();
        image.setImagePath(new File(activity.getCacheDir(), "album.jpg").getPath());
        picked.add(image);
        // The album returns its selection as an ArrayList of ImageItem under selectedBmp.
        shadowOf(activity).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putExtra("selectedBmp", picked));
        List<EMMessage> sent = sentTo("u9");
        assertEquals(EMMessage.Type.IMAGE, sent.get(0).getType());
    }

    @Test
    public void thePlacePickedOnTheMapGoesOutAsALocationMessage() throws Exception {
        ChattingActivity activity = Robolectric.buildActivity(ChattingActivity.class,
                new Intent().putExtra("imUsername", "u10")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        chooseFromAttachPanel(activity, R.string.attach_location);
        ShadowActivity.IntentForResult map = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MyLocationMapActivity.class.getName(), map.intent.getComponent().getClassName());

        ArrayList<Attachment> place = new ArrayList<>();
        Attachment attachment = new Attachment();
        attachment.setAttachmentType(33);
        place.add(attachment);
        // The map returns the place as a parcelable Attachment list under attachmentList.
        shadowOf(activity).receiveResult(map.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("attachmentList", place));
        assertEquals(1, sentTo("u10").size());
    }

    @Test
    public void groupsChosenInTheGroupPickerGoOutAsGroupCards() throws Exception {
        ChattingActivity activity = Robolectric.buildActivity(ChattingActivity.class,
                new Intent().putExtra("imUsername", "u11")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        chooseFromAttachPanel(activity, R.string.attach_group);
        // The group picker is started without a request code, so its choice comes back through the
        // launcher's listener.
        assertEquals(GroupSelectorActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // As the group picker hands its selection back when it closes.
        Group group = new Group();
        group.setId("grp3");
        group.setName("Reading club");
        List<Group> chosen = new ArrayList<>();
        chosen.add(group);
        GroupSelectorLauncher.getInstance().getLoadListener().onGroupsLoaded(chosen);
        List<EMMessage> sent = sentTo("u11");
        assertEquals(1, sent.size());
        // The group card is a message whose attachment attribute must include the group's name; a
        // missing attribute yields "" and fails.
        assertTrue(sent.get(0).getStringAttribute("attachment", "").contains("Reading club"));
    }

    @Test
    public void aVoiceMessageRowShowsItsLengthInMinutesAndSeconds() throws Exception {
        // The voice message of 125 s is stored before the screen opens, so it is among the
        // messages loaded on open.
        EMClient.getInstance().chatManager().getConversation("u16", EMConversation.EMConversationType.Chat, true)
                .appendMessage(EMMessage.createVoiceSendMessage("/nonexistent.amr", 125, "u16"));
        ActivityController<ChattingActivity> controller = Robolectric.buildActivity(ChattingActivity.class,
                new Intent().putExtra("imUsername", "u16")).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ChattingActivity activity = controller.get();
        // the messages load on AsyncTask's shared thread, which an earlier test's task may still hold
        for (int i = 0; i < 750 && activity.messageAdapter.getCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ChatRecordItemView row = (ChatRecordItemView) activity.messageAdapter.getView(0, null, activity.chatListView);
        // 125 s is 2 min 5 s, shown as two-digit minutes and seconds: 02'05''.
        assertEquals("02'05''", row.voiceMessageView.getText());
        // Destroying the activity keeps it from lingering into later tests.
        controller.pause().stop().destroy();
    }

    @Test
    public void aLongPressOnAMessageRowOffersItsDeleteWhichRemovesItOnceConfirmed() throws Exception {
        EMMessage message = EMMessage.createTxtSendMessage("see you at 8", "u12");
        EMClient.getInstance().chatManager().getConversation("u12", EMConversation.EMConversationType.Chat, true)
                .appendMessage(message);
        ChattingActivity activity = Robolectric.buildActivity(ChattingActivity.class,
                new Intent().putExtra("imUsername", "u12")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Inflates the first message's row without attaching it to the list.
        ChatRecordItemView row = (ChatRecordItemView) activity.messageAdapter.getView(0, null, activity.chatListView);
        assertEquals("see you at 8", row.textMessageView.textView.getText().toString());

        row.textMessageView.textView.performLongClick();
        // While the menu is open the list stops taking long clicks, and choosing an item turns
        // them back on.
        assertFalse(activity.chatListView.isLongClickable());
        clickMenuItem(activity, "删除");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.chatListView.isLongClickable());
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // Deleting waits for the positive button of the confirm dialog.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(EMClient.getInstance().chatManager().getConversation("u12").getAllMessages().isEmpty());
    }

    @Test
    public void theTitleMenuClearsTheHistoryAndFollowsThePersonOnceConfirmed() throws Exception {
        ContactPersonInfo person = new ContactPersonInfo();
        person.setUid("u14");
        person.setPuid("p14");
        person.setName("Lin");
        // Caches the person behind u14, so the chat knows whom it is following.
        ContactCache.getInstance(RuntimeEnvironment.getApplication()).saveContact(person);
        EMClient.getInstance().chatManager().getConversation("u14", EMConversation.EMConversationType.Chat, true)
                .appendMessage(EMMessage.createTxtSendMessage("old news", "u14"));
        ActivityController<ChattingActivity> controller = Robolectric.buildActivity(ChattingActivity.class,
                new Intent().putExtra("imUsername", "u14")).setup();
        ChattingActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();

        // A long press on the right title button opens the title menu.
        activity.findViewById(R.id.btnRight).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        clickMenuItem(activity, "清空聊天记录");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(EMClient.getInstance().chatManager().getConversation("u14").getAllMessages().isEmpty());

        activity.findViewById(R.id.btnRight).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        clickMenuItem(activity, "关注");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult follow = shadowOf(activity).getNextStartedActivityForResult();
        // The follow page must come back under this request code for the reload below to run.
        assertEquals(65285, follow.requestCode);
        assertEquals(ValidateFriendActivity.class.getName(), follow.intent.getComponent().getClassName());

        // Once followed, the person is read again from the server.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        final byte[] card = "{\"result\":1,\"msg\":[{\"uid\":\"u14\",\"puid\":\"p14\",\"name\":\"Lin Wei\",\"status\":2}]}"
                .getBytes(StandardCharsets.UTF_8);
        // Serves only the user lookup path; any other path on this server gets no handler.
        server.createContext("/apis/user/getUser4C", exchange -> {
            exchange.sendResponseHeaders(200, card.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(card);
            }
        });
        server.start();
        String host = ApiUrls.MOBILE_LEARN_URL;
        // Points the static API base at the local server until the finally block restores it.
        ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        try {
            // An OK result from the follow page makes the screen read the person again, and the
            // server replies with the new name, Lin Wei.
            shadowOf(activity).receiveResult(follow.intent, Activity.RESULT_OK, new Intent());
            TextView title = (TextView) activity.findViewById(R.id.tvTitle);
            // Polls up to 600 × 25 ms = 15 s for the title to change.
            for (int i = 0; i < 600 && !"Lin Wei".equals(title.getText().toString()); i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("Lin Wei", title.getText().toString());
        } finally {
            // Restores the URL, stops the server and destroys the screen even when the assertion
            // fails.
            ApiUrls.MOBILE_LEARN_URL = host;
            server.stop(0);
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void aTextTypedInTheFooterShowsTheSendButtonWhichSendsIt() throws Exception {
        // A text goes out once the user is certified.
        Account account = new Account();
        account.setUid("1001");
        // The certified flag is set here because the send path needs it.
        account.setIsCertify(1);
        AccountManager.getInstance(RuntimeEnvironment.getApplication(), null).switchAccount(account);
        try {
            ChattingActivity activity = Robolectric.buildActivity(ChattingActivity.class,
                    new Intent().putExtra("imUsername", "u17")).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            ChatFooterFragment footer = activity.footerFragment;
            assertTrue(footer.messageInput.isShown());
            // With an empty input only the text box shows, not the send button.
            assertFalse(footer.sendButton.isShown());

            footer.messageInput.setText("lab at 3");
            assertTrue(footer.messageInput.isShown() && footer.sendButton.isShown());
            footer.sendButton.performClick();

            List<EMMessage> sent = sentTo("u17");
            assertEquals(1, sent.size());
            assertEquals("lab at 3", ((EMTextMessageBody) sent.get(0).getBody()).getMessage());
            // After sending, the input is cleared and the send button hides again.
            assertEquals("", footer.messageInput.getText().toString());
            assertFalse(footer.sendButton.isShown());
        } finally {
            // Signs the account out so later tests start without it.
            AccountStorage.clear(AccountManager.getInstance().application);
            AccountManager.getInstance().currentAccount = null;
        }
    }

    @Test
    public void theKeyboardButtonBringsBackTheInputWithTheSoftKeyboard() {
        ChattingActivity activity = Robolectric.buildActivity(ChattingActivity.class,
                new Intent().putExtra("imUsername", "u18")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ChatFooterFragment footer = activity.footerFragment;
        footer.voiceButton.performClick();
        // The voice button swaps the text input for the record button and a keyboard button.
        assertTrue(footer.voiceRecordButton.isShown() && footer.keyboardButton.isShown());

        footer.keyboardButton.performClick();
        assertTrue(footer.messageInput.isShown());
        // The shadow input method manager reports whether the soft keyboard was asked to show.
        assertTrue(shadowOf((android.view.inputmethod.InputMethodManager)
                activity.getSystemService(android.content.Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());
    }

    @Test
    public void tappingTheMessageBoxKeepsTheSoftKeyboard() {
        ChattingActivity activity = Robolectric.buildActivity(ChattingActivity.class,
                new Intent().putExtra("imUsername", "u19")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ChatFooterFragment footer = activity.footerFragment;
        // Opens the smiley panel first, so the tap below has a panel to close.
        footer.smileyButton.performClick();

        footer.messageInput.performClick();
        // Tapping the input hides the footer panel while the soft keyboard stays up.
        assertFalse(footer.footerPanel.isShown());
        assertTrue(shadowOf((android.view.inputmethod.InputMethodManager)
                activity.getSystemService(android.content.Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());
    }

    /** Clicks the item of the open message menu that bears the text. */
    private static void clickMenuItem(ChattingActivity activity, String text) {
        // Takes the most recent popup shown in the application, which must still be open.
        PopupWindow window = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(window.isShowing());
        ViewGroup menu = (ViewGroup) window.getContentView();
        // Every child of the menu is read as a TextView, and the first whose text matches exactly
        // is clicked.
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (text.equals(((TextView) menu.getChildAt(i)).getText().toString())) {
                menu.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no such item in the message menu");
    }

    /** The chat's messages once the send queue (a background thread) has stored them. */
    private static List<EMMessage> sentTo(String chatId) throws InterruptedException {
        // Re-reads the conversation each round for up to 300 × 50 ms = 15 s, and returns it even
        // if it is still empty.
        List<EMMessage> sent = EMClient.getInstance().chatManager().getConversation(chatId).getAllMessages();
        for (int i = 0; i < 300 && sent.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            sent = EMClient.getInstance().chatManager().getConversation(chatId).getAllMessages();
        }
        return sent;
    }

    private static void chooseFromAttachPanel(ChattingActivity activity, int itemText) {
        // The operation button opens the attach panel, whose pages are read once the looper is
        // idle.
        activity.findViewById(R.id.btn_operation).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (View page : activity.footerFragment.operationFragment.pages) {
            GridView grid = (GridView) page.findViewById(R.id.gv_operation);
            OperationItemAdapter items = (OperationItemAdapter) grid.getAdapter();
            for (int position = 0; position < items.getCount(); position++) {
                // Items are matched by their string resource id, not by the shown text.
                if (items.getItem(position).getX() == itemText) {
                    // No view is passed; the position also serves as the id.
                    grid.performItemClick(null, position, position);
                    return;
                }
            }
        }
        throw new AssertionError("no such item in the attach panel");
    }
}
