/*
 * Handles taps on rows of a comment-validation list. It reads the row's bean and chooses an action
 * from its msgtype, cataid and status: opening a group's topic list, accepting or ignoring a
 * request in the background, or opening group info. Rows with msgtype 0, and combinations that
 * match no branch, do nothing.
 */
package app.group.listener2;

import android.view.View;
import android.widget.AdapterView;

import app.group.listener.GroupNavigator;

import com.elnoren.mobile.group.bean.CommentValudateBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CommentItemClickListener implements AdapterView.OnItemClickListener {
    public final CommentValidateFragment fragment;

    public CommentItemClickListener(CommentValidateFragment commentValidateFragment) {
        this.fragment = commentValidateFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long j) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // The adapter's item must be a CommentValudateBean; any other type throws
        // ClassCastException here.
        CommentValudateBean commentValudateBean = (CommentValudateBean) adapterView.getItemAtPosition(position);
        if (commentValudateBean.getMsgtype() != 0) {
            if (commentValudateBean.getCataid() == 2) {
                if (commentValudateBean.getStatus() == 1 || commentValudateBean.getStatus() == 2) {
                    // The gid is turned into a string by concatenation, so a gid of 42 is passed
                    // as "42". The two null arguments are passed as they are.
                    GroupNavigator.openTopicListById(this.fragment.getActivity(), commentValudateBean.getGid() + "", null, null);
                }
            } else if (commentValudateBean.getCataid() == 3) {
                // For cataid 3, any non-zero status qualifies, while cataids 2 and 4 need status 1
                // or 2.
                if (commentValudateBean.getStatus() != 0) {
                    // Msgtypes 1 and 4 lead to ignore, and 2 and 3 lead to accept; any other
                    // msgtype takes no action.
                    if (commentValudateBean.getMsgtype() == 1) {
                        CommentValidateFragment.ignoreInBackground(this.fragment, commentValudateBean);
                    } else if (commentValudateBean.getMsgtype() == 3) {
                        CommentValidateFragment.acceptInBackground(this.fragment, commentValudateBean);
                    } else if (commentValudateBean.getMsgtype() == 4) {
                        CommentValidateFragment.ignoreInBackground(this.fragment, commentValudateBean);
                    } else if (commentValudateBean.getMsgtype() == 2) {
                        CommentValidateFragment.acceptInBackground(this.fragment, commentValudateBean);
                    }
                }
            } else if (commentValudateBean.getCataid() == 4 && (commentValudateBean.getStatus() == 1 || commentValudateBean.getStatus() == 2)) {
                CommentValidateFragment.openGroupInfo(this.fragment, commentValudateBean);
            }
        }
        NBSActionInstrumentation.onItemClickExit();
    }
}
