/*
 * Builds the row of forward targets from a list of ForwardOption and gives each available one a
 * click listener, chosen by matching the option's name against string resources. Which listener is
 * chosen depends on shareMode, which setOptions reads as each item is created. Every listener is
 * built with this header and its option, and getListener gives out the ForwardListener that
 * setListener stored. The static getPlainTitle turns html text into a short one-line title.
 */
package com.elnoren.mobile.forward;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.elnoren.mobile.R;

import java.util.List;

import app.chat.forward.BookshelfOptionClickListener;
import app.chat.forward.ChatOptionClickListener;
import app.chat.forward.CopyLinkOptionClickListener;
import app.chat.forward.CourseOptionClickListener;
import app.chat.forward.ForwardChatOptionListener;
import app.chat.forward.ForwardCourseOptionListener;
import app.chat.forward.ForwardGroupOptionListener;
import app.chat.forward.ForwardNoteOptionListener;
import app.chat.forward.ForwardOfflineOptionListener;
import app.chat.forward.FriendOptionClickListener;
import app.chat.forward.GroupOptionClickListener;
import app.chat.forward.MomentsOptionClickListener;
import app.chat.forward.MoreOptionsClickListener;
import app.chat.forward.NoteOptionClickListener;
import app.chat.forward.QQOptionClickListener;
import app.chat.forward.QzoneOptionClickListener;
import app.chat.forward.SubjectOptionClickListener;
import app.chat.forward.WeChatOptionClickListener;
import app.chat.forward.WeiboOptionClickListener;

/**
 * Top of the forward screen: a row of forward targets (chat, group, note, course, offline, the
 * share platforms...) and a "more" button. A tap on an available target tells the listener which
 * option was chosen and where to forward; unavailable targets are shown dimmed and do nothing.
 */
public class ForwardHeader extends LinearLayout {

    /** What the forward screen does for each target of the header. */
    public interface ForwardListener {
        void setOption(String option);

        void forwardToChat();

        void forwardToGroup();

        void forwardToNote();

        void forwardToCourse();

        void forwardToOffline();

        void forwardToFriend();

        void forwardToSubject();

        void forwardToBookshelf();

        void forwardToWeChat();

        void forwardToMoments();

        void forwardToQQ();

        void forwardToQzone();

        void forwardToWeibo();

        void copyLink();

        void showMoreOptions();
    }

    // Longest title taken from a body's text.
    private static final int TITLE_MAX_LENGTH = 30;

    /**
     * Given out by getListener; it stays null until setListener is called.
     */
    public ForwardListener listener;
    public LinearLayout optionsLayout;
    public View moreView;
    public View historyTag;
    // In share mode the in-app targets use the share listeners, otherwise the forward ones.
    public boolean shareMode;

    public ForwardHeader(Context context) {
        super(context);
        initView(context);
    }

    public ForwardHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        // Inflated with attachToRoot true, so the header layout becomes this view's child and the
        // lookups below search inside it.
        View view = LayoutInflater.from(context).inflate(R.layout.view_forward_header, this, true);
        optionsLayout = (LinearLayout) view.findViewById(R.id.ll_forward_options);
        moreView = view.findViewById(R.id.tv_forward_more);
        // The more button is wired once here and does not depend on the options set later.
        moreView.setOnClickListener(new MoreOptionsClickListener(this));
        historyTag = view.findViewById(R.id.tv_forward_history);
    }

    public static ForwardListener getListener(ForwardHeader header) {
        return header.listener;
    }

    public void setListener(ForwardListener listener) {
        this.listener = listener;
    }

    /** Shows or hides the "recent forwards" label above the history list. */
    public void setHistoryTagVisibility(int visibility) {
        historyTag.setVisibility(visibility);
    }

    /**
     * Read by createListener, so it only affects items that setOptions creates after this call.
     */
    public void setShareMode(boolean shareMode) {
        this.shareMode = shareMode;
    }

    /** Shows one item per option, in the given order, each with the click listener of its target. */
    public void setOptions(List<ForwardOption> options) {
        // Old items are removed first, so each call replaces the row; a null list leaves the row
        // empty.
        optionsLayout.removeAllViews();
        if (options == null) {
            return;
        }
        for (ForwardOption option : options) {
            ForwardItem item = new ForwardItem(getContext());
            item.setData(option);
            // Width 0 with weight 1 gives every item an equal share of the row; for example, four
            // options get a quarter each.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            optionsLayout.addView(item, params);
            if (option.isAvailable()) {
                // Null for an option the header has no target for, which then does nothing.
                item.iconButton.setOnClickListener(createListener(option));
            }
        }
    }

    /**
     * Matches by text: the option's name must equal the string resource as resolved for the
     * current locale, so a name in another language matches nothing.
     */
    private boolean isOption(ForwardOption option, int nameId) {
        return TextUtils.equals(option.getOption(), getContext().getString(nameId));
    }

    /** The listener of the option's target, or null for an unknown option. */
    private View.OnClickListener createListener(ForwardOption option) {
        // Chat, group, note and course each have a share listener and a forward listener, chosen
        // by shareMode; every other target uses the same listener in both modes. The first
        // matching name wins.
        if (isOption(option, R.string.forward_option_chat)) {
            return shareMode ? new ChatOptionClickListener(this, option) : new ForwardChatOptionListener(this, option);
        } else if (isOption(option, R.string.forward_option_group)) {
            return shareMode ? new GroupOptionClickListener(this, option) : new ForwardGroupOptionListener(this, option);
        } else if (isOption(option, R.string.forward_option_note)) {
            return shareMode ? new NoteOptionClickListener(this, option) : new ForwardNoteOptionListener(this, option);
        } else if (isOption(option, R.string.forward_option_course)) {
            return shareMode ? new CourseOptionClickListener(this, option) : new ForwardCourseOptionListener(this, option);
        } else if (isOption(option, R.string.forward_option_offline)) {
            return new ForwardOfflineOptionListener(this, option);
        } else if (isOption(option, R.string.forward_option_friend)) {
            return new FriendOptionClickListener(this, option);
        } else if (isOption(option, R.string.forward_option_subject)) {
            return new SubjectOptionClickListener(this, option);
        } else if (isOption(option, R.string.forward_option_bookshelf)) {
            return new BookshelfOptionClickListener(this, option);
        } else if (isOption(option, R.string.forward_option_wechat)) {
            return new WeChatOptionClickListener(this, option);
        } else if (isOption(option, R.string.forward_option_moments)) {
            return new MomentsOptionClickListener(this, option);
        } else if (isOption(option, R.string.forward_option_qq)) {
            return new QQOptionClickListener(this, option);
        } else if (isOption(option, R.string.forward_option_qzone)) {
            return new QzoneOptionClickListener(this, option);
        } else if (isOption(option, R.string.forward_option_weibo)) {
            return new WeiboOptionClickListener(this, option);
        } else if (isOption(option, R.string.forward_option_copy_link)) {
            return new CopyLinkOptionClickListener(this, option);
        }
        return null;
    }

    /**
     * A title for a body that has none: the first line of its text with the html tags removed,
     * cut to 30 characters; empty when the text is empty.
     */
    public static String getPlainTitle(String textContent) {
        // Null text and empty text both give an empty title.
        if (TextUtils.isEmpty(textContent)) {
            return "";
        }
        // Html.fromHtml drops the tags and turns <br> and paragraph breaks into newlines, while
        // raw newlines in the source collapse to spaces. For example, "Notes<br>item one" becomes
        // "Notes\nitem one".
        String text = Html.fromHtml(textContent).toString().trim();
        int lineEnd = text.indexOf('\n');
        // Only the first line is kept, and it is trimmed again; the example gives "Notes".
        if (lineEnd >= 0) {
            text = text.substring(0, lineEnd).trim();
        }
        // For example, a first line of 45 characters is cut to its first 30, and shorter lines are
        // kept whole; no ellipsis is added.
        if (text.length() > TITLE_MAX_LENGTH) {
            text = text.substring(0, TITLE_MAX_LENGTH);
        }
        return text;
    }

    /**
     * Gives the same result as getPlainTitle, which it calls.
     */
    public static String extractTitle(String textContent) {
        return getPlainTitle(textContent);
    }
}
