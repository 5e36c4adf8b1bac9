/*
 * Adapter for recently read books that shows at most four entries, each slot sized from the
 * recentViewWidths and recentViewHeights arrays converted from dp to pixels. bindView takes a
 * cover bitmap from the injected CoverBitmapCache, falling back to decoding the cover file and
 * caching it, and also passes a default cover picked from default_book_covers by the book's hash.
 * setBooks replaces the contents and triggers a redraw.
 */
package app.bookshelf;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.elnoren.bookshelf.BookView;
import com.elnoren.document.Book;
import com.fanzhou.R;
import com.google.inject.Inject;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.common.file.FileUtils2;
import app.common.util.BitmapScaler;
import app.cover.CoverBitmapCache;
import app.cover.base.ResourceUtil;
import app.cover.core.util.DensityUtil;

@NBSInstrumented
public class RecentBooksAdapter extends BaseAdapter {
    public Context context;
    @Inject
    public CoverBitmapCache CACHE;
    public List<Book> books;
    public LayoutInflater inflater;
    public int[] coverWidths, coverHeights;

    public BookMenuInfo.BookMenuActions eventListener;

    @Inject
    public RecentBooksAdapter(Context context) {
        this.context = context;
        books = new ArrayList<>();
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.coverWidths = context.getResources().getIntArray(
                R.array.recentViewWidths);
        this.coverHeights = context.getResources().getIntArray(
                R.array.recentViewHeights);
    }

    public void setBooks(List<Book> books) {
        this.books.clear();
        this.books.addAll(books);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Caps the count at four: 6 books show 4, 2 books show 2; the width and height arrays
        // therefore need at least four entries for every requested position.
        return books.size() >= 4 ? 4 : books.size();
    }

    @Override
    public Object getItem(int i) {
        return books.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        if (view == null) {
            view = inflater.inflate(R.layout.book_list, null);
        }
        // Layout params are reset on every bind, recycled views included, so a view reused at
        // another position takes that slot's size.
        view.setLayoutParams(new ViewGroup.LayoutParams(DensityUtil.dpToPx(context,
                coverWidths[position]), DensityUtil.dpToPx(context, coverHeights[position])));
        bindView(view, context, position);
        return view;
    }

    public void bindView(View view, Context context, final int position) {
        BookView bookView = (BookView) view;
        Book book = books.get(position);
        book.setCompleted(1);
        bookView.setEventAdapter(eventListener);
        // Lookup order is the cache by ssid, then the cover file on disk, which is cached only
        // when decoding succeeds; otherwise coverBitmap stays null and only the default cover is
        // available.
        Bitmap coverBitmap = CACHE.get(book.ssid);
        if (coverBitmap == null) {
            String cover = FileUtils2.getCoverPath(book.getSsid());
            if (new File(cover).exists()) {
                coverBitmap = BitmapScaler.decodeFile(cover);
                if (coverBitmap != null) {
                    CACHE.put(book.ssid, coverBitmap);
                }
            }
        }
        String[] coverSourceItems = context.getResources().getStringArray(
                R.array.default_book_covers);
        // The default cover is fixed per book hash: with 3 names and a hash of -7, abs gives 7,
        // and 7 % 3 picks index 1.
        String defaultCover = coverSourceItems[Math.abs(book.hashCode()) % coverSourceItems.length];
        int cover1 = ResourceUtil.getDrawableId(this.context, defaultCover);
        bookView.setCover(book, coverBitmap, NBSBitmapFactoryInstrumentation.decodeResource(this.context.getResources(), cover1));
        bookView.setPosition(position);
        bookView.resetState();
        bookView.setBook(book);
        bookView.setOnClickListener(bookView);
        bookView.setCoverCacheContainer(CACHE);
        bookView.refreshView();
    }

    public void setEventListener(BookMenuInfo.BookMenuActions listener) {
        this.eventListener = listener;
    }

}
