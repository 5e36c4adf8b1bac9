/*
 * Routes clicks on praise entries in the reply-me list. Content and comment clicks both go to the
 * fragment's shared item handler, and an avatar click opens the praiser's login info. A reply
 * click opens a screen chosen by the item's resource type code.
 */
package app.group.listener2;

import android.content.Intent;

import com.elnoren.mobile.group.bean.PariseItem;
import com.elnoren.mobile.note.NoteBook;
import com.elnoren.mobile.note.ui.ShareNoteListActivity;
import com.elnoren.mobile.notify.ui.NoticeListActivity;

import app.group.listener.GroupNavigator;

public class PraiseItemListener implements PariseAdapter.PariseActionListener {
    public final ReplyMeFragment owner;

    public PraiseItemListener(ReplyMeFragment owner) {
        this.owner = owner;
    }

    public void onContentClick(PariseItem item) {
        ReplyMeFragment.handleItemClick(this.owner, item);
    }

    public void onCommentClick(PariseItem item) {
        ReplyMeFragment.handleItemClick(this.owner, item);
    }

    public void onAvatarClick(PariseItem item) {
        // Null items are ignored on this path; onReplyClick below reads the item without a check.
        if (item != null) {
            ReplyMeFragment.openLoginInfo(this.owner, item.getPraiserPuid());
        }
    }

    public void onReplyClick(PariseItem item) {
        Intent intent;
        // Codes are handled in pairs: 30001/30002 open the circle's topic list, 30003/30004 the
        // shared notebook list, 30005/30006 the notice list, and 30008 the fragment's dispatcher;
        // any other code does nothing.
        if (item.getResourceType() == 30001 || item.getResourceType() == 30002) {
            if (item.getCircle() != null) {
                // The circle id is turned into text by string concatenation, and null is passed in
                // the third slot.
                GroupNavigator.openTopicListById(this.owner.getContext(), "" + item.getCircle().getId(), null, item.getCircle().getName());
            }
        } else if (item.getResourceType() == 30003 || item.getResourceType() == 30004) {
            NoteBook notebook = item.getNotebook();
            if (notebook != null) {
                intent = new Intent(ReplyMeFragment.getHostActivity(this.owner), ShareNoteListActivity.class);
                // The notebook's cid and name travel as the noteBookCid and noteBookName extras.
                intent.putExtra("noteBookCid", notebook.getCid());
                intent.putExtra("noteBookName", notebook.getName());
                this.owner.startActivity(intent);
            }
        } else if (item.getResourceType() == 30005 || item.getResourceType() == 30006) {
            // No extras are added, so the notice list opens without reference to the item.
            intent = new Intent(ReplyMeFragment.getHostActivity(this.owner), NoticeListActivity.class);
            this.owner.startActivity(intent);
        } else if (item.getResourceType() == 30008) {
            ReplyMeFragment.dispatchItemOf(this.owner, item);
        }
    }
}
