/*
 * Adapter behind the shelf view. loadCursor reads database rows through BookCursorReader into the
 * books list, and getView inflates or reuses a BookView and binds the book at that position. A
 * full rebind (cover, selection, download state) only happens when the view shows a different
 * ssid. Reading progress comes from recordMap, which ReadingRecordLoader fills asynchronously
 * through recordCallback. Download progress is tied to views by DownloadManager2 bind and unbind
 * calls keyed by ssid. The static getters hand live references to the records, handler, books and
 * listeners to other classes.
 */
package app.bookshelf;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.elnoren.bookshelf.BookShelfFragment;
import com.elnoren.bookshelf.BookView;
import com.elnoren.dao.SqliteShelfDao;
import com.elnoren.document.Book;
import com.elnoren.download.entity.DownloadFileInfo;
import com.elnoren.reader.ReadingRecordLoader;
import com.elnoren.reader.ReadingRecordLoaderCallback;
import com.elnoren.reader.db.ReadingRecord;
import com.elnoren.router.reader.bean.CBook;
import com.fanzhou.R;
import com.google.inject.Inject;

import app.common.image.loader.ImageLoader;
import app.common.util.BitmapScaler;
import app.cover.core.BookConverter;
import app.cover.dao.BookshelfDao;
import app.cover.base.db.BookCursorReader;
import app.cover.download.DownloadManager2;
import app.cover.download.task.ActiveCallbacks;
import app.cover.download.task.DownloadHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BookShelfAdapter extends BaseAdapter {

	public static String DEFAULT_CODE = "1111";
	public interface BookClickListener {
		void onBookClick(Book book);
	}
	
	public interface BooksChangeListener {
		void onBooksChanged(List<Book> books);
	}

	@Inject
	public LayoutInflater Inflater;
	@Inject
	public BookshelfDao bookDao;
	
	public Cursor cursor;
	public LayoutInflater layoutInflater;
	/**
	 * Created once in the constructor and then cleared and refilled in place by loadCursor, so a
	 * reference from getBooks sees each reload.
	 */
	public List<Book> books;
	public DownloadHelper bookLoader;
	// is select mode
	public boolean selectMode = false;
	public BookClickListener bookListener;
	public BooksChangeListener dataListener;
	public BookMenuInfo.BookViewCallback bookViewListener;
	public String keyword;
	/**
	 * A null set means nothing is selected, and every bound view is then shown unselected.
	 */
	public Set<Book> selectedBooks;
	public BookMenuInfo.BookMenuActions eventAdapter;
	public Context context;
	public final String tag = BookShelfAdapter.class.getSimpleName();
	public ImageLoader prefs = ImageLoader.getInstance();
	/**
	 * Cache keyed by the CBook ssid. A key mapped to null means a load was already requested or
	 * returned nothing, so bindView asks for each ssid at most once until clearRecords.
	 */
	public Map<String, ReadingRecord> recordMap = new HashMap<String, ReadingRecord>();
	public ReadingRecordLoader recordLoader;
	
	public ReadingRecordLoaderCallback recordCallback = new ReadingRecordCallback(this);
	
	/**
	 * 转换Cursor
	 * 
	 * @param cursor
	 */
	public void loadCursor(Cursor cursor) {

		// 保存数据库中查询的Cursor
		this.cursor = cursor;
		// The list is cleared before the query fills it, so rows from an earlier cursor never
		// linger.
		BookCursorReader query = new BookCursorReader();
		books.clear();
		query.query(books, cursor, SqliteShelfDao.BOOK_INFO_MAPPER);
		// 数据变换，提示adapter数据变换
		notifyDataSetChanged();
		// The listener gets the same list instance the adapter uses, after the adapter has been
		// notified.
		if (dataListener != null) {
			dataListener.onBooksChanged(books);
		}
	}
	
	/**
	 * 获得从Cursor中读取的书籍列表
	 */
	public List<Book> getBooks() {
		return books;
	}

	/**
	 * The target index refers to the list after removal. With [A,B,C,D], moveBook(0,2) removes A
	 * to give [B,C,D], then inserts at 2 to give [B,C,A,D]. Out-of-range indices throw
	 * IndexOutOfBoundsException.
	 */
	public void moveBook(int from, int to) {
		books.add(to, books.remove(from));
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return books.size();
	}

	@Override
	public Object getItem(int position) {
		return books.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	/**
	 * 收到刷新消息时通知数据变化
	 */
	class RefreshHandler extends Handler {

		public static final int WHAT_REFRESH = 1;

		public WeakReference<Context> contextRef;

		public RefreshHandler(Context context) {
			this.contextRef = new WeakReference<Context>(context);
		}

		@Override
		public void handleMessage(Message msg) {
			// The context is held weakly; once it has been collected, refresh messages are dropped
			// without touching the adapter.
			Context cxt = contextRef.get();
			if (cxt == null) {
				return;
			}
			
			switch (msg.what) {
			case WHAT_REFRESH:
				notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	}
	
	public RefreshHandler handler;

	/**
	 * This constructor used to create a new instance of BookShelfAdapter.
	 * 
	 * @param context
	 */
	@Inject
	public BookShelfAdapter(Context context) {
		recordLoader = new ReadingRecordLoader(context);
		// The handler is built with no Looper argument, so the constructor must run on a thread
		// that has a Looper, normally the main thread.
		handler = new RefreshHandler(context);
		this.context = context;
		this.books = new ArrayList<Book>();

		this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		bookLoader = new DownloadHelper();
		bookLoader.init(context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int resId = R.layout.book_list;
		View v;

		// If no view to re-use, create new view
		if (convertView == null) {
			// Inflated with a null parent; bindView later casts the result to BookView, so the
			// root of book_list must be a BookView.
			v = layoutInflater.inflate(resId, null);
		} else {
			v = convertView;
		}
		// Let the adapter bind data to the view
		bindView(v, context, position);

		return v;
	}

	/**
	 * 利用getView方法对界面中提示的项list_book中的元素进行设置 》核心方法,首先强制转成BookView，然后利用BookView的各setXXX方法进行初始化显示
	 * 
	 * @param view
	 * @param context
	 * @param position
	 */
	public void bindView(View view, Context context, final int position) {
		final Book book = books.get(position);
		// ssid 与 BookShelfFragment.ID 相同的书不在书架中显示
		if (book.getSsid().equals(BookShelfFragment.ID)) {
			// The hidden book is forced to completed 1, so a full bind shows it as completed
			// instead of touching its download state.
			book.setCompleted(1);
			view.setVisibility(View.GONE);
		} else {
			view.setVisibility(View.VISIBLE);
		}

		final BookView bookView = (BookView) view;
		bookView.setBookDao(bookDao);
		bookView.setEventAdapter(eventAdapter);
		final Book showingBook = bookView.getBook();
		// When the reused view already shows this ssid, cover loading and download rebinding are
		// skipped. Progress, the author or label and the delete listener below are still refreshed
		// on every bind.
		if (showingBook == null || !book.ssid.equals(showingBook.ssid)) {
			bookView.setAdjustBookCover(true);
			bookView.setCoverBackground(R.drawable.default_cover_bg);

			// 加载封面图片
			bookView.loadCover(book, null, null);
			bookView.setPosition(position);		
			updateBookState(book, bookView);
		}
		// -1 stays for books that convert to no CBook or are PDZ, PDG or PDF. Other formats start
		// at 0 until a record with pages arrives.
		float progress = -1;

		CBook cBook = BookConverter.toCBook(book);
		if (cBook == null || cBook.getFormat().isPdz() || cBook.getFormat().isPdg()
				|| cBook.getFormat().isPdf()) {
			// 非电子书不使用阅读记录
		} else {
			progress = 0;
			if (recordMap.containsKey(cBook.getSsid())) {
				ReadingRecord record = recordMap.get(cBook.getSsid());
				if (record != null && record.getPageCount() > 0) {
					// The cast to float comes before the division so it isn't integer division.
					// For example, page 30 of 120 gives 30f / 120 * 100 = 25.0.
					progress = (float) record.getPageNumber() / record.getPageCount() * 100f;
				}
			} else {
				// The null placeholder goes in before the asynchronous load starts, so binding the
				// same ssid again does not fire a second load.
				recordMap.put(cBook.getSsid(), null);
				String puid = PlaybackController.getInstance().getPuid(context);
				recordLoader.loadReadingRecord(puid, cBook, recordCallback);
			}
		}

		// Source 12 shows the author and source 13 a fixed label; only other sources display the
		// computed progress.
		if (book.book_source == 12) {
			bookView.setSubjectAuthor(book.author);
		} else if (book.book_source == 13) {
			bookView.setSubjectAuthor("下载章节");
		} else {
			bookView.setProgress(book, progress);
		}

		bookView.setTvLoadSize(View.INVISIBLE);
		bookView.setIvLoading(View.VISIBLE);
		
		// A new click listener is made on each bind, capturing this view and the current position.
		view.findViewById(R.id.tv_bookview_delete).setOnClickListener(new ShelfItemClickListener(this, view, position));
	}

	public void setSelectMode(boolean selectMode) {
	}

	public boolean getSelectMode() {
		return selectMode;
	}

	public void setBookListener(BookClickListener bookListener) {
		this.bookListener = bookListener;
	}

	public void setDataListener(BooksChangeListener dataListener) {
		this.dataListener = dataListener;
	}

	public void setBookViewListener(BookMenuInfo.BookViewCallback listener) {
		this.bookViewListener = listener;
	}

	/*设置BookView的状态，包括下载暂停，下载一半， 正在下载，  下载成功
	 */
	private void updateBookState(final Book book, final BookView bv) {

		// 取得BookView对应的书籍ssid
		Book currentBook = bv.getBook();
		// A recycled view may still be bound to the previous book's running download. Unbinding it
		// first stops that download's progress from drawing over the new book.
		if (currentBook != null) {
			String ssid = String.valueOf(currentBook.ssid);
			// 下载的取消关联
			if (DownloadManager2.isDownloading(ssid)) {
				DownloadManager2.unbindView(ssid, bv);
			}
		}
		// Progress and state are reset before the new book is attached, so nothing from the last
		// book remains visible.
		bv.resetProgress();
		bv.setBook(book);

		bv.setOnBookViewLongClickListener(new ShelfBookViewListener(this));
		bv.resetState();
		// 设置选中状态
		if (selectedBooks != null) {
			// Membership depends on Book's equals and hashCode, since selectedBooks is a Set.
			if (selectedBooks.contains(book)) {
				bv.setBookSelected(true);
			} else {
				bv.setBookSelected(false);
			}
		} else {
			bv.setBookSelected(false);
		}
		String ssid = String.valueOf(book.ssid);
		// 当未完成或者在等待时
		if (book.completed != 1) {
			// A running download is bound to this view and uses color false; anything else uses
			// color true.
			if (DownloadManager2.isDownloading(ssid)) {
				DownloadManager2.bindView(String.valueOf(book.ssid), bv);
				bv.setProgressColor(false);
			} else {
				// Only the in-memory book changes here; the shelf dao is not updated.
				book.completed = 2;
				bv.setProgressColor(true);
			}
			
			// Queued books show the queued state; otherwise bytes so far over total come from the
			// stored file info, or 0 of 0 when there is none.
			if (DownloadManager2.isQueued(ssid)) {
				bv.showQueued(ssid);
			} else {
				// 显示已下载的长度
				DownloadFileInfo fileInfo = DownloadManager2.getFileInfo(bv.getContext(),
						ssid);
				if (fileInfo != null) {
					bv.setDownloadProgress(ssid, context, fileInfo.getExistLen(),
							fileInfo.getTotalLen());
				} else {
					bv.setDownloadProgress(ssid, context, 0L, 0L);
				}
			}
		} else {
			bv.showCompleted();
		}

		// Entries in ActiveCallbacks are cast to ShelfViewHolder and re-attached to this view, so
		// a callback registered for the ssid follows it onto the new view.
		if (ActiveCallbacks.contains(ssid)) {
			BookShelfFragment.ShelfViewHolder holder = (BookShelfFragment.ShelfViewHolder) ActiveCallbacks.get(ssid);
			holder.attach(bv);
		}

	}	

	public void setSelectedBooks(Set<Book> set) {
		this.selectedBooks = set;
	}
	
    /**
     * Scales to the grid item width. When the scaler returns a non-null bitmap, the input is
     * recycled and must not be used again. A null input or a null result returns the input
     * unchanged.
     */
    private Bitmap scaleCover(Bitmap bitmap) {
        int coverWidth = context.getResources().getDimensionPixelSize(R.dimen.grid_item_width);
        if (bitmap != null) {
            Bitmap scaledBitmap = BitmapScaler.scaleToWidth(bitmap, coverWidth);
            if (scaledBitmap != null) {
                bitmap.recycle();
                bitmap = scaledBitmap;
            }
        }

        return bitmap;
    }
    
	public void setEventAdapter(BookMenuInfo.BookMenuActions eventAdapter) {
		this.eventAdapter = eventAdapter;
	}
	
	/**
	 * These static accessors return the adapter's own field objects, so changes made through them
	 * affect the adapter directly.
	 */
	public static Map<String, ReadingRecord> getRecordMapOf(BookShelfAdapter adapter) {
		return adapter.recordMap;
	}
	
	public static RefreshHandler getHandlerOf(BookShelfAdapter adapter) {
		return adapter.handler;
	}
	
	public static List<Book> getBooksOf(BookShelfAdapter adapter) {
		return adapter.books;
	}
	
	public static BookClickListener getBookListenerOf(BookShelfAdapter adapter) {
		return adapter.bookListener;
	}

	public static BookMenuInfo.BookViewCallback getBookViewListenerOf(BookShelfAdapter adapter) {
		return adapter.bookViewListener;
	}
	
	/**
	 * After clearing, the next bind of each ebook requests its reading record again.
	 */
	public void clearRecords() {
		recordMap.clear();
	}
	
	public ImageView coverView;
	public int selectedIndex = -1;

}
