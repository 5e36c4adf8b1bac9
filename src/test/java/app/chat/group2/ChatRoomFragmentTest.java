/*
 * Drives ChatRoomFragment inside a bare FragmentActivity and checks two flows end to end against
 * the chat client's local conversation store. The first test opens the attach panel and picks the
 * picture entry through pick. It then answers the album screen with one image and waits for an
 * image message in room4. The second seeds room5 with a text message, long-presses its row, picks
 * the first popup entry and confirms the dialog, then expects the conversation to be empty. After
 * UI steps each test idles the main looper, so posted work runs before the next assertion.
 */
package app.chat.group2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.GridView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.ui.AlbumActivity;
import com.fanzhou.common.ImageItem;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMConversation;
import com.elnoren.mobile.chat.widget.ChatRecordItemView;
import org.robolectric.shadows.ShadowAlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChatRoomFragmentTest {

    @Test
    public void picturesPickedFromTheAlbumGoOutToTheRoom() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ChatRoomFragment fragment = new ChatRoomFragment();
        Bundle args = new Bundle();
        args.putString(ChatRoomFragment.EXTRA_CHAT_ROOM_ID, "room4");
        fragment.setArguments(args);
        // commitNow attaches the fragment synchronously, so its views exist for findViewById right
        // after this line. The idle then drains anything the fragment posted while starting.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        // Clicking btn_operation opens the operation panel whose pages pick searches. The idle
        // lets the panel's pages be built first.
        activity.findViewById(R.id.btn_operation).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        pick(fragment, R.string.attach_picture);
        // The picture entry must start the album screen for a result. Its intent is reused below
        // so that receiveResult routes the answer back to the same request.
        ShadowActivity.IntentForResult album = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AlbumActivity.class.getName(), album.intent.getComponent().getClassName());

        ArrayList<ImageItem> picked = new ArrayList<>();
        ImageItem image = new ImageItem();
        image.setImagePath(new File(activity.getCacheDir(), "room.jpg").getPath());
        picked.add(image);
        // The result carries the picked list under "selectedBmp". The single ImageItem points at
        // room.jpg in the activity's cache directory.
        shadowOf(activity).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putExtra("selectedBmp", picked));
        List<EMMessage> sent = EMClient.getInstance().chatManager().getConversation("room4").getAllMessages();
        // Sending happens off the main thread, so this re-reads the conversation up to 300 times
        // every 50 ms, about 15 s. If nothing arrives in that time, get(0) below fails the test
        // with an index error.
        for (int i = 0; i < 300 && sent.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            sent = EMClient.getInstance().chatManager().getConversation("room4").getAllMessages();
        }
        assertEquals(EMMessage.Type.IMAGE, sent.get(0).getType());
    }

    @Test
    public void aLongPressOnAMessageRowOffersItsDeleteWhichRemovesItOnceConfirmed() throws Exception {
        // The message is appended to a chat-room conversation before the fragment starts, so the
        // adapter's first row shows it.
        EMMessage message = EMMessage.createTxtSendMessage("room at 9", "room5");
        EMClient.getInstance().chatManager().getConversation("room5", EMConversation.EMConversationType.ChatRoom, true)
                .appendMessage(message);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ChatRoomFragment fragment = new ChatRoomFragment();
        Bundle args = new Bundle();
        args.putString(ChatRoomFragment.EXTRA_CHAT_ROOM_ID, "room5");
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        // getView builds row 0 directly rather than waiting for list layout. The cast holds only
        // if the adapter uses ChatRecordItemView for this text message.
        ChatRecordItemView row = (ChatRecordItemView) fragment.messageAdapter.getView(0, null, fragment.messageListView);
        assertEquals("room at 9", row.textMessageView.textView.getText().toString());

        row.textMessageView.textView.performLongClick();
        // The long press shows a popup window. The first child of its content view is the entry
        // checked by its text and then clicked.
        ViewGroup menu = (ViewGroup) shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("删除", ((TextView) menu.getChildAt(0)).getText().toString());
        menu.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Clicking the entry must dismiss the popup before the confirm dialog takes over; only
        // that dialog's positive button removes the message.
        assertFalse(fragment.popupWindow.isShowing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(EMClient.getInstance().chatManager().getConversation("room5").getAllMessages().isEmpty());
    }

    /**
     * Finds the attach-panel item whose getX equals the given string resource id. It scans every
     * page's gv_operation grid in order and clicks the first match, passing no view and using the
     * position as both position and id. It throws AssertionError when no page has the item.
     */
    private static void pick(ChatRoomFragment fragment, int itemText) {
        for (View page : fragment.footerFragment.operationFragment.pages) {
            GridView grid = (GridView) page.findViewById(R.id.gv_operation);
            OperationItemAdapter items = (OperationItemAdapter) grid.getAdapter();
            for (int position = 0; position < items.getCount(); position++) {
                if (items.getItem(position).getX() == itemText) {
                    grid.performItemClick(null, position, position);
                    return;
                }
            }
        }
        throw new AssertionError("no such item in the attach panel");
    }
}
