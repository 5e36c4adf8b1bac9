/*
 * Keeps NoteDetailFragment's copy of a note in step with praise changes made from the topic list.
 * notifyStateChangedFrom forwards the praising flag to setLocalNote. notifyNoteChangedFrom flips
 * the stored NoteInfo's praise state itself, adjusting the count and the praise user list for the
 * current account, then asks the content adapter to redraw. Events from any other NotifyFrom
 * source are ignored.
 */
package app.note.detail;

import com.elnoren.mobile.group.NotifyFrom;
import com.elnoren.mobile.group.PraiseUser;
import com.elnoren.mobile.note.NoteInfo;
import com.elnoren.study.account.AccountManager;

import java.util.ArrayList;
import java.util.List;

import app.note.NoteNotifier;

public class PraiseToggleListener extends NoteNotifier {
    public final NoteDetailFragment fragment;

    public PraiseToggleListener(NoteDetailFragment noteDetailFragment) {
        this.fragment = noteDetailFragment;
    }

    @Override
    public void notifyStateChangedFrom(boolean praising, NotifyFrom notifyFrom) {
        if (notifyFrom == NotifyFrom.TOPICLIST) {
            NoteDetailFragment.setLocalNote(this.fragment, praising);
        }
    }

    @Override
    public void notifyNoteChangedFrom(NoteInfo noteInfo, NotifyFrom notifyFrom) {
        if (notifyFrom == NotifyFrom.TOPICLIST && NoteDetailFragment.getNoteInfo(this.fragment) != null) {
            // The toggle works from the fragment's stored NoteInfo: an isPraise of 0 becomes a
            // praise, and any other value becomes an unpraise.
            if (NoteDetailFragment.getNoteInfo(this.fragment).getIsPraise() == 0) {
                NoteDetailFragment.getNoteInfo(this.fragment).setIsPraise(1);
                // The count goes up by one, for example from 4 to 5, and the current user is
                // inserted at the head of the list so they appear first.
                NoteDetailFragment.getNoteInfo(this.fragment).setPraise_count(NoteDetailFragment.getNoteInfo(this.fragment).getPraise_count() + 1);
                PraiseUser praiseUser = new PraiseUser();
                // The account uid is a string, but PraiseUser stores an int, so the uid is parsed
                // here.
                praiseUser.setUid(Integer.parseInt(AccountManager.getInstance().getCurrentAccount().getUid()));
                praiseUser.setUname(AccountManager.getInstance().getCurrentAccount().getName());
                if (NoteDetailFragment.getNoteInfo(this.fragment) != null) {
                    List praise_users = NoteDetailFragment.getNoteInfo(this.fragment).getPraise_users();
                    // A null list is replaced with a new list that is stored back on the note, so
                    // the added user is kept.
                    if (praise_users == null) {
                        praise_users = new ArrayList();
                        NoteDetailFragment.getNoteInfo(this.fragment).setPraise_users(praise_users);
                    }
                    praise_users.add(0, praiseUser);
                }
            } else {
                NoteDetailFragment.getNoteInfo(this.fragment).setIsPraise(0);
                // The count goes down by one, for example from 5 to 4, and the current user's
                // entry is removed.
                NoteDetailFragment.getNoteInfo(this.fragment).setPraise_count(NoteDetailFragment.getNoteInfo(this.fragment).getPraise_count() - 1);
                if (NoteDetailFragment.getNoteInfo(this.fragment) != null) {
                    List praise_users2 = NoteDetailFragment.getNoteInfo(this.fragment).getPraise_users();
                    int i = 0;
                    if (praise_users2 != null) {
                        while (i < praise_users2.size()) {
                            // Uids are compared as strings, so the int 42 becomes "42" before
                            // matching the account uid. Only the first match is removed.
                            if (("" + ((PraiseUser) praise_users2.get(i)).getUid()).equals(AccountManager.getInstance().getCurrentAccount().getUid())) {
                                praise_users2.remove(i);
                                break;
                            }
                            i++;
                        }
                    }
                }
            }
            // The adapter is given the updated note and redrawn only if it already exists.
            if (NoteDetailFragment.getContentAdapter(this.fragment) != null) {
                NoteDetailFragment.getContentAdapter(this.fragment).updateNoteInfo(NoteDetailFragment.getNoteInfo(this.fragment));
                NoteDetailFragment.getContentAdapter(this.fragment).notifyDataSetChanged();
            }
        }
    }
}
