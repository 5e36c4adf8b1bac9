/*
 * Builds one row of TopicReplyAdapter for a reply with a single topic attachment, then checks that
 * a long press on the attachment and one on the picture area each open the reply's menu. row()
 * makes a FrameLayout the activity's content and adds the row to it, so the row is in a window
 * when pressed. The account carries only a puid and is cleared in tearDown.
 */
package app.group.listener2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.attachment.AttachmentViewLayout;
import com.elnoren.mobile.group.OperationAuth;
import com.elnoren.mobile.group.TopicReply;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A reply's attachment shows in its row; a long press on it, or on its pictures, opens the reply's menu. */
@RunWith(RobolectricTestRunner.class)
public class TopicReplyAttachmentTest {
    /**
     * Set inside the test; tearDown uses it with no null check.
     */
    private ActivityController<Activity> controller;

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        AccountManager.getInstance().currentAccount = null;
    }

    /**
     * Returns row 0, built without a recycled view and already attached under the activity's
     * content.
     */
    private View row(TopicReplyAdapter adapter) {
        FrameLayout parent = new FrameLayout(controller.get());
        controller.get().setContentView(parent);
        View row = adapter.getView(0, null, parent);
        parent.addView(row);
        return row;
    }

    @Test
    public void longPressingAReplysAttachmentOrPicturesOpensItsMenu() {
        Account account = new Account();
        account.setPuid("2002");
        AccountManager.getInstance().currentAccount = account;
        controller = Robolectric.buildActivity(Activity.class).setup();
        TopicReply reply = new TopicReply();
        reply.setId(5);
        reply.setContent("See the notes");
        reply.setAttachment(Collections.singletonList(
                new Gson().fromJson("{\"attachmentType\":1,\"att_topic\":{\"title\":\"Notes\"}}", Attachment.class)));
        List<TopicReply> replies = new ArrayList<>();
        replies.add(reply);
        // A fresh OperationAuth with no rights read from JSON; the copy entry is still offered.
        TopicReplyAdapter adapter = new TopicReplyAdapter(controller.get(), replies, new OperationAuth());

        View row = row(adapter);
        AttachmentViewLayout attachments = row.findViewById(R.id.attachmentLayout);
        assertEquals(View.VISIBLE, attachments.getVisibility());
        // The one attachment yields exactly one child view.
        assertEquals(1, attachments.getChildCount());
        attachments.getChildAt(0).performLongClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        Button copy = menu.getContentView().findViewById(R.id.btn);
        // The menu's button is the copy entry, checked by its label.
        assertEquals(controller.get().getString(R.string.topiclist_code_Copy), copy.getText().toString());
        // Dismissed so the next popup can be told apart from this one.
        menu.dismiss();

        row.findViewById(R.id.llReplyImage).performLongClick();
        PopupWindow again = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // A different popup object shows that the picture area opened a menu of its own.
        assertTrue(again != menu && again.isShowing());
    }
}
