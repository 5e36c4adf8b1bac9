/*
 * Checks that FolderConversationFragment lists the conversations held by the folder it is given. A
 * FolderCache with two conversations is passed as the parcelable "folderCache" argument. The
 * fragment is attached to an activity whose intent carries an attachment list, and the list view
 * must show both conversations in the order given.
 */
package app.chat.group2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.chat.ConversationInfo;
import com.elnoren.mobile.chat.manager.ConversationFolderManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class FolderConversationFragmentTest {

    @Test
    public void thePickerOfAFolderListsTheFoldersConversations() {
        ArrayList<Attachment> attachments = new ArrayList<>();
        attachments.add(new Attachment());
        // The host activity is built with an "attachmentList" extra holding one default
        // Attachment, set before the fragment is attached.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class,
                new Intent().putParcelableArrayListExtra("attachmentList", attachments)).setup().get();
        ConversationFolderManager.FolderCache folder = new ConversationFolderManager.FolderCache();
        folder.conversionInfoList = new ArrayList<>();
        // Each conversation uses its title as its id, so the two entries stay distinct.
        for (String title : new String[]{"Physics class", "Reading club"}) {
            ConversationInfo info = new ConversationInfo();
            info.setId(title);
            info.setTitle(title);
            folder.conversionInfoList.add(info);
        }
        FolderConversationFragment fragment = new FolderConversationFragment();
        Bundle args = new Bundle();
        args.putParcelable("folderCache", folder);
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = (ListView) activity.findViewById(R.id.lv_conversation);
        // The list's adapter is wrapped in a HeaderViewListAdapter, so counts and items are read
        // from the wrapped adapter, which leaves header and footer rows out. Item 1 being "Reading
        // club" shows that the folder's order is kept.
        HeaderViewListAdapter rows = (HeaderViewListAdapter) list.getAdapter();
        assertEquals(2, rows.getWrappedAdapter().getCount());
        assertEquals("Reading club", ((ConversationInfo) rows.getWrappedAdapter().getItem(1)).getTitle());
    }
}
