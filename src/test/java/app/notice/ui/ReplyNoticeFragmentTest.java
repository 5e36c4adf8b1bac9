package app.notice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;

import app.account.AccountStorage;

import com.elnoren.mobile.group.TopicReply;
import com.elnoren.mobile.notify.NoticeInfo;
import com.elnoren.mobile.notify.ui.NoticeReplyEditorActivity;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Answering a reply of a notice opens the reply editor for it; typing makes the send button live.
 */
@RunWith(RobolectricTestRunner.class)
public class ReplyNoticeFragmentTest {
    @After
    public void logOut() {
        AccountStorage.clear(AccountManager.getInstance().application);
        AccountManager.getInstance().currentAccount = null;
    }

    @Test
    public void answeringAReplyOpensTheEditorForIt() {
        Account account = new Account();
        account.setUid("1001");
        account.setPuid("2002");
        account.setIsCertify(1);
        AccountManager.getInstance(RuntimeEnvironment.getApplication(), null).switchAccount(account);
        NoticeInfo notice = new NoticeInfo();
        notice.setId(7);
        notice.setTitle("Sports day");
        TopicReply reply = new TopicReply();
        reply.setId(3);
        reply.setCreater_name("Li Lei");
        // The intent NoticeDetailFragment.prepareReplyEditor sends.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoticeReplyEditorActivity.class);
        intent.putExtra("notice", notice);
        intent.putExtra("type", 0);
        intent.putExtra("parentReply", (Parcelable) reply);

        NoticeReplyEditorActivity activity = Robolectric.buildActivity(NoticeReplyEditorActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ReplyNoticeFragment fragment = activity.replyFragment;
        assertEquals(View.VISIBLE, fragment.replyEdit.getVisibility());
        assertEquals("回复 Li Lei", fragment.replyEdit.getHint().toString());
        assertEquals("0/3", fragment.selCountTipText.getText().toString());
        assertFalse(fragment.sendButton.isClickable());

        fragment.replyEdit.setText("See you there");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fragment.sendButton.isClickable());
    }
}
