/*
 * Checks the expandable mission adapter, which shows one header per mission group and one row per
 * attachment. The first test builds one group holding two attachments and renders its header and
 * second row. It then taps the row's title and delete views to see which MissionAction callbacks
 * fire and with what arguments, and the listener records every argument in order into one list.
 * The second test renders a swipe row, lays it out at a fixed width and checks that the adapter
 * keeps it as its open swipe item.
 */
package app.misavio.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elnoren.misavio.common.model.MissionGroup;
import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.downloadcenter.ui.SwipeLeftDeleteItem;
import com.elnoren.mobile.misavio.MissionListData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MissionExpandableAdapterTest {

    @Test
    public void rowTapsReachTheScreenWithTheirGroupAndPlace() {
        MissionGroup group = new MissionGroup();
        group.setName("第一单元");
        Attachment first = new Attachment();
        Attachment second = new Attachment();
        MissionListData data = new MissionListData();
        data.setMissionGroup(group);
        data.setMissionList(new ArrayList<>(Arrays.asList(first, second)));
        List<MissionListData> list = new ArrayList<>();
        list.add(data);
        final List<Object> calls = new ArrayList<>();
        MissionExpandableAdapter adapter = new MissionExpandableAdapter(list, RuntimeEnvironment.getApplication(), 3);
        // Only onMove and onTransfer record anything; every other callback is a no-op, so the four
        // recorded entries come from those two alone.
        adapter.setListener(new MissionExpandableAdapter.MissionAction() {
            public boolean onDeleteRequested(Attachment attachment) { return false; }
            public void onClone(Attachment attachment) { }
            public void onDelete(Attachment attachment) { }
            public void onEdit(Attachment attachment) { }
            public void onMove(MissionGroup missionGroup, Attachment attachment) {
                calls.add(missionGroup);
                calls.add(attachment);
            }
            public void onSort(int groupIndex, int attachmentIndex, Attachment attachment) { }
            public void onTransfer(int groupIndex, int attachmentIndex, Attachment attachment) {
                calls.add(groupIndex + "/" + attachmentIndex);
                calls.add(attachment);
            }
        });
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // getGroupView with a null convertView inflates a fresh header, and the group's name is
        // expected in tv_mission_group.
        assertEquals("第一单元", ((TextView) adapter.getGroupView(0, true, null, parent)
                .findViewById(R.id.tv_mission_group)).getText().toString());

        // Child position 1 picks the second attachment, so the expected place is group 0, row 1,
        // which onTransfer records as the string 0/1.
        View row = adapter.getChildView(0, 1, true, null, parent);
        // The asserts expect the title tap to produce the onMove pair and the delete tap the
        // onTransfer pair; the order of the two clicks fixes the order of the four entries.
        row.findViewById(R.id.tv_mission_title).performClick();
        row.findViewById(R.id.tv_mission_delete).performClick();

        // assertSame checks identity: the adapter must hand back the very group and attachment
        // objects it was given.
        assertSame(group, calls.get(0));
        assertSame(second, calls.get(1));
        assertEquals("0/1", calls.get(2));
        assertSame(second, calls.get(3));
    }

    @Test
    public void aRowSwipedOpenIsKeptAsTheOpenRow() {
        MissionListData data = new MissionListData();
        data.setMissionGroup(new MissionGroup());
        data.setMissionList(new ArrayList<>(Arrays.asList(new Attachment())));
        MissionExpandableAdapter adapter = new MissionExpandableAdapter(new ArrayList<>(Arrays.asList(data)),
                RuntimeEnvironment.getApplication(), 3);
        SwipeLeftDeleteItem row = (SwipeLeftDeleteItem) adapter.getChildView(0, 0, true, null,
                new FrameLayout(RuntimeEnvironment.getApplication()));
        // Measuring at exactly 480 px wide with unbounded height and then laying out gives the row
        // real bounds before its open state is changed, as a row on screen would have.
        row.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        row.layout(0, 0, 480, row.getMeasuredHeight());

        // setOpen(false) is called on a row the adapter has just created; the assertion expects
        // the adapter to report this row through getSwipeItem afterwards.
        row.setOpen(false);

        assertSame(row, adapter.getSwipeItem());
    }
}
