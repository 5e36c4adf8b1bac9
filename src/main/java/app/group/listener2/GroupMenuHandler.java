/*
 * Builds each row of a reply list from a ReplyMe and routes the row's taps to callbacks. getView
 * fills in the source label, the note text with the keyword highlighted, the read colour and the
 * optional group name. It also attaches one click listener to each clickable part. The static
 * helpers called by those listeners handle the tap, the selection mark, opening the group and
 * sorting. searchKeyword and selectedIndex are plain fields read on the next getView, so a change
 * to either needs notifyDataSetChanged before it shows.
 */
package app.group.listener2;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.group.listener.GroupNavigator;
import app.group.reply.ReplyMeAdapter;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.ReplyMe;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Rows of the replies-to-me list: where the reply was made (group, note book or notice), what was written,
 * unread rows marked, the search keyword highlighted, and a delete action per row.
 */
public class GroupMenuHandler extends ArrayAdapter<ReplyMe> {

    /** Actions on one row. */
    public interface ReplyActionListener {
        void onReplyAction(ReplyMe reply);
    }

    public final Activity activity;
    public final List<ReplyMe> replies;
    public String searchKeyword;
    /**
     * -1 means no row is selected, since no position equals it.
     */
    public int selectedIndex = -1;
    public ReplyMeAdapter.ReplyMeCallback replyClickListener;
    public ReplyActionListener listener;

    public GroupMenuHandler(Activity activity, List<ReplyMe> replies) {
        // Resource 0 is passed because getView inflates its own layout and never uses the base
        // class's.
        super(activity, 0, replies);
        this.activity = activity;
        this.replies = replies;
    }

    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }

    public void setReplyClickListener(ReplyMeAdapter.ReplyMeCallback replyClickListener) {
        this.replyClickListener = replyClickListener;
    }

    public void setListener(ReplyActionListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Recycled rows are reused as they are. Every field below is set on each call, including
        // the group view's visibility in both branches, so values from another reply never remain.
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.item_reply_me_row, parent, false);
        }
        ReplyMe reply = getItem(position);
        TextView sourceView = (TextView) view.findViewById(R.id.tvSource);
        TextView contentView = (TextView) view.findViewById(R.id.tvContent);
        TextView circleView = (TextView) view.findViewById(R.id.tvCircle);
        View actionView = view.findViewById(R.id.btnAction);
        sourceView.setText(sourceLabel(reply));
        // New listeners bound to this reply replace those left from the row's previous reply.
        sourceView.setOnClickListener(new ReplyMeClickListener2(this, reply));
        contentView.setText(highlight(reply.getNote() == null ? "" : reply.getNote()));
        // Read rows (isRead 1) are grey; any other value is black.
        contentView.setTextColor(reply.getIsRead() == 1 ? Color.GRAY : Color.BLACK);
        if (reply.getCircle() != null) {
            circleView.setVisibility(View.VISIBLE);
            circleView.setText(reply.getCircle().getcName());
            circleView.setOnClickListener(new ReplyCircleClickListener(this, reply));
        } else {
            circleView.setVisibility(View.GONE);
        }
        actionView.setOnClickListener(new ReplyActionClickListener(this, reply));
        // The whole row reports its position rather than the reply. handlePosition looks the reply
        // up again and checks the range.
        view.setOnClickListener(new PositionClickListener(this, position));
        view.setSelected(position == selectedIndex);
        return view;
    }

    private String sourceLabel(ReplyMe reply) {
        // A reply type of 0 is treated as 1. Example: types 0, 1 and 4 all show the group label, 2
        // shows the note label and 3 the notice label.
        int type = reply.getReplyType() == 0 ? 1 : reply.getReplyType();
        if (type == 2) {
            return activity.getString(R.string.reply_me_from_note);
        } else if (type == 3) {
            return activity.getString(R.string.reply_me_from_notice);
        }
        return activity.getString(R.string.reply_me_from_group);
    }

    private CharSequence highlight(String text) {
        if (searchKeyword == null || searchKeyword.length() == 0) {
            return text;
        }
        SpannableString spannable = new SpannableString(text);
        // indexOf is case-sensitive, so only matches in the exact same case are coloured.
        int start = text.indexOf(searchKeyword);
        while (start >= 0) {
            spannable.setSpan(new ForegroundColorSpan(Color.BLUE), start, start + searchKeyword.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The search resumes after the end of each match, so matches never overlap. Example:
            // keyword aa in aaaa colours characters 0-1 and 2-3.
            start = text.indexOf(searchKeyword, start + searchKeyword.length());
        }
        return spannable;
    }

    public static ReplyActionListener getListener(GroupMenuHandler handler) {
        return handler.listener;
    }

    public static Activity getActivity(GroupMenuHandler handler) {
        return handler.activity;
    }

    /** A row tap: a special-topic reply goes to its special page, any other opens the reply. */
    public static void handlePosition(GroupMenuHandler handler, int position) {
        // With no click callback, or a position outside the list (for example after the list
        // shrank), the tap is ignored.
        if (handler.replyClickListener == null || position < 0 || position >= handler.getCount()) {
            return;
        }
        ReplyMe reply = handler.getItem(position);
        // Type 5 goes to onSpecialClick; every other type, 0 included, goes to onReplyClick.
        if (reply.getReplyType() == 5) {
            handler.replyClickListener.onSpecialClick(reply);
        } else {
            handler.replyClickListener.onReplyClick(reply);
        }
    }

    public static void selectMenuItem(GroupMenuHandler handler, int index) {
        // Only one row can show as selected. Notifying redraws the rows so setSelected is applied
        // again.
        handler.selectedIndex = index;
        handler.notifyDataSetChanged();
    }

    /** Opens the group the reply at the position was made in. */
    public static void showFolder(GroupMenuHandler handler, List list, int position) {
        // Reads from the list passed in, not from the adapter, so the position must be valid in
        // that list.
        ReplyMe reply = (ReplyMe) list.get(position);
        if (reply.getCircle() != null) {
            // The group id is turned into a string by concatenation.
            GroupNavigator.openTopicListById(handler.getContext(), reply.getCircle().getcId() + "", null,
                    reply.getCircle().getcName());
        }
    }

    /** Order 0 puts unread replies first, newer message ids before older ones. */
    public static void sortBy(GroupMenuHandler handler, List list, int order) {
        // Unread rows (isRead 0) sort before read rows (1) because the difference is negative. An
        // equal read state falls back to descending msgId. Example: id 3 unread, 9 read and 7
        // unread sort as 7, 3, 9.
        Collections.sort((List<ReplyMe>) list, new Comparator<ReplyMe>() {
            @Override
            public int compare(ReplyMe a, ReplyMe b) {
                if (a.getIsRead() != b.getIsRead()) {
                    return a.getIsRead() - b.getIsRead();
                }
                return b.getMsgId() - a.getMsgId();
            }
        });
        // The sort changes the list in place; if it is the adapter's own list, notifying refreshes
        // the rows.
        handler.notifyDataSetChanged();
    }
}
