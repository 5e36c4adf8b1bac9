/*
 * Describes what a long-pressed shelf book carries for its context menu: where the book sits in
 * the shelf, adapter, folder and page, plus its BookView. It also fixes action codes 0 to 5 for
 * the menu entries and declares the callbacks the menu layer uses to open books, show download
 * states and close or refresh.
 */
package app.bookshelf;

import android.view.ContextMenu;

import com.elnoren.bookshelf.BookView;
import com.elnoren.document.Book;

/**
 *
 * 内容：书架长按图书菜单信息
 *
 */
public interface BookMenuInfo extends ContextMenu.ContextMenuInfo {

	public int getMenuGroup();

	/**
	 * 在书架中的位置
	 */
	public int getSortOrder();

	/**
	 * 书在Adapter中的位置
	 */
	public int getBookPosition();

	/**
	 * 所在文件夹id
	 */
	public int getFolderId();

	/**
	 * 所在书架属于第几页
	 */
	public int getShelfPage();

	public int getMenuIndex();

	public BookView getBookView();
	
	// ////////////////// 事件动作的定义
	// 阅读
	public final static int ACTION_READ = 0;
	// 查看
	public final static int ACTION_DETAIL = 1;
	// 分享
	public final static int ACTION_SHARE = 2;
	// 下载
	public final static int ACTION_DOWNLOAD = 3;
	// 置顶
	public final static int ACTION_TOP = 4;
	// 删除
	public final static int ACTION_DELETE = 5;

	// ////////////////// 定义书籍菜单层事件适配器接口
	public interface BookMenuActions {
		/**
		 * Listeners added here receive onPrepared and onReleased through ViewStateListener.
		 */
		public void addStateListener(ViewStateListener listener);

		public void removeStateListener(ViewStateListener listener);

		public void openBook(Book book);

		public void openBookWithFlag(Book book, boolean group);

		/**
		 * The three state methods take the book's ssid as a String together with the BookView to
		 * update.
		 */
		public void showCompleteState(String ssid, BookView view);

		public void showPauseState(String ssid, BookView view);

		public void showDownloadProgress(String ssid, BookView view);

		public void onClose();

		public void onRefresh();
	}

	// ////////////////// 监听器

	public interface ViewStateListener {
		public void onPrepared();

		public void onReleased();
	}

	/**
	 * BookShelfAdapter stores an implementation of this callback as bookViewListener, and
	 * BookViewOpenListener is one such implementation.
	 */
	public interface BookViewCallback {
		public void onBookView(BookView bookView);
	}
}
