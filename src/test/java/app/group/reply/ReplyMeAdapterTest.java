/*
 * Drives ReplyMeFragment and ReplyMeFragment2 inside FragmentContainerActivity, filling their
 * lists with replies parsed by Gson and clicking views on rows built straight from the adapters.
 * Each check reads the next started activity to see which screen a tap opens and with which
 * extras; where nothing should open, that read is null. An account is switched in before the
 * activity starts and cleared in tearDown, along with the activity.
 */
package app.group.reply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.elnoren.core.FragmentContainerActivity;
import com.elnoren.mobile.R;
import com.elnoren.mobile.group.ReplyMe;
import com.elnoren.mobile.group.TopicImage;
import com.elnoren.mobile.group.branch.TopicListActivity;
import com.elnoren.mobile.group.ui.TopicBodyActivity;
import com.elnoren.mobile.group.ui.TopicImageViewerActivity;
import com.elnoren.mobile.notify.ui.NoticeBodyActivity;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.google.gson.Gson;

import app.account.AccountStorage;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A tap on the text of a reply to me opens the reply, as a tap on its row does. */
@RunWith(RobolectricTestRunner.class)
public class ReplyMeAdapterTest {
    private ActivityController<FragmentContainerActivity> controller;

    @After
    public void tearDown() {
        // Takes down the activity this test started.
        controller.pause().stop().destroy();
        AccountStorage.clear(AccountManager.getInstance().application);
        AccountManager.getInstance().currentAccount = null;
    }

    private ReplyMeFragment open() {
        return (ReplyMeFragment) open(ReplyMeFragment.class);
    }

    /**
     * The "fragment" extra names the class the container shows, and the first fragment in its
     * manager is that fragment.
     */
    private Object open(Class<?> fragmentClass) {
        Account account = new Account();
        account.setUid("1001");
        account.setPuid("2002");
        // Switched in before the activity starts, so the fragment is created with a signed-in
        // user.
        AccountManager.getInstance(RuntimeEnvironment.getApplication(), null).switchAccount(account);
        Intent intent = new Intent().putExtra("fragment", fragmentClass.getName());
        controller = Robolectric.buildActivity(FragmentContainerActivity.class, intent).setup();
        return controller.get().getSupportFragmentManager().getFragments().get(0);
    }

    private String viewedImage(ReplyMeFragment fragment, String json) {
        // Clears the list first, so when the helper runs twice in one test, position 0 is always
        // the reply just parsed.
        fragment.replyMes.clear();
        fragment.replyMes.add(new Gson().fromJson(json, ReplyMe.class));
        fragment.adapter.notifyDataSetChanged();
        // getView with a null convertView inflates a new row bound to position 0, apart from the
        // ListView's own rows.
        View image = fragment.adapter.getView(0, null, fragment.listView).findViewById(R.id.ivReplyMeImage);
        assertEquals(View.VISIBLE, image.getVisibility());
        image.performClick();
        // Robolectric removes the intent it returns here, so the second call in a test sees only
        // its own tap.
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(TopicImageViewerActivity.class.getName(), next.getComponent().getClassName());
        ArrayList<TopicImage> images = next.getParcelableArrayListExtra("images");
        return images.get(0).getImgUrl();
    }

    @Test
    public void theTopicsPicturesAndASpecialsCoverOpenInTheViewer() {
        ReplyMeFragment fragment = open();
        // replyType 1 takes its picture from the topic's content_imgs list.
        assertEquals("http://img/t1.jpg", viewedImage(fragment,
                "{\"replyType\":1,\"topic\":{\"content_imgs\":[{\"imgUrl\":\"http://img/t1.jpg\"}]}}"));
        // replyType 5 takes it from the special's cover.
        assertEquals("http://img/cover.jpg", viewedImage(fragment,
                "{\"replyType\":5,\"special\":{\"cover\":\"http://img/cover.jpg\"}}"));
    }

    @Test
    public void theReplyModeListOpensTheTopicsPicturesInTheViewer() {
        ReplyMeFragment2 fragment = (ReplyMeFragment2) open(ReplyMeFragment2.class);
        // Added without notifyDataSetChanged; getView is called on the adapter directly.
        fragment.replyMeList.add(new Gson().fromJson(
                "{\"replyType\":1,\"topic\":{\"content_imgs\":[{\"imgUrl\":\"http://img/t2.jpg\"}]}}", ReplyMe.class));
        View image = fragment.adapter.getView(0, null, fragment.listView).findViewById(R.id.ivReplyMeImage);
        image.performClick();
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        ArrayList<TopicImage> images = next.getParcelableArrayListExtra("images");
        assertEquals("http://img/t2.jpg", images.get(0).getImgUrl());
    }

    /** In the reply-mode list, a tap on a reply to a topic opens that topic once, at the reply. */
    @Test
    public void aTopicReplysRowOpensOneTopicScreen() {
        ReplyMeFragment2 fragment = (ReplyMeFragment2) open(ReplyMeFragment2.class);
        fragment.replyMeList.add(new Gson().fromJson("{\"replyType\":1,\"isRead\":1,\"replyId\":5,"
                + "\"circle\":{\"cId\":9,\"cName\":\"Chess\"},\"topic\":{\"tId\":42}}", ReplyMe.class));
        // The row itself is clicked here, not one of its views.
        fragment.adapter.getView(0, null, fragment.listView).performClick();
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(TopicBodyActivity.class.getName(), next.getComponent().getClassName());
        // Bundle's typed getters return 0 on a type mismatch, so these also pin topicId as a long
        // and replyId as an int.
        assertEquals(42, next.getBundleExtra("args").getLong("topicId"));
        assertEquals(5, next.getBundleExtra("args").getInt("replyId"));
        // Null here means the one tap started exactly one activity.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    /** In the reply-mode list, a notice reply shown in the row that held a circle's reply opens no circle from its title. */
    @Test
    public void aReusedRowsTitleOpensNotThePreviousRowsCircle() {
        ReplyMeFragment2 fragment = (ReplyMeFragment2) open(ReplyMeFragment2.class);
        fragment.replyMeList.add(new Gson().fromJson(
                "{\"replyType\":1,\"circle\":{\"cId\":9,\"cName\":\"Chess\"},\"topic\":{\"tTitle\":\"Openings\"}}", ReplyMe.class));
        fragment.replyMeList.add(new Gson().fromJson("{\"replyType\":3,\"isRead\":1,\"notice\":\"n\"}", ReplyMe.class));
        // Row for position 0, the circle reply, whose title opens the circle's topic list.
        View row = fragment.adapter.getView(0, null, fragment.listView);
        row.findViewById(R.id.tvReplyMeTitle).performClick();
        assertEquals(TopicListActivity.class.getName(),
                shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());

        // The same row goes back in as convertView for the notice at position 1, as a ListView
        // does when it reuses rows.
        row = fragment.adapter.getView(1, row, fragment.listView);
        row.findViewById(R.id.tvReplyMeTitle).performClick();
        // Nothing may start: the title's action from position 0 must not carry over.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void tappingTheTextOfANoticeReplyOpensTheNotice() {
        // The same setup as open(), written out.
        Account account = new Account();
        account.setUid("1001");
        account.setPuid("2002");
        AccountManager.getInstance(RuntimeEnvironment.getApplication(), null).switchAccount(account);
        Intent intent = new Intent().putExtra("fragment", ReplyMeFragment.class.getName());
        controller = Robolectric.buildActivity(FragmentContainerActivity.class, intent).setup();
        FragmentContainerActivity activity = controller.get();
        ReplyMeFragment fragment = (ReplyMeFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // A notice reply (replyType 3) naming notice 5.
        fragment.replyMes.add(new Gson().fromJson("{\"replyType\":3,\"isRead\":1,\"notice\":\"n\",\"noticeId\":5}", ReplyMe.class));
        fragment.adapter.notifyDataSetChanged();

        View row = fragment.adapter.getView(0, null, fragment.listView);
        // The tap goes to the reply's text, not the row.
        row.findViewById(R.id.tvReplyMeContent).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NoticeBodyActivity.class.getName(), next.getComponent().getClassName());
    }
}
