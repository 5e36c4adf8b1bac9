/*
 * Shows the shelf's books in a RecyclerView, one row per entry of the list passed to the
 * constructor. Each row gets a title, a progress or author line, a cover and a selection checkbox.
 * Selection, drag start and reading progress are all asked of an optional BookAdapterCallback set
 * through setCallback. Without a callback, rows still show titles and covers, but checkboxes,
 * progress text and drag starts are left alone. The list is kept by reference, so callers who
 * change it must notify the adapter themselves.
 */
package app.bookshelf;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnoren.bookshelf.BookShelfFragment;
import com.elnoren.bookshelf.view.RoundProgressBar;
import com.elnoren.document.Book;
import com.fanzhou.R;
import com.fanzhou.widget.CircleImageView;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.common.util.ImageLoader;
import app.common.util.StringUtils3;
import app.cover.base.ResourceUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class BookAdapter extends RecyclerView.Adapter<BookAdapter.BookViewHolder> {

    /**
     * Hooks the adapter and its listeners call back into; the listeners reach it through
     * getCallback, and each of them checks it for null first.
     */
    public interface BookAdapterCallback {

        void startDrag(BookViewHolder holder);

        /**
         * Returns the stored copy of a book, whose startPage and pageNum are used when
         * getReadProgress has no value; a null result leaves the progress text unchanged.
         */
        Book getSavedBook(Book book);

        /**
         * A negative result means no progress is known and the stored page numbers are used
         * instead; zero means unread; a positive value is a percentage.
         */
        float getReadProgress(Book book);

        void toggleSelection(Book book);

        boolean isSelected(Book book);

    }

    /**
     * A null list is replaced by an empty one, so getItemCount and onBindViewHolder never need a
     * null check.
     */
    public BookAdapter(Context context, List<Book> books) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.books = books;
        if (this.books == null) {
            this.books = new ArrayList<>();
        }
    }

    /**
     * Static accessor used by BookAdapterCheckListener and BookAdapterTouchListener; it may return
     * null until setCallback has been called.
     */
    public static BookAdapterCallback getCallback(BookAdapter adapter) {
        return adapter.callback;
    }

    public void setCallback(BookAdapterCallback callback) {
        this.callback = callback;
    }

    public final LayoutInflater inflater;
    public Context context;
    public BookAdapterCallback callback;
    public List<Book> books;


    /**
     * Looks up every child view once, when the row is created, so binding a recycled row does no
     * view searches.
     */
    public class BookViewHolder extends RecyclerView.ViewHolder {

        public BookViewHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.book_cover);
            nameView = itemView.findViewById(R.id.book_name);
            progressText = itemView.findViewById(R.id.book_read_progress);
            loadSizeText = itemView.findViewById(R.id.load_size);
            loadStateView = itemView.findViewById(R.id.load_state);
            progressBar = itemView.findViewById(R.id.book_progressbar);
            sortIcon = itemView.findViewById(R.id.iv_sort);
            checkBox = itemView.findViewById(R.id.cbSelect);
            itemLayout = itemView.findViewById(R.id.bookViewLayout);
            coverNameView = itemView.findViewById(R.id.tvCoverBookName);
        }

        public final CircleImageView coverImage;
        public final TextView nameView;
        public final TextView progressText;
        public final TextView loadSizeText;
        public final View loadStateView;
        public final RoundProgressBar progressBar;
        public final ImageView sortIcon;
        public final CheckBox checkBox;
        public final View itemLayout;
        public final TextView coverNameView;
    }

    public class BookAdapterFooterHolder extends RecyclerView.ViewHolder {


        public BookAdapterFooterHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public int getItemCount() {
        return this.books.size();
    }

    @Override
    public void onBindViewHolder(@NonNull BookViewHolder holder, int position) {
        // The title/progress layout depends on book_source: 13 and 12 get special text, and every
        // other value shows the title without its extension plus the reading progress.
        Book book = books.get(position);
        holder.nameView.setText(book.author);
        if (book.book_source == 13) {
            holder.progressText.setText("下载章节");
            holder.nameView.setText(book.title);
        } else if (book.book_source == 12){
            holder.progressText.setText(book.author);
            holder.nameView.setText(book.title);
        } else {
            holder.nameView.setText(book.getTitleWithoutExt());
            bindReadProgress(holder.progressText, book);
        }
        bindCover(book, holder);

        // A new touch listener is attached on every bind, so a recycled holder always drags
        // through its own current position.
        holder.sortIcon.setOnTouchListener(new BookAdapterTouchListener(this, holder));

        // The checkbox is only updated when a callback exists, so without one a recycled row keeps
        // whatever check state it had before.
        if (callback != null) {
            holder.checkBox.setChecked(callback.isSelected(book));
        }

        // The whole row toggles selection on click, not only the checkbox.
        holder.itemLayout.setOnClickListener(new BookAdapterCheckListener(this, book, holder));
    }

    @NonNull
    @Override
    public BookViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_new_book, null);
        return new BookAdapter.BookViewHolder(view);
    }


    /**
     * A book with a cover reference gets that image and hides the overlay name; without one, a
     * bundled default cover is chosen and the title is drawn over it.
     */
    private void bindCover(Book book, BookViewHolder holder) {
        if (!StringUtils3.isEmpty(book.cover)) {
            ImageLoader.loadImage(context, book.cover, holder.coverImage);
            holder.coverNameView.setVisibility(View.GONE);
        } else {
            holder.coverNameView.setVisibility(View.VISIBLE);
            final String[] covers = context.getResources().getStringArray(R.array.default_book_covers);
            // The cover is picked from the book's hash, so the same book maps to the same default
            // cover; for example a hash of 17 with 5 covers gives index 2.
            String file = covers[Math.abs(book.hashCode()) % covers.length];

            // The array holds drawable names, which are resolved to resource ids at run time
            // before the bitmap is decoded.
            int resId = ResourceUtil.getDrawableId(context, file);
            Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), resId);
            holder.coverImage.setImageBitmap(bitmap);
            holder.coverNameView.setText(book.getTitleWithoutExt());
        }
    }

    /**
     * Writes a text such as "已读25%" into the row; the early returns leave the view's earlier text
     * as it was.
     */
    private void bindReadProgress(TextView progressTextView, Book book) {
        // The shelf's special book never shows progress.
        if (book.ssid.equals(BookShelfFragment.specialBookSsid)) {
            return;
        }

        if (callback == null) {
            return;
        }
        // A live progress value from the callback wins over the stored page numbers, which are
        // used only when this value is negative.
        float progress = callback.getReadProgress(book);
        if (progress < 0) {
            Book savedBook = callback.getSavedBook(book);
            if (savedBook == null) {
                return;
            }

            int startPage = savedBook.startPage;
            int pageNum = savedBook.pageNum;
            // Missing page numbers, or a current page past the total, count as unread.
            if (startPage <= 0 || pageNum <= 0 || pageNum < startPage) {
                // 未读
                progressTextView.setText(ResourceUtil.getResourceId(context, "string",
                        "not_read"));
            } else {
                if (pageNum == startPage) {
                    progressTextView.setText("已读100%");
                }
                // Stored page numbers give the percentage; for example startPage 30 and pageNum
                // 120 give 25.0, shown as "已读25%".
                double tmp = (double)startPage / pageNum * 100;
                // Any value below 1, such as 1 of 200 pages (0.5), is shown as 1% so a started
                // book never reads as 0%.
                if (tmp < 1) {
                    // 已读
                    progressTextView.setText("已读1%");
                } else {
                    // 已读
                    progressTextView.setText("已读" + new BigDecimal(tmp).setScale(0, BigDecimal.ROUND_HALF_UP) + "%");
                }
            }
        } else if (progress == 0) {
            // Zero from the callback is treated as unread, the same as invalid page numbers.
            progressTextView.setText(ResourceUtil.getResourceId(context, "string",
                    "not_read"));
        } else {
            // Rounds up, so 12.3 is shown as "已读13%" and any positive progress shows at least 1%.
            progressTextView.setText("已读" + (int)Math.ceil(progress) + "%");
        }
    }

}
