/*
 * Builds the BookSync record that reports a catalogue book for the logged-in user, or returns null
 * when it can't. One lazily created instance is shared through getInstance.
 */
package app.opds.view;

import android.content.Context;

import com.elnoren.bookshelf.dao.BookSync;
import com.fanzhou.bookstore.document.BookInfo;

import app.common.account.DownloadManager;
import app.common.util.StringUtils3;

public class BookSyncFactory {
	public static BookSyncFactory instance;
	public static final BookSyncFactory getInstance() {
		if (instance == null) {
			synchronized (BookSyncFactory.class) {
				if (instance == null) {
					instance = new BookSyncFactory();
				}
			}
		}
		return instance;
	}
	
	public BookSync createBookSync(Context context, BookInfo bookInfo){
		// Null input, no login or a blank book class each yield no sync record.
		if(context == null || bookInfo == null){
			return null;
		}
		if(!DownloadManager.getInstance().isLoggedIn(context)){
			return null;
		}
		
		if(StringUtils3.isBlank(bookInfo.getBookCls())){
			return null;
		}
		
		BookSync bookSync = new BookSync();
		bookSync.setUid(DownloadManager.getInstance().getUid(context));
		// The book class picks the source code: "1" gives 7, "2" gives 6 and "3" gives 8. Any
		// other class returns null.
		if("1".equals(bookInfo.getBookCls())){
			bookSync.setSource(7);
		}else if("2".equals(bookInfo.getBookCls())){
			bookSync.setSource(6);
		}else if("3".equals(bookInfo.getBookCls())){
			bookSync.setSource(8);
		}else{
			return null;
		}
		
		bookSync.setOperate(1);
		bookSync.setKey(bookInfo.getSsnum());
		bookSync.setContent(bookInfo.getJson());
		
		return bookSync;
	}
}
