/*
 * Keeps the praise state of the detail presenter's topic in step with notifications that come from
 * the topic list. Each such note notification flips the topic between praised and not praised,
 * adjusts the count and the praise user list, then rebinds the adapter. Loading-state
 * notifications from the same source are forwarded to the presenter.
 */
package app.note.detail;

import com.elnoren.mobile.group.NotifyFrom;
import com.elnoren.mobile.group.PraiseUser;
import com.elnoren.mobile.note.NoteInfo;
import com.elnoren.study.account.AccountManager;

import app.note.NoteNotifier;

import java.util.ArrayList;
import java.util.List;

public class PraiseListener extends NoteNotifier {
    public final NoteDetailPresenter topic;

    public PraiseListener(NoteDetailPresenter topic) {
        this.topic = topic;
    }

    @Override
    public void notifyNoteChangedFrom(NoteInfo note, NotifyFrom from) {
        // Notifications from any other source, or arriving with no topic loaded, are ignored. The
        // flip is decided by the topic's own getIsPraise(), where 0 means not yet praised.
        if (from == NotifyFrom.TOPICLIST && NoteDetailPresenter.getTopic(topic) != null) {
            if (NoteDetailPresenter.getTopic(topic).getIsPraise() == 0) {
                NoteDetailPresenter.getTopic(topic).setIsPraise(1);
                NoteDetailPresenter.getTopic(topic).setPraise_count(NoteDetailPresenter.getTopic(topic).getPraise_count() + 1);
                PraiseUser temp = new PraiseUser();
                // The account uid is a string parsed to int here; a non-numeric uid throws
                // NumberFormatException.
                temp.setUid(Integer.parseInt(AccountManager.getInstance().getCurrentAccount().getUid()));
                temp.setUname(AccountManager.getInstance().getCurrentAccount().getName());
                if (NoteDetailPresenter.getTopic(topic) != null) {
                    List<PraiseUser> users = NoteDetailPresenter.getTopic(topic).getPraise_users();
                    if (users == null) {
                        users = new ArrayList<>();
                        NoteDetailPresenter.getTopic(topic).setPraise_users(users);
                    }
                    // The current user goes to the front of the list; a null list is first
                    // replaced with a new one stored on the topic.
                    users.add(0, temp);
                }
            } else {
                NoteDetailPresenter.getTopic(topic).setIsPraise(0);
                NoteDetailPresenter.getTopic(topic).setPraise_count(NoteDetailPresenter.getTopic(topic).getPraise_count() - 1);
                if (NoteDetailPresenter.getTopic(topic) != null) {
                    List<PraiseUser> users = NoteDetailPresenter.getTopic(topic).getPraise_users();
                    if (users != null) {
                        for (int i = 0; i < users.size(); i++) {
                            // Only the first entry whose uid, turned into a string, equals the
                            // account uid is removed; e.g. uid 42 matches "42".
                            if (("" + users.get(i).getUid()).equals(AccountManager.getInstance().getCurrentAccount().getUid())) {
                                users.remove(i);
                                break;
                            }
                        }
                    }
                }
            }
            // Without an adapter the topic data is still updated, and only the redraw is skipped.
            if (NoteDetailPresenter.getAdapter(topic) == null)
                return;
            NoteDetailPresenter.getAdapter(topic).bindNoteInfo(NoteDetailPresenter.getTopic(topic));
            NoteDetailPresenter.getAdapter(topic).notifyDataSetChanged();
        }
    }

    @Override
    public void notifyStateChangedFrom(boolean loading, NotifyFrom from) {
        if (from == NotifyFrom.TOPICLIST)
            NoteDetailPresenter.setLoading(topic, loading);
    }
}
