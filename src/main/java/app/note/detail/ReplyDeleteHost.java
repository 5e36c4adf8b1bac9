/*
 * Builds a bare screen with a centered spinner and, on first creation, sends the delete request
 * for the reply named in its arguments. newInstance stores both ids, onCreateView makes the
 * spinner, and onActivityCreated calls deleteReply, which shows the spinner and hands the request
 * to a loader task whose result goes to DeleteResultTask. The static accessors let that result
 * class reach the host's activity and spinner.
 */
package app.note.detail;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.elnoren.study.account.AccountManager;

import app.api.urls.ReaderUrls;
import app.common.task.ApiLoaderTask;

/**
 * Deletes one reply of a topic ("topicId", "replyId" in the arguments) while showing a progress
 * view; DeleteResultTask closes the screen once the server has deleted it.
 */
public class ReplyDeleteHost extends Fragment {
    /**
     * Argument keys that deleteReply reads back; both values are stored as longs.
     */
    public static final String ARG_TOPIC_ID = "topicId";
    public static final String ARG_REPLY_ID = "replyId";

    public View progressView;
    public ApiLoaderTask<String> deleteTask;

    public static ReplyDeleteHost newInstance(long topicId, long replyId) {
        ReplyDeleteHost fragment = new ReplyDeleteHost();
        Bundle args = new Bundle();
        args.putLong(ARG_TOPIC_ID, topicId);
        args.putLong(ARG_REPLY_ID, replyId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is built in code: a frame that holds one spinner, hidden until the request
        // starts.
        FrameLayout root = new FrameLayout(getActivity());
        progressView = new ProgressBar(getActivity());
        root.addView(progressView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        progressView.setVisibility(View.GONE);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A saved state means the screen is being recreated after the request was already sent, so
        // the delete is not sent a second time.
        if (savedInstanceState == null) {
            deleteReply();
        }
    }

    public void deleteReply() {
        // Without arguments an empty bundle is used, and its getLong gives 0 for both ids.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        String uid = AccountManager.getInstance().getCurrentAccount().getUid();
        String url = ReaderUrls.deleteReplyUrl(args.getLong(ARG_TOPIC_ID), args.getLong(ARG_REPLY_ID), uid);
        // progressView is set in onCreateView, so deleteReply must only run after the view has
        // been created.
        progressView.setVisibility(View.VISIBLE);
        deleteTask = new ApiLoaderTask<>(getActivity(), url, String.class, new DeleteResultTask(this));
        deleteTask.execute(url);
    }

    public static Activity getActivity(ReplyDeleteHost host) {
        return host.getActivity();
    }

    public static View getProgressView(ReplyDeleteHost host) {
        return host.progressView;
    }
}
