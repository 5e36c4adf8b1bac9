/*
 * Tests ConversationSearchFragment hosted in FragmentContainerActivity, which builds it from the
 * fragment class name and conversationId extras. Each test fills a local chat conversation through
 * the Hyphenate client, finds the fragment and watches its result list. Search tasks on
 * searchExecutor fill that list while waitForResults idles the main looper. The first test checks
 * that paging adds only the older matches, with no repeats; the second runs one MessageSearchTask
 * directly and checks that paging stays on. Each test uses its own conversation id so the messages
 * from one do not match in the other.
 */
package app.chat.group2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.elnoren.core.FragmentContainerActivity;
import com.elnoren.mobile.chat.ConversationInfo;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ConversationSearchFragmentTest {

    @Test
    public void loadingMoreResultsAddsTheOlderMatchesOnly() throws Exception {
        // The third argument true creates the conversation if it does not exist yet.
        EMConversation conversation = EMClient.getInstance().chatManager()
                .getConversation("srch1", EMConversation.EMConversationType.Chat, true);
        long now = System.currentTimeMillis();
        for (int i = 0; i < 25; i++) {
            EMMessage message = EMMessage.createTxtSendMessage("lab " + i, "srch1");
            // Message i is (25 - i) minutes old: message 0 is 25 minutes back and message 24 one
            // minute back, so the times are distinct and rise with i.
            message.setMsgTime(now - (25 - i) * 60000L);
            conversation.appendMessage(message);
        }
        ActivityController<FragmentContainerActivity> controller = Robolectric.buildActivity(FragmentContainerActivity.class,
                new Intent().putExtra("fragment", ConversationSearchFragment.class.getName())
                        .putExtra("conversationId", "srch1")).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ConversationSearchFragment fragment = (ConversationSearchFragment)
                controller.get().getSupportFragmentManager().getFragments().get(0);
        // This is the live list the fragment appends to, so its size can be polled while the
        // searches run.
        List<ConversationInfo> results = ConversationSearchFragment.getResults(fragment);

        fragment.updateKeyword("lab");
        // The first page is expected to hold 20 of the 25 matches, and loadMore must add the
        // remaining 5.
        waitForResults(results, 20);
        // The user reaches the end of the list: the next page is asked for.
        fragment.listView.loadMore();
        waitForResults(results, 25);

        // If the set and the list have the same size, no match was added twice.
        Set<String> ids = new HashSet<>();
        for (ConversationInfo result : results) {
            ids.add(result.getId());
        }
        assertEquals(results.size(), ids.size());
        assertEquals(25, results.size());
        controller.pause().stop().destroy();
    }

    @Test
    public void aSearchPageIsShownAndLeavesPagingOn() throws Exception {
        EMConversation conversation = EMClient.getInstance().chatManager()
                .getConversation("srch2", EMConversation.EMConversationType.Chat, true);
        for (int i = 0; i < 3; i++) {
            EMMessage message = EMMessage.createTxtSendMessage("quiz " + i, "srch2");
            message.setMsgTime(System.currentTimeMillis() - (3 - i) * 60000L);
            conversation.appendMessage(message);
        }
        ActivityController<FragmentContainerActivity> controller = Robolectric.buildActivity(FragmentContainerActivity.class,
                new Intent().putExtra("fragment", ConversationSearchFragment.class.getName())
                        .putExtra("conversationId", "srch2")).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ConversationSearchFragment fragment = (ConversationSearchFragment)
                controller.get().getSupportFragmentManager().getFragments().get(0);
        List<ConversationInfo> results = ConversationSearchFragment.getResults(fragment);

        fragment.setKeyword("quiz");
        // The task is run by hand on the fragment's own executor with an empty list as its third
        // argument, after setKeyword has stored the same keyword.
        new MessageSearchTask(fragment, "quiz", new ArrayList<String>()).executeOnExecutor(ConversationSearchFragment.searchExecutor);
        waitForResults(results, 3);

        assertEquals(3, results.size());
        // Three matches fill less than a page, yet the list must still report that more data may
        // come.
        assertTrue(fragment.listView.hasMoreData());
        controller.pause().stop().destroy();
    }

    /**
     * Polls up to 300 rounds of 20 ms, about 6 s, idling the main looper until the list reaches
     * count. The final 200 ms sleep and idle let any late rows land, so the size assertions also
     * catch too many results.
     */
    private static void waitForResults(List<ConversationInfo> results, int count) throws InterruptedException {
        for (int i = 0; i < 300 && results.size() < count; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
