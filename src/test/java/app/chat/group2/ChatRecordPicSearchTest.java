/*
 * Puts three image messages into a group conversation across two months and opens the record
 * search for it. Tapping its picture option starts the picture search, which the test builds from
 * the recorded intent. Once the grid fills, the test lays it out and checks that each month gets
 * exactly one label row ahead of its pictures. Teardown destroys the search screen if it was
 * opened and then the panel.
 */
package app.chat.group2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.ui.ChatRecordSearchActivity;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class ChatRecordPicSearchTest {

    /**
     * panel is always built by the test; search stays null if the test fails before the picture
     * screen is started.
     */
    private ActivityController<ChatRecordSearchActivity> panel;
    private ActivityController<? extends Activity> search;

    @After
    public void tearDown() {
        if (search != null) {
            search.pause().stop().destroy();
        }
        panel.pause().stop().destroy();
    }

    /**
     * The image files do not exist; only the message type and time matter to the grouping by
     * month.
     */
    private static void sendPicture(EMConversation conversation, int month, int day) {
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.IMAGE);
        message.addBody(new EMImageMessageBody(new File("/none/p.jpg"), new File("/none/t.jpg")));
        Calendar time = Calendar.getInstance();
        // Calendar months are zero-based, so the FEBRUARY and MARCH constants are passed as they
        // are; noon keeps each picture well inside its day.
        time.set(2024, month, day, 12, 0, 0);
        message.setMsgTime(time.getTimeInMillis());
        conversation.appendMessage(message);
    }

    @Test
    public void thePictureSearchLabelsEachMonthOnce() throws Exception {
        // The final true lets the client create the conversation if it does not exist yet.
        EMConversation conversation = EMClient.getInstance().chatManager()
                .getConversation("pics1", EMConversation.EMConversationType.GroupChat, true);
        // One picture in the earlier month and two in the later one give 2 labels + 3 pictures = 5
        // items.
        sendPicture(conversation, Calendar.FEBRUARY, 20);
        sendPicture(conversation, Calendar.MARCH, 2);
        sendPicture(conversation, Calendar.MARCH, 10);
        panel = Robolectric.buildActivity(ChatRecordSearchActivity.class,
                new Intent().putExtra("conversationId", "pics1")).setup();
        shadowOf(Looper.getMainLooper()).idle();

        panel.get().findViewById(R.id.tvPic).performClick();
        Intent next = shadowOf(panel.get()).getNextStartedActivity();
        // The picture search class is taken from the recorded intent and built with that intent.
        search = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup();
        RecyclerView grid = search.get().findViewById(R.id.recyclerView);
        // Loading runs off the main thread, so this waits up to 750 × 20 ms = 15 s for a non-empty
        // adapter, draining the main looper each round.
        for (int i = 0; i < 750 && (grid.getAdapter() == null || grid.getAdapter().getItemCount() == 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Without measure and layout the RecyclerView creates no child views, and getChildAt would
        // return null.
        grid.measure(1080, 1920);
        grid.layout(0, 0, 1080, 1920);

        // Newest first: the March label, its two pictures, the February label, its picture.
        assertEquals(5, grid.getAdapter().getItemCount());
        // Child 0 is the later month's label and child 3 comes after its two pictures; both labels
        // are TextViews.
        assertEquals("2024年03月", ((TextView) grid.getChildAt(0)).getText().toString());
        assertEquals("2024年02月", ((TextView) grid.getChildAt(3)).getText().toString());
    }
}
