/*
 * Shows one discussion taken from the intent as a header above an expandable list of its replies,
 * with an input bar at the bottom. The header's praise, reply and title taps go to listener
 * objects that call back into this screen. A title tap leads to handleDetailClick, which flips the
 * open state of the reply groups. Replies pick their target through onReply and report sending
 * through onReplySent, which aims the bar back at the discussion itself. The expanded flag records
 * whether the groups are open, and the praising flag keeps a second praise thread from starting.
 */
package com.elnoren.misavio.aphone.ui.discuss;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import app.common.config.ApiCallbackHost;
import app.discuss.DiscussActionClickListener;
import app.discuss.DiscussDetailClickListener;
import app.discuss.DiscussGroupClickListener;
import app.discuss.DiscussNewClickListener;
import app.discuss.DiscussReplyAdapter;
import app.discuss.DiscussResponseCallback;
import app.discuss.DiscussSubmitClickListener;
import app.discuss.PraiseThread;

import com.elnoren.misavio.aphone.view.DiscussReplyView;
import com.elnoren.misavio.common.model.Discuss;
import com.elnoren.mobile.R;

/**
 * One discussion of the class (the "discuss" extra): its title, author and praises above its
 * replies, each with the replies to it. The praise button praises it once; the reply button, or a
 * reply's own, aims the input bar below at it. A tap on the title shows or hides the replies to
 * replies.
 */
public class DiscussDetailActivity extends Activity implements DiscussReplyView.OnReplyListener {

    private final Handler handler = new Handler();
    private final ApiCallbackHost.AdapterListener responseListener = new DiscussResponseCallback(this);
    private Discuss discuss;
    private HeaderHolder headerHolder;
    private ExpandableListView listView;
    private DiscussReplyAdapter adapter;
    private DiscussReplyView replyView;
    /**
     * Starts true because onCreate opens every group, so the first handleDetailClick collapses
     * them.
     */
    private boolean expanded = true;
    /**
     * Set before the praise thread starts, so taps during the request are ignored.
     */
    private boolean praising;

    public static class HeaderHolder {
        TextView titleView;
        TextView creatorView;
        Button praiseButton;
        Button replyButton;

        public static Button getPraiseButton(HeaderHolder holder) {
            return holder.praiseButton;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discuss_detail);
        // The screen depends on this extra; every header field below is read from it.
        discuss = (Discuss) getIntent().getSerializableExtra("discuss");
        findViewById(R.id.btnLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btnRight).setOnClickListener(new DiscussNewClickListener(this));

        // Inflated without a parent and handed to addHeaderView; the holder keeps the views so
        // that callbacks can update the counts later.
        View header = getLayoutInflater().inflate(R.layout.header_discuss_detail, null);
        headerHolder = new HeaderHolder();
        headerHolder.titleView = (TextView) header.findViewById(R.id.tv_discuss_title);
        headerHolder.creatorView = (TextView) header.findViewById(R.id.tv_creator);
        headerHolder.praiseButton = (Button) header.findViewById(R.id.btn_support);
        headerHolder.replyButton = (Button) header.findViewById(R.id.btn_reply);
        headerHolder.titleView.setText(discuss.title);
        headerHolder.creatorView.setText(discuss.creatorname);
        // The counts are shown as plain numbers by appending an empty string.
        headerHolder.praiseButton.setText(discuss.praisecount + "");
        headerHolder.replyButton.setText(discuss.replycount + "");
        // A value of 1 marks a discussion the current user has already praised: it gets the filled
        // icon and the green count, and handleActionClick will not praise it again.
        if (discuss.getCurUserPraise() == 1) {
            headerHolder.praiseButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.support1, 0, 0, 0);
            headerHolder.praiseButton.setTextColor(getResources().getColor(R.color.green_num));
        }
        headerHolder.praiseButton.setOnClickListener(new DiscussActionClickListener(this));
        headerHolder.replyButton.setOnClickListener(new DiscussSubmitClickListener(this));
        headerHolder.titleView.setOnClickListener(new DiscussDetailClickListener(this));

        listView = (ExpandableListView) findViewById(R.id.lv_discuss_reply);
        // The header is added before setAdapter, as older ListView versions require, and it then
        // scrolls with the replies.
        listView.addHeaderView(header);
        listView.setOnGroupClickListener(new DiscussGroupClickListener(this));
        adapter = new DiscussReplyAdapter(this);
        adapter.setDiscuss(discuss);
        adapter.setReplyListener(this);
        listView.setAdapter(adapter);
        // Opens every group and sets expanded to true.
        expandAll(true);

        replyView = (DiscussReplyView) findViewById(R.id.discuss_reply_view);
        replyView.setReplyListener(this);
        // A null reply id and position 0 aim the bar at the discussion itself rather than at a
        // reply.
        replyView.setReplyTarget(discuss, null, 0);
    }

    public static Handler getHandler(DiscussDetailActivity activity) {
        return activity.handler;
    }

    public static Discuss getDiscuss(DiscussDetailActivity activity) {
        return activity.discuss;
    }

    public static ApiCallbackHost.AdapterListener getResponseListener(DiscussDetailActivity activity) {
        return activity.responseListener;
    }

    public static HeaderHolder getHeaderHolder(DiscussDetailActivity activity) {
        return activity.headerHolder;
    }

    public static void handleDetailClick(DiscussDetailActivity activity) {
        activity.expandAll(!activity.expanded);
    }

    /** Praises the discussion, once. */
    public void handleActionClick() {
        if (discuss.getCurUserPraise() == 1 || praising) {
            return;
        }
        praising = true;
        new PraiseThread(this).start();
    }

    /**
     * Walks every group of the adapter and opens or closes each one; with no replies, only the
     * flag changes.
     */
    private void expandAll(boolean expand) {
        expanded = expand;
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            if (expand) {
                listView.expandGroup(i);
            } else {
                listView.collapseGroup(i);
            }
        }
    }

    @Override
    public void onReply(Discuss discuss, String replyId, int position) {
        replyView.setReplyTarget(discuss, replyId, position);
        // Focus moves to the input so the reply can be typed at once.
        replyView.editText.requestFocus();
    }

    @Override
    public void onReplySent(Discuss discuss, String replyId, int position, boolean success) {
        if (success) {
            // On success, the count on the given discussion goes up by one and the header shows
            // it, for example 4 becomes 5; the bar then aims at the discussion again.
            discuss.replycount++;
            headerHolder.replyButton.setText(discuss.replycount + "");
            replyView.setReplyTarget(discuss, null, 0);
        } else {
            // On failure the target is kept, so the same reply can be sent again.
            Toast.makeText(this, R.string.publish_error, Toast.LENGTH_SHORT).show();
        }
    }
}
