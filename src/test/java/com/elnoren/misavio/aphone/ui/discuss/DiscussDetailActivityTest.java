/*
 * Checks the discussion detail screen, opened with a discussion object in its intent. `open`
 * builds a discussion with a title, creator, praise count and one reply, and passes it in the same
 * way the discussion list does. The tests then check the title, the reply row, which reply the
 * reply bar is aimed at after a tap, and that the right button starts a new discussion.
 */
package com.elnoren.misavio.aphone.ui.discuss;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.elnoren.misavio.aphone.view.DiscussReplyView;
import com.elnoren.misavio.common.model.Discuss;
import com.elnoren.misavio.common.model.DiscussReply;
import com.elnoren.mobile.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DiscussDetailActivityTest {

    /**
     * The one reply, with id `r1`, becomes group 0 of the expandable reply list.
     */
    private DiscussDetailActivity open() {
        Discuss discuss = new Discuss();
        discuss.id = "7";
        discuss.title = "Chapter 2 questions";
        discuss.creatorname = "Li";
        discuss.praisecount = 2;
        DiscussReply reply = new DiscussReply();
        reply.id = "r1";
        reply.creatorname = "Wang";
        reply.content = "Agreed";
        discuss.replyList = new ArrayList<DiscussReply>();
        discuss.replyList.add(reply);
        // As DiscussListAdapter opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiscussDetailActivity.class)
                .putExtra("discuss", discuss);
        DiscussDetailActivity activity = Robolectric.buildActivity(DiscussDetailActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void showsTheDiscussionAndAimsTheReplyBarAtATappedReply() {
        DiscussDetailActivity activity = open();
        assertEquals("Chapter 2 questions",
                ((TextView) activity.findViewById(R.id.tv_discuss_title)).getText().toString());
        ExpandableListView listView = (ExpandableListView) activity.findViewById(R.id.lv_discuss_reply);
        // Asks the adapter directly for group 0's view instead of relying on list layout.
        View row = listView.getExpandableListAdapter().getGroupView(0, true, null, listView);
        assertEquals("Wang", ((TextView) row.findViewById(R.id.tv_creator)).getText().toString());
        // Tapping the reply action on a row must aim the reply bar at that row's reply id.
        row.findViewById(R.id.tv_reply).performClick();
        DiscussReplyView replyView = (DiscussReplyView) activity.findViewById(R.id.discuss_reply_view);
        assertEquals("r1", replyView.replyId);
    }

    @Test
    public void theNewButtonOpensTheNewDiscussionScreen() {
        DiscussDetailActivity activity = open();
        activity.findViewById(R.id.btnRight).performClick();
        // The right button must start the new-discussion screen.
        assertEquals(DiscussNewActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
