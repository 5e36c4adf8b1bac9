/*
 * Builds a USER item carrying note info and checks that the user-info binder claims the item. The
 * binder must fill the holder's name, time and read-count views from that info.
 */
package app.ui.recycler.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.selnevio.garvotor.adapter.VoiceNoteItemAdapter;
import com.selnevio.garvotor.entity.NoteInfo;
import com.selnevio.garvotor.entity.VoiceNoteItem;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserInfoAdapterTest {

    @Test
    public void bindsTheAuthorUpdateTimeAndReadCountOfTheNote() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NoteInfo info = new NoteInfo();
        info.setUserId("42");
        info.setUsername("Li Lei");
        info.setCreateTime("2020-01-01");
        // Create and update times differ, so the time assertion shows the update time is the one
        // bound.
        info.setUpdateTime("2020-02-02");
        info.setReadnum(7);
        VoiceNoteItem item = new VoiceNoteItem();
        item.setFileType(VoiceNoteItem.Type.USER);
        item.setNoteInfo(info);
        List<VoiceNoteItem> items = Arrays.asList(item);

        // The listener is null; claiming and binding in VIEW status run without one.
        UserInfoAdapter binder = new UserInfoAdapter(activity, VoiceNoteItem.Type.USER, null);
        // isOfType matches position 0 against the USER type given to the constructor.
        assertTrue(binder.isOfType(items, 0));
        UserInfoAdapter.UserInfoViewHolder holder =
                (UserInfoAdapter.UserInfoViewHolder) binder.createViewHolder(new FrameLayout(activity));
        binder.bindViewHolder(items, 0, holder, VoiceNoteItemAdapter.Status.VIEW);

        assertEquals("Li Lei", holder.nameView.getText().toString());
        assertEquals("2020-02-02", holder.timeView.getText().toString());
        // The read count 7 follows a fixed label and a colon with no space between them.
        assertEquals("阅读数:7", holder.readCountView.getText().toString());
    }
}
