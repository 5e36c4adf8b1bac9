/*
 * Binds each bookmark to a list row showing a cover image, the chapter title, an author-and-course
 * line and a delete button. The delete button sits in an options area that is pushed past the
 * row's right edge by a negative margin. Rows are inflated once and reused through a ViewHolder
 * kept in the view's tag. Delete taps reach the registered BookmarkActionListener through a
 * BookmarkDeleteListener, so setListener must be called before any row can be tapped.
 */
package bookmark.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.util.ImageLoader;
import app.common.util.StringUtils;

import com.elnoren.mobile.R;
import com.elnoren.mobile.bookmark.Bookmark;

import java.util.List;

public class BookmarkAdapter extends ArrayAdapter<Bookmark> {
    public LayoutInflater inflater;
    /**
     * Target pixel size for cover thumbnails, read once from dimension resources and passed to the
     * image URL resizer.
     */
    public final int itemIconWidth;
    public final int itemIconHeight;
    public Context context;
    /**
     * Stays null until setListener is called, and the row click listeners call it without a null
     * check.
     */
    public BookmarkActionListener listener;
    /**
     * Placeholder set on every bind, and left in place when a bookmark has no cover URL.
     */
    public int defaultCoverRes = R.drawable.img_default_bookmark;

    public BookmarkAdapter(Context context, List<Bookmark> data) {
        super(context, R.layout.item_bookmark_new, data);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.itemIconWidth = context.getResources().getDimensionPixelSize(R.dimen.downloadcenter_itemicon_width);
        this.itemIconHeight = context.getResources().getDimensionPixelSize(R.dimen.downloadcenter_itemicon_height);
    }

    public void setListener(BookmarkActionListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.item_bookmark_new, null);
            holder = new ViewHolder();
            holder.container = (LinearLayout) convertView.findViewById(com.fanzhou.R.id.itemContainer);
            holder.title = (TextView) convertView.findViewById(com.fanzhou.R.id.tv_title);
            holder.content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.deleteButton = (TextView) convertView.findViewById(com.fanzhou.R.id.tv_option);
            holder.options = (LinearLayout) convertView.findViewById(R.id.ll_options);
            holder.icon = (ImageView) convertView.findViewById(com.fanzhou.R.id.iv_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Bookmark bookmark = getItem(position);
        loadCover(holder.icon, bookmark.getCover(), defaultCoverRes);
        holder.title.setText(bookmark.getChapterName());
        bindContent(holder, bookmark);
        // Besides wiring the button, this collapses the options area again, which matters when a
        // recycled row arrives with its options showing.
        bindDeleteButton(holder, bookmark);

        return convertView;
    }

    private void bindIcon(ViewHolder holder, Bookmark bookmark) {
        if (bookmark.getType() == 2) {
            holder.icon.setImageResource(R.drawable.img_qikan_icon);
        } else {
            holder.icon.setImageResource(R.drawable.ic_bookmark_item);
        }
    }

    private void bindCourseName(ViewHolder holder, Bookmark bookmark) {
        holder.courseName.setVisibility(View.VISIBLE);
        if (bookmark.getType() == 4) {
            if (!bookmark.getAttach().equals("1")) {
                holder.courseName.setVisibility(View.GONE);
                return;
            }
        } else {
            if (StringUtils.isEmpty(bookmark.getCourseName())) { //课程名为空
                holder.courseName.setText("");
            } else {
                holder.courseName.setText("《" + bookmark.getCourseName() + "》");
            }
            BookmarkOpenListener listener = new BookmarkOpenListener(this, bookmark);
            holder.courseName.setOnClickListener(listener);
        }
    }

    /**
     * Builds the author followed by a dot, then the course name in 《》. For example, author "Ann"
     * and course "Poetry" give "Ann.《Poetry》", and a blank author gives just "《Poetry》".
     */
    private void bindContent(ViewHolder holder, Bookmark bookmark) {
        String content = StringUtils.isBlank(bookmark.getAuthor()) ? "" : bookmark.getAuthor() + ".";
        content += "《" + bookmark.getCourseName() + "》";
        holder.content.setText(content);
    }

    private void bindAttach(ViewHolder holder, Bookmark bookmark) {
        if (bookmark.getType() == 2) {
            holder.attach.setText(bookmark.getAttach());
            holder.attach.setVisibility(View.VISIBLE);
        } else {
            holder.attach.setVisibility(View.GONE);
        }
    }

    /**
     * A new listener is created on every bind so the button deletes the bookmark the row shows
     * now, not the one a recycled view held before. The text and red background are set each time
     * as well.
     */
    private void bindDeleteButton(ViewHolder holder, Bookmark bookmark) {
        holder.deleteButton.setText("删除");
        holder.deleteButton.setBackgroundColor(Color.parseColor("#FA372D"));
        BookmarkDeleteListener listener = new BookmarkDeleteListener(this, bookmark);
        holder.deleteButton.setOnClickListener(listener);
        hideOptions(holder);
    }

    /**
     * Measures the options area with unspecified specs to get its natural width, then sets the
     * container's right margin to minus that width. For example, a 160 px options area gives a
     * margin of -160 px, so the options sit just beyond the visible row. The container's layout
     * params must be MarginLayoutParams or the cast throws.
     */
    private void hideOptions(ViewHolder holder) {
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        holder.options.measure(width, height);
        int right = holder.options.getMeasuredWidth(); //动态得到操作区宽度
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.container.getLayoutParams();
        layoutParams.rightMargin = -right;
        holder.container.setLayoutParams(layoutParams);
    }

    /**
     * Sets the placeholder first so a recycled row never keeps an earlier bookmark's cover. When a
     * URL is present it then asks ImageLoader for a copy resized to the icon dimensions and loads
     * it into the view.
     */
    private void loadCover(ImageView icon, String coverUrl, int resId) {
        icon.setImageResource(resId);
        if (StringUtils.isEmpty(coverUrl)) return;

        String url = ImageLoader.resizeUrl(
                coverUrl, itemIconWidth, itemIconHeight, 1);
        ImageLoader.load(context, url, icon);
    }

    /**
     * Static accessor the row click listeners use to reach the action listener; it returns null if
     * none was set.
     */
    public static BookmarkActionListener getListener(BookmarkAdapter adapter) {
        return adapter.listener;
    }

    /**
     * Child views of one row, found once at inflation and reused whenever the row is recycled.
     */
    static class ViewHolder {
        public TextView title;
        public TextView content;
        public TextView courseName;
        public TextView attach;
        public TextView deleteButton;
        public ImageView icon;
        public LinearLayout options;
        public LinearLayout container;

        public ViewHolder() {}
    }

    /**
     * Callbacks the row click listeners invoke with the bookmark bound to the tapped row.
     */
    public interface BookmarkActionListener {
        void onOpen(Bookmark bookmark);

        void onDelete(Bookmark bookmark);
    }

}
