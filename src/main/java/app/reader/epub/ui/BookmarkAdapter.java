/*
 * Shows a list of bookmarks in a RecyclerView. Each row holds the bookmark's content, its page
 * number and its catalog title, coloured by the reader's theme setting. The page number, catalog
 * entry and theme all come from a BookmarkAdapterListener. setListener must therefore be called
 * before any row is bound, because onBindViewHolder calls the listener without a null check. The
 * list passed to the constructor replaces the empty default and is read directly. Row clicks go to
 * an AttachmentUploadTask built from this adapter and the row position.
 */
package app.reader.epub.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnoren.reader.R;
import com.elnoren.reader.epub.mark.BookMarks;
import com.elnoren.reader.epub.nativeapi.Catalog;

import java.util.ArrayList;
import java.util.List;

public class BookmarkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Replaced by the constructor argument and may be null, in which case getItemCount reports
     * zero rows.
     */
    public List<BookMarks> bookmarks = new ArrayList<>();

    public BookmarkAdapterListener listener;

    public BookmarkAdapter(List<BookMarks> bookmarks) {
        this.bookmarks = bookmarks;
    }

    public static BookmarkAdapterListener getListener(BookmarkAdapter adapter) {
        return adapter.listener;
    }

    public static List getBookmarks(BookmarkAdapter adapter) {
        return adapter.bookmarks;
    }

    public BookMarks getItem(int position) {
        return bookmarks.get(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView asks for no rows and onBindViewHolder
        // is never reached.
        return bookmarks == null?0:bookmarks.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates BookmarkViewHolder.
        BookmarkViewHolder vh = (BookmarkViewHolder) holder;

        BookMarks mark = bookmarks.get(position);

        Context context = vh.rootView.getContext();
        // Theme value 3 selects the night colours for all three text views, while values 2 and 3
        // both select the night divider colour. Value 2 therefore gets day text with a night
        // divider.
        int themeN = listener.getReaderCore().getSettings().getTheme();
        //主题
        if (themeN == 3) {
            vh.titleView.setTextColor(context.getResources()
                    .getColor(R.color.lib_reader_catalog_title_night));
            vh.fileIdView.setTextColor(context.getResources()
                    .getColor(R.color.lib_reader_catalog_title_night));
            vh.pageNumberView.setTextColor(context.getResources()
                    .getColor(R.color.lib_reader_catalog_page_number_night));
        } else {
            vh.titleView.setTextColor(context.getResources()
                    .getColor(R.color.lib_reader_catalog_title));
            // In the day branch the catalog title view takes the page-number colour, whereas in
            // the night branch it takes the title colour.
            vh.fileIdView.setTextColor(context.getResources()
                    .getColor(R.color.lib_reader_catalog_page_number));
            vh.pageNumberView.setTextColor(context.getResources()
                    .getColor(R.color.lib_reader_catalog_page_number));
        }
        if (themeN == 3 || themeN == 2) {
            vh.dividerView.setBackgroundColor(context.getResources()
                    .getColor(R.color.lib_reader_dash_divider_color_night));
        } else {
            vh.dividerView.setBackgroundColor(context.getResources()
                    .getColor(R.color.lib_reader_dash_divider_color));
        }

        //设置标题内容
        vh.titleView.setText(mark.getContent());
        // Only a positive page number is shown. For example, 12 becomes "12", while 0 or a
        // negative value leaves the field empty.
        int page = listener.getPageNumber(mark);
        String greenText = "";
        if (page > 0) {
            greenText = greenText + page;
        }
        vh.pageNumberView.setText(greenText);
        // Without a catalog entry, the title view is given null text.
        Catalog catalog = listener.getCatalog(mark);
        String title = null;
        if (catalog != null) {
            title = catalog.title;
        }
        vh.fileIdView.setText(title);
        vh.rootView.setOnClickListener(new AttachmentUploadTask(this,position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BookmarkViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.lib_reader_epub_bookmark_list_item, parent,
                        false));
    }

    /**
     * Holds the four views of lib_reader_epub_bookmark_list_item, looked up once per inflated row
     * so binding does not repeat findViewById.
     */
    static class BookmarkViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView titleView;
        public TextView pageNumberView;
        public TextView fileIdView;
        public ImageView dividerView;

        public BookmarkViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            titleView = (TextView) itemView.findViewById(R.id.tv_content);
            pageNumberView = (TextView) itemView.findViewById(R.id.tv_pageNo);
            fileIdView = (TextView) itemView.findViewById(R.id.tv_fileId);
            dividerView = (ImageView) itemView.findViewById(R.id.divider);
        }
    }

    public void setListener(BookmarkAdapterListener listener) {
        this.listener = listener;
    }


    /**
     * Supplies what the adapter cannot compute itself: reader settings for the theme, the page
     * number and catalog entry for a bookmark, and the click action.
     */
    public interface BookmarkAdapterListener {
        ReaderCore getReaderCore();

        int getPageNumber(BookMarks bookmark);
        Catalog getCatalog(BookMarks bookmark);

        void onBookmarkClick(BookMarks bookmark);
    }
}
