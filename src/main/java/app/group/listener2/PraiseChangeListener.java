/*
 * Toggles the current account's praise on a loaded topic body when a topic-list notification
 * arrives, then redraws the praise area. The body, topic and view are all reached through static
 * accessors on the owning fragment, and after each flip the topic's praise flag and count are
 * copied from the body so both agree. Loading notifications from the same source are passed on to
 * the fragment's loading state; notifications from other sources are ignored.
 */
package app.group.listener2;

import com.elnoren.mobile.group.NotifyFrom;
import com.elnoren.mobile.group.PraiseUser;
import com.elnoren.mobile.group.Topic;
import com.elnoren.study.account.AccountManager;

import app.group.reply.TopicEventAdapter;

import java.util.ArrayList;
import java.util.List;

public class PraiseChangeListener extends TopicEventAdapter {

    public final TopicBodyFragment owner;

    public PraiseChangeListener(TopicBodyFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onTopicNotified(Topic nTopic, NotifyFrom from) {
        if (TopicBodyFragment.getTopicBody(owner) == null) {
            //topic還沒有加載好
            return;
        }
        if (from == NotifyFrom.TOPICLIST) {
            // A flag of 0 means not yet praised, so the notification flips it: for example, flag 0
            // and count 5 become flag 1 and count 6.
            if (TopicBodyFragment.getTopicBody(owner).getIsPraise() == 0) {
                TopicBodyFragment.getTopicBody(owner).setIsPraise(1);
                owner.getTopic().setIsPraise(TopicBodyFragment.getTopicBody(owner).getIsPraise());
                TopicBodyFragment.getTopicBody(owner).setPraise_count(TopicBodyFragment.getTopicBody(owner).getPraise_count() + 1);
                owner.getTopic().setPraise_count(TopicBodyFragment.getTopicBody(owner).getPraise_count());
                PraiseUser praiseUser = new PraiseUser();
                // The account uid is a string, but PraiseUser holds an int, so a non-numeric uid
                // makes parseInt throw.
                praiseUser.setUid(Integer.parseInt(AccountManager.getInstance().getCurrentAccount().getUid()));
                praiseUser.setUname(AccountManager.getInstance().getCurrentAccount().getName());
                List<PraiseUser> users = TopicBodyFragment.getTopicBody(owner).getPraise_users();
                // A new list is attached to the body so that the added user is kept on it.
                if (users == null) {
                    users = new ArrayList<PraiseUser>();
                    TopicBodyFragment.getTopicBody(owner).setPraise_users(users);

                }
                // Inserting at index 0 puts the current user first in the list.
                users.add(0, praiseUser);
            } else {
                TopicBodyFragment.getTopicBody(owner).setIsPraise(0);
                owner.getTopic().setIsPraise(TopicBodyFragment.getTopicBody(owner).getIsPraise());
                TopicBodyFragment.getTopicBody(owner).setPraise_count(TopicBodyFragment.getTopicBody(owner).getPraise_count() - 1);
                owner.getTopic().setPraise_count(TopicBodyFragment.getTopicBody(owner).getPraise_count());
                List<PraiseUser> users = TopicBodyFragment.getTopicBody(owner).getPraise_users();
                if (users != null) {
                    String uid = AccountManager.getInstance().getCurrentAccount().getUid();
                    for (int i = 0; i < users.size(); i++) {
                        // The int uid is turned into a string so that it can be compared with the
                        // account's string uid.
                        String tempUid = users.get(i).getUid() + "";
                        if (tempUid.equals(uid)) {
                            users.remove(i);
                            // Only the first matching entry is removed, and stopping here avoids
                            // the index shift that follows a removal.
                            break;
                        }
                    }
                }
            }
            // The model is already updated at this point; only the view refresh is skipped when
            // there is no view.
            if (TopicBodyFragment.getTopicBodyView(owner) == null) return;
            TopicBodyFragment.getTopicBodyView(owner).setPraiseState(TopicBodyFragment.getTopicBody(owner).getIsPraise());
            TopicBodyFragment.getTopicBodyView(owner).setPraiseUsers(owner.getTopic());
            TopicBodyFragment.refreshTopicCounts(owner);
        }
    }

    @Override
    public void onLoadingFrom(boolean loading, NotifyFrom from) {
        if (from == NotifyFrom.TOPICLIST) {
            TopicBodyFragment.setLoading(owner,loading);
        }
    }

}
