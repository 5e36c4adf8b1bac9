/*
 * Hosts MessageMergeFragment in a bare FragmentActivity with messageSpeciesId set to none and
 * exercises two paths: deleting a message after confirming a dialog, and binding adapter rows. The
 * delete test points the item at a closed local port and waits for the error toast. The row test
 * binds a message with a logo, then reuses the same row view for one without a logo and checks
 * that the avatar's first child is hidden.
 */
package app.chat.group2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;

import com.elnoren.mobile.group.ui.GroupAvatar;

import com.elnoren.mobile.chat.MessageItem;

import app.common.dialog.CustomDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MessageMergeFragmentTest {

    @Test
    public void confirmingTheDeleteAsksTheServerAndShowsItsError() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MessageMergeFragment fragment = new MessageMergeFragment();
        Bundle args = new Bundle();
        args.putString("messageSpeciesId", "none");
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        MessageItem item = new MessageItem();
        // Nothing listens on this machine's port 9, so the delete request fails.
        item.setDeleteUrl("http://127.0.0.1:9/deleteMessage");
        // onMessageDelete shows a confirmation dialog, which is taken as the latest dialog and
        // confirmed through its OK button.
        fragment.onMessageDelete(item);
        ((CustomDialog) ShadowDialog.getLatestDialog()).getOkButton().performClick();
        // The failure arrives asynchronously: up to 300 rounds of 50 ms, about 15 s, idling the
        // looper each time, until any toast appears.
        for (int i = 0; i < 300 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The server could not be reached: its error is shown and the message stays.
        assertEquals("\u7F51\u7EDC\u5F02\u5E38\uFF0C\u8BF7\u7A0D\u540E\u91CD\u8BD5", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRecycledRowWithoutALogoShowsNoEarlierLogo() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MessageMergeFragment fragment = new MessageMergeFragment();
        Bundle args = new Bundle();
        args.putString("messageSpeciesId", "none");
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        MessageItem withLogo = new MessageItem();
        withLogo.setLogo("http://127.0.0.1:9/logo.png");
        MessageItem withoutLogo = new MessageItem();
        // Both items go straight into the fragment's list, so the adapter serves them at positions
        // 0 and 1.
        MessageMergeFragment.getMessages(fragment).add(withLogo);
        MessageMergeFragment.getMessages(fragment).add(withoutLogo);
        MessageAdapter adapter = MessageMergeFragment.getMessageAdapter(fragment);
        FrameLayout parent = new FrameLayout(activity);
        // A null convertView makes the adapter build a new row; the item with a logo should leave
        // the avatar's first child visible.
        View row = adapter.getView(0, null, parent);
        GroupAvatar avatar = (GroupAvatar) row.findViewById(com.fanzhou.R.id.iv_icon);
        assertEquals(View.VISIBLE, avatar.getChildAt(0).getVisibility());

        // The row is recycled for the message without a logo: the first message's logo is gone.
        adapter.getView(1, row, parent);
        // avatar still refers to the view inside the reused row, so this reads the state after
        // rebinding.
        assertEquals(View.GONE, avatar.getChildAt(0).getVisibility());
    }
}
