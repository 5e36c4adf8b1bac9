/*
 * List adapter for replies addressed to the user. getView fills a recycled row from the ReplyMe
 * and its topic, highlights the search text, and installs fresh click listeners that hold this
 * adapter and the row's item. Those listeners call back through the static helpers and getters,
 * which send user taps to replyListener when it is set and otherwise to listener. The replyMode
 * flag switches several listeners to their reply-mode variants.
 */
package app.group.reply;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.util.StringUtils3;
import app.note.detail.CircleOpenListener;
import app.note.detail.DynamicItemClickListener3;
import app.note.detail.FilterClickListener;
import app.note.detail.ImagePreviewListener;
import app.note.detail.ListOptionClickListener;
import app.note.detail.PageClickListener;
import app.note.detail.PositionClickListener;
import app.note.detail.ReplyMeActionClickListener;
import app.note.detail.ReplyMeClickListener;
import app.note.detail.ReplyMeClickListener2;

import com.bumptech.glide.Glide;
import com.elnoren.mobile.R;
import com.elnoren.mobile.group.ReplyMe;
import com.elnoren.mobile.group.Topic4ReplyMe;
import com.elnoren.mobile.group.TopicImage;
import com.elnoren.mobile.group.ui.TopicImageViewerActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 回复我的列表: 每行是一条回复 (回复人、时间、内容、首张图片、所属话题与来源), 未读的带红点。
 * 行与控件的点击交给页面设置的监听器。
 */
public class ReplyMeAdapter extends ArrayAdapter<ReplyMe> {

    /** Taps handled by the page that shows the list (user at a position, reply source, reply). */
    public interface ReplyMeListener {
        void onUserClicked(int position);

        void onReplyOpened(ReplyMe replyMe);

        void onReplyClicked(ReplyMe replyMe);
    }

    /** Same taps for the reply-mode list. */
    public interface ReplyActionListener {
        void onUserClick(int position);

        void onReplyTypeClick(ReplyMe replyMe);

        void onReplyClick(ReplyMe replyMe);
    }

    /** Reply and special-topic taps. */
    public interface ReplyMeCallback {
        void onReplyClick(ReplyMe replyMe);

        void onSpecialClick(ReplyMe replyMe);
    }

    /**
     * Static, so the constructor can pass it to super before any instance field is set.
     */
    public static int layoutId = R.layout.item_reply_me;

    public Context context;
    public LayoutInflater inflater;
    public ReplyMeListener listener;
    public ReplyActionListener replyListener;
    /**
     * Text to highlight in row content; blank or null turns highlighting off.
     */
    public String searchContent;
    public boolean editable = true;
    /**
     * Read on every getView, so a change shows once the rows are bound again.
     */
    public boolean replyMode;

    public ReplyMeAdapter(Context context, List<ReplyMe> replies) {
        super(context, layoutId, replies);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Caches the row's views in the row's tag so recycled rows skip the findViewById lookups.
     */
    static class ViewHolder {
        ImageView avatar;
        TextView author;
        TextView time;
        TextView content;
        ImageView image;
        TextView title;
        TextView from;
        View unread;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no row is being recycled, so one is inflated and its holder is
        // stored as the tag.
        if (convertView == null) {
            convertView = inflater.inflate(layoutId, parent, false);
            holder = new ViewHolder();
            holder.avatar = (ImageView) convertView.findViewById(R.id.ivReplyAvatar);
            holder.author = (TextView) convertView.findViewById(R.id.tvReplyAuthor);
            holder.time = (TextView) convertView.findViewById(R.id.tvReplyTime);
            holder.content = (TextView) convertView.findViewById(R.id.tvReplyMeContent);
            holder.image = (ImageView) convertView.findViewById(R.id.ivReplyMeImage);
            holder.title = (TextView) convertView.findViewById(R.id.tvReplyMeTitle);
            holder.from = (TextView) convertView.findViewById(R.id.tvReplyMeFrom);
            holder.unread = convertView.findViewById(R.id.vReplyUnread);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ReplyMe replyMe = getItem(position);
        // The topic may be null; rows without one fall back to the reply's own note or notice
        // text.
        Topic4ReplyMe topic = replyMe.getTopic();

        // Only an isRead of exactly 1 hides the unread dot; any other value shows it.
        holder.unread.setVisibility(replyMe.getIsRead() == 1 ? View.GONE : View.VISIBLE);
        if (topic != null) {
            if (!StringUtils3.isEmpty(topic.getLogo())) {
                Glide.with(context).load(topic.getLogo()).into(holder.avatar);
            } else {
                // Clearing matters on recycled rows, which would otherwise keep the previous row's
                // avatar.
                Glide.with(context).clear(holder.avatar);
            }
            holder.author.setText(topic.getName());
            // create_time is read as epoch milliseconds; zero or negative leaves the time empty. A
            // new formatter is built for each row.
            holder.time.setText(topic.getCreate_time() > 0
                    ? new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(topic.getCreate_time())) : "");
            holder.content.setText(highlight(topic.getContent()));
            holder.title.setText(topic.gettTitle());
            List<TopicImage> images = topic.getImg_data();
            if (images != null && !images.isEmpty()) {
                // Only the first image's small version is shown, but the listener opens the viewer
                // on the whole list starting at index 0.
                Glide.with(context).load(images.get(0).getLitimg()).into(holder.image);
                holder.image.setVisibility(View.VISIBLE);
                holder.image.setOnClickListener(new DynamicItemClickListener3(this, images, 0));
            } else if (topic.getContent_imgs() != null && !topic.getContent_imgs().isEmpty()) {
                // A reply without pictures of its own shows those of its topic (FilterClickListener in the reply-mode list).
                Glide.with(context).load(topic.getContent_imgs().get(0).getLitimg()).into(holder.image);
                holder.image.setVisibility(View.VISIBLE);
                holder.image.setOnClickListener(replyMode ? new FilterClickListener(this, topic.getContent_imgs())
                        : new ListOptionClickListener(this, topic.getContent_imgs()));
            } else {
                // Hidden explicitly because a recycled row may have shown an image.
                holder.image.setVisibility(View.GONE);
            }
        } else {
            Glide.with(context).clear(holder.avatar);
            holder.author.setText("");
            holder.time.setText("");
            // Reply type 2 shows the note; every other type shows the notice.
            holder.content.setText(highlight(replyMe.getReplyType() == 2 ? replyMe.getNote() : replyMe.getNotice()));
            holder.title.setText("");
            holder.image.setVisibility(View.GONE);
            // A reply on a special shows the special's cover.
            if (replyMe.getSpecial() != null && !StringUtils3.isEmpty(replyMe.getSpecial().getCover())) {
                // The image view was just hidden, so it reappears only when a cover exists.
                Glide.with(context).load(replyMe.getSpecial().getCover()).into(holder.image);
                holder.image.setVisibility(View.VISIBLE);
                holder.image.setOnClickListener(new ImagePreviewListener(this, replyMe.getSpecial().getCover()));
            }
        }
        // The reply's text and, outside a circle, its topic title open the reply for the page that hears the taps.
        if (!replyMode) {
            holder.content.setOnClickListener(new ReplyMeFirstClickListener(this, replyMe));
            holder.title.setOnClickListener(new ReplyMeSecondClickListener(this, replyMe));
        } else {
            // In reply mode, the title listener left by a recycled row is removed.
            holder.title.setOnClickListener(null);
        }
        // Avatar and author both report the row position. The listeners are rebuilt on every bind,
        // so they never point at a recycled row's old position.
        holder.avatar.setOnClickListener(new PositionClickListener(this, position));
        holder.author.setOnClickListener(new PageClickListener(this, position));

        String from = null;
        // Types 1 and 4 with a circle name the circle, type 2 with a notebook names the notebook,
        // and type 3 names notices; anything else leaves the source text empty.
        if (replyMe.getCircle() != null && (replyMe.getReplyType() == 1 || replyMe.getReplyType() == 4)) {
            from = replyMe.getCircle().getcName();
            // Set after the replyMode branch, so in either mode the circle listener replaces
            // whatever title listener that branch set.
            holder.title.setOnClickListener(new CircleOpenListener(this, replyMe));
        } else if (replyMe.getReplyType() == 2 && replyMe.getNotebook() != null) {
            from = replyMe.getNotebook().getName();
        } else if (replyMe.getReplyType() == 3) {
            from = "通知";
        }
        // The prefix is added only when a source name was found.
        holder.from.setText(from == null ? "" : "来自 " + from);
        // A page that hears the taps (ReplyMeListener) opens the source itself; otherwise the row does.
        holder.from.setOnClickListener(listener != null && !replyMode ? new ReplyMeFourthClickListener(this, replyMe)
                : new ReplyMeActionClickListener(this, replyMe));

        // The row click uses the reply-mode listener variant when replyMode is set.
        convertView.setOnClickListener(replyMode ? new ReplyMeClickListener2(this, replyMe) : new ReplyMeClickListener(this, replyMe));
        return convertView;
    }

    /** Marks every place where the search text occurs in the row text (ignoring case). */
    public CharSequence highlight(String text) {
        // A null text becomes an empty string, so setText never receives null.
        if (text == null) {
            return "";
        }
        // Without search text, the row text is returned with no spans.
        if (StringUtils3.isBlank(searchContent)) {
            return text;
        }
        SpannableString span = new SpannableString(text);
        String upperText = text.toUpperCase();
        // Spaces are stripped from the search text and both sides are uppercased. Example: the
        // text "Hello hello" with the search "he llo" gives the needle HELLO, which marks 0 to 5
        // and 6 to 11.
        String needle = searchContent.replaceAll(" ", "").toUpperCase();
        int index = upperText.indexOf(needle);
        // The length check stops the loop when stripping spaces leaves an empty needle, which
        // indexOf would otherwise match at every index.
        while (index >= 0 && needle.length() > 0) {
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0066CC")), index, index + needle.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Searching again from index + 1 finds overlapping matches: the needle AA in the text
            // aaa marks 0 to 2 and 1 to 3.
            index = upperText.indexOf(needle, index + 1);
        }
        return span;
    }

    public void openImagePreview(List<TopicImage> images, int position) {
        // A null or empty image list opens nothing.
        if (images != null && !images.isEmpty()) {
            TopicImageViewerActivity.startViewer(context, images, position);
        }
    }

    /** The user tapped at a row position; the page opens that user's profile. */
    public void onItemClick(int position) {
        // replyListener wins when both listeners are set; with neither set, the tap does nothing.
        if (replyListener != null) {
            replyListener.onUserClick(position);
        } else if (listener != null) {
            listener.onUserClicked(position);
        }
    }

    /**
     * The static forms take the adapter as an argument and forward to its instance methods.
     */
    public static void showImages(ReplyMeAdapter adapter, List<TopicImage> images, int position) {
        adapter.openImagePreview(images, position);
    }

    public static void onItemClick(ReplyMeAdapter adapter, int position) {
        adapter.onItemClick(position);
    }

    /** A row's page button: opens the page of the user at that row, as a tap on the user does. */
    public static void selectPage(ReplyMeAdapter adapter, int page) {
        // The page number is passed on unchanged as a row position.
        adapter.onItemClick(page);
    }

    public static ReplyMeListener getListener(ReplyMeAdapter adapter) {
        return adapter.listener;
    }

    public static ReplyActionListener getReplyListener(ReplyMeAdapter adapter) {
        return adapter.replyListener;
    }

    public static Context getActivityContext(ReplyMeAdapter adapter) {
        return adapter.context;
    }

    public ReplyMeListener getListener() {
        return listener;
    }

    public void setReplyMeListener(ReplyMeListener listener) {
        this.listener = listener;
    }

    public void setReplyActionListener(ReplyActionListener replyListener) {
        this.replyListener = replyListener;
    }

    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }

    public void setKeyword(String keyword) {
        setSearchContent(keyword);
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setReplyMode(boolean replyMode) {
        this.replyMode = replyMode;
    }
}
