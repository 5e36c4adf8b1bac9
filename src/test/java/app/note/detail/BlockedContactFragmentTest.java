/*
 * Attaches the blocked contact fragment and waits for the offline state the test name describes,
 * where the reload view shows and loading is hidden. It then checks that a FlowerChangedEvent
 * posted on the default EventBus removes the matching person from the fragment's items.
 */
package app.note.detail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import app.note.event.FlowerChangedEvent;

import com.elnoren.study.contacts.ContactPersonInfo;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BlockedContactFragmentTest {

    @Test
    public void offlineShowsRetryAndAFlowerEventDropsThatPerson() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BlockedContactFragment fragment = new BlockedContactFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Polls for up to about 15 seconds, 750 rounds of 20 ms, idling the main looper until the
        // failed load shows the reload view.
        for (int i = 0; i < 750 && fragment.reloadView.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, fragment.reloadView.getVisibility());
        assertEquals(View.GONE, fragment.loadingView.getVisibility());

        // People are added straight into items instead of being loaded, so the event is checked
        // against a known list.
        fragment.items.add(person("u1", "p1"));
        fragment.items.add(person("u2", "p2"));
        // The event's second argument is matched against the person's puid: p2 removes the second
        // person and leaves u1. The size is checked right after the post, so delivery is expected
        // to have happened already.
        EventBus.getDefault().post(new FlowerChangedEvent("", "p2"));
        assertEquals(1, fragment.items.size());
        assertEquals("u1", fragment.items.get(0).getUid());
    }

    private static ContactPersonInfo person(String uid, String puid) {
        ContactPersonInfo info = new ContactPersonInfo();
        info.setUid(uid);
        info.setPuid(puid);
        return info;
    }
}
