/*
 * Sends a typed reply to a class discussion from a worker thread. setReplyTarget picks what the
 * next send answers; DiscussReplySendListener triggers sendReply, which calls send. send posts the
 * form to ApiUrls.addClassDiscussReplyUrl, then returns to the main thread through uiHandler to
 * re-enable the button and report to the OnReplyListener. The static helpers give outside listener
 * and callback classes access to the view's fields and to send.
 */
package com.elnoren.misavio.aphone.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.common.config.ApiCallbackHost;
import app.common.config.ApiUrls;
import app.common.util.NetworkUtils2;
import app.ui.invite.DiscussReplyCallback;
import app.ui.invite.DiscussReplySendListener;

import com.elnoren.misavio.common.model.Discuss;
import com.elnoren.mobile.R;
import com.elnoren.study.account.AccountManager;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 讨论回复输入栏：回复一条讨论（或讨论中的一条回复），发送后把结果告诉回复监听。
 */
public class DiscussReplyView extends LinearLayout {

    /**
     * onReply: the user asks to reply to the discussion (replyId null) or to one of its replies;
     * onReplySent: the reply went to the server (success) or not.
     */
    public interface OnReplyListener {
        void onReply(Discuss discuss, String replyId, int position);

        void onReplySent(Discuss discuss, String replyId, int position, boolean success);
    }

    public EditText editText;
    public View sendButton;
    public OnReplyListener replyListener;
    /**
     * Bound to the main looper, so posts from the worker thread run where views may be changed.
     */
    public Handler uiHandler = new Handler(Looper.getMainLooper());
    public Discuss discuss;
    public String replyId;
    public int position;

    public DiscussReplyView(Context context) {
        super(context);
        init(context);
    }

    public DiscussReplyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_discuss_reply, this);
        editText = (EditText) findViewById(R.id.et_discuss_reply);
        sendButton = findViewById(R.id.btn_discuss_reply_send);
        sendButton.setOnClickListener(new DiscussReplySendListener(this));
    }

    public void setReplyListener(OnReplyListener replyListener) {
        this.replyListener = replyListener;
    }

    /**
     * What the next reply answers: the discussion, and the reply in it (null: the discussion
     * itself) at position.
     */
    public void setReplyTarget(Discuss discuss, String replyId, int position) {
        this.discuss = discuss;
        this.replyId = replyId;
        this.position = position;
        // Clears any error on the input field, so a new target starts without one.
        editText.setError(null);
    }

    private void send(final String content) {
        // Copied before the thread starts, so a target changed mid-request does not change what is
        // sent or reported.
        final Discuss target = discuss;
        final String targetReplyId = replyId;
        final int targetPosition = position;
        // Stays disabled until the answer is handled, so one reply cannot be sent twice by
        // repeated taps.
        sendButton.setEnabled(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                // A null discussion or reply id is sent as an empty string, never dropped.
                params.add(new BasicNameValuePair("discussid", target == null ? "" : String.valueOf(target.id)));
                params.add(new BasicNameValuePair("replyid", targetReplyId == null ? "" : targetReplyId));
                params.add(new BasicNameValuePair("userid", AccountManager.getInstance().getCurrentAccount().getUid()));
                params.add(new BasicNameValuePair("content", content));
                String body = NetworkUtils2.requestPost(ApiUrls.addClassDiscussReplyUrl, params);
                // Stays false when requestPost returns null, so a failed request still re-enables
                // the button and reports failure.
                boolean success = false;
                if (body != null) {
                    try {
                        // "result" may be a boolean or a number: {"result":true} and {"result":1}
                        // both count as sent, while {"result":0} or no "result" key does not.
                        JSONObject json = new JSONObject(body);
                        // A verification demand opens the verify screen; the reply is not sent.
                        success = !ApiCallbackHost.handleResponse(json, getContext(), new DiscussReplyCallback(DiscussReplyView.this))
                                && json.optBoolean("result", json.optInt("result") == 1);
                    } catch (JSONException e) {
                        // An unparsable body is a failed send.
                        success = false;
                    }
                }
                final boolean sent = success;
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        sendButton.setEnabled(true);
                        if (sent) {
                            // The text is cleared only after success, so a failed reply stays in
                            // the field for another try.
                            editText.setText("");
                        }
                        if (replyListener != null) {
                            replyListener.onReplySent(target, targetReplyId, targetPosition, sent);
                        }
                    }
                });
            }
        }).start();
    }

    public static OnReplyListener getReplyListener(DiscussReplyView view) {
        return view.replyListener;
    }

    public static void sendReply(DiscussReplyView view, String content) {
        view.send(content);
    }

    public static Handler getUiHandler(DiscussReplyView view) {
        return view.uiHandler;
    }

    public static Activity getActivity(DiscussReplyView view) {
        Context context = view.getContext();
        // Null when the view's context is not itself an Activity, as with a wrapping context;
        // callers must check.
        return context instanceof Activity ? (Activity) context : null;
    }
}
