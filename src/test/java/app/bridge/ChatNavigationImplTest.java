/*
 * Checks that ChatNavigationImpl turns navigation requests into the right started activities,
 * using a Robolectric activity that records every intent instead of launching it. One case picks a
 * conversation for a result, with the list hosted in a container activity. The other opens the
 * chat screen directly. Each test builds a fresh activity and reads the next recorded intent.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.core.mobile.chat.group.ConversationListFragment;

import com.elnoren.mobile.app.SwipeBackFragmentContainerActivity;
import com.elnoren.mobile.chat.ui.ChattingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ChatNavigationImplTest {

    @Test
    public void pickPageOpensTheConversationListForResult() {
        // setup() drives the activity through create, start and resume, so it can start other
        // activities and its shadow records them.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle args = new Bundle();
        args.putInt("pickMode", 1);
        // The request code 7 is arbitrary; the assertions only require that it comes back
        // unchanged on the recorded intent.
        new ChatNavigationImpl().launchChatPickPage(activity, null, args, 7);
        ShadowActivity.IntentForResult started = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(7, started.requestCode);
        // The conversation list is a fragment, so the intent targets the container activity and
        // names the fragment class under the "fragment" extra.
        assertEquals(SwipeBackFragmentContainerActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(ConversationListFragment.class.getName(), started.intent.getStringExtra("fragment"));
        // The default of 0 makes the assertion fail if "pickMode" was not copied from the bundle,
        // since the bundle holds 1.
        assertEquals(1, started.intent.getIntExtra("pickMode", 0));
    }

    @Test
    public void openChattingStartsTheChatScreenWithItsExtras() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle args = new Bundle();
        args.putString("chatId", "g1");
        new ChatNavigationImpl().openChatting(activity, args);
        // openChatting starts the screen without a request code, so the intent is read from the
        // plain started queue and not the for-result one.
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ChattingActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("g1", started.getStringExtra("chatId"));
    }
}
