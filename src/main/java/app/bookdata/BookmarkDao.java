/*
 * Stores per-book reading positions, bookmarks and fonts in SQLite tables reached through the
 * shared database from BookDatabaseProvider. bookMark rows for a book come in two kinds told apart
 * by title: untitled rows hold the reading position with font settings, written by saveBookmark
 * and read by getPageRecord, while titled rows are the user's bookmarks, added by addBookmark and
 * listed by getBookmarks. Every text value spliced into a WHERE clause or SQL statement goes
 * through quote. Cursor-returning methods hand back an open cursor moved to its first row for the
 * caller to close; the other readers close theirs before returning. The two static methods take a
 * database handle as a parameter instead of using the provider.
 */
package app.bookdata;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.reader.pages.PageTypes;
import app.reader.pages.db.BookDatabaseProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * 书签信息
 * <br>注 
 * <p>       NO options or parms</p>    
 *
 */
public class BookmarkDao {
	/** Quotes a value as an SQL string literal, doubling any single quotes. */
	private static String quote(String value) {
		// String.valueOf turns null into the text null, so a null value becomes the literal
		// 'null', not SQL NULL; O'Neil becomes 'O''Neil'.
		return "'" + String.valueOf(value).replace("'", "''") + "'";
	}

	/**
	 * A null title leaves title and bmType unset, so the row becomes an untitled reading-position
	 * row. Returns the row id from SQLiteDatabase.insert, which is -1 on failure.
	 */
	public long insertBookmarkWithFont(String bookId, String title, int pageType, int pageNo, String remark, int fontSize, String fontName, String readRecord) {
		ContentValues values = new ContentValues();
		values.put("ssid", bookId);
		if(title!=null){
			values.put("title", title);
			values.put("bmType", 1);
		}
		values.put("pageType", pageType);
		values.put("pageNo", pageNo);
		values.put("remark", remark);
		values.put("insertTime", System.currentTimeMillis());
		values.put("updateTime", System.currentTimeMillis());
		values.put("fontNo", fontSize);
		values.put("fontType", fontName);
		values.put("readRecord", readRecord);
		return BookDatabaseProvider.getDatabase().insert("bookMark", null, values);
	}
	
	public String getPageLabel(int pageType) {
		return PageTypes.getPageTypeLabel(pageType);
	}
	
	public Cursor getBookmarks(String bookId) {
		// The ORDER BY sits inside the selection text; because the orderBy argument is null it
		// still ends the built statement and sorts bookmarks oldest first.
		Cursor c = BookDatabaseProvider.getDatabase().query(true, "bookMark", new String[] {"ssid", "title", "pageType", "pageNo", "readRecord", "remark", "insertTime", "updateTime"}, "ssid="
				+ quote(bookId) + " AND title NOT NULL ORDER BY insertTime ASC", null, null, null, null, null);
		
		if (c != null) {
			// moveToFirst returns false on an empty result, but the cursor is still returned; the
			// caller must close it.
			c.moveToFirst();
		}
		return c;
	}
	
	/**
	 * Returns an empty map when the book has no untitled row, otherwise its pageType, pageNo,
	 * fontName, fontSize and readRecord.
	 */
	public Map<String, Object> getPageRecord(String bookId){
		Cursor c = BookDatabaseProvider.getDatabase().query(true, "bookMark", new String[] {"ssid", "title", "pageType", "pageNo", "remark", "fontType", "fontNo", "readRecord"}, "ssid="
				+ quote(bookId) + " AND title IS NULL", null, null, null, null, null);
		
		Map<String, Object> record = new HashMap<String, Object>();
		
		if (c.getCount() > 0) {
			c.moveToFirst();
			
			// Positions 2 and 3 are pageType and pageNo in the projection above.
			record.put("pageType", c.getInt(2));
			record.put("pageNo", c.getInt(3));
			record.put("fontName", c.getString(c.getColumnIndex("fontType")));
			record.put("fontSize", c.getInt(c.getColumnIndex("fontNo")));
			record.put("readRecord", c.getString(c.getColumnIndex("readRecord")));
		}
		c.close();
		return record;
	}	
	
	/**
	 * Returns null when the query throws, otherwise a cursor on the book's titled comments, oldest
	 * timer first.
	 */
	public Cursor getComments(String bookId) {
		Cursor c =null;
		
		try {
			c = BookDatabaseProvider.getDatabase()
				.query(true,
					   "commentTable",
					   new String[] {"ssid", "title", "timer", "publisher"},
					   "ssid=" + quote(bookId) + " AND " +
					   "title NOT NULL ORDER BY timer ASC",
					   null, null, null, null, null);
			
			if (c != null) {
				c.moveToFirst();
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
			System.out.println(ex.getMessage());
		}
		
		return c;
	}
	
	/**
	 * saveBookmark relies on this to choose between updating and inserting the untitled row.
	 */
	public boolean hasUntitledBookmark(String bookId) {
		Cursor c = BookDatabaseProvider.getDatabase().query(true, "bookMark", new String[] {"ssid", "title", "pageType", "pageNo", "remark", "insertTime", "updateTime"}, "ssid="
				+ quote(bookId) + " AND title IS NULL", null, null, null, null, null);
		
		boolean result = c.getCount() > 0;
		c.close();
		return result;
	}
	
	/**
	 * Exact title match within one book; addBookmark uses it to reject duplicate titles.
	 */
	public boolean hasBookmarkTitled(String bookId, String title) {
		Cursor c = BookDatabaseProvider.getDatabase().query(true, "bookMark", new String[] {"ssid", "title", "pageType", "pageNo", "remark", "insertTime", "updateTime"}, "ssid="
				+ quote(bookId) + " AND title=" + quote(title), null, null, null, null, null);
		
		boolean result = c.getCount() > 0;
		c.close();
		return result;
	}

	/**
	 * A null title selects the untitled row with IS NULL, since title=NULL never matches in SQL.
	 */
	public Cursor getBookmark(String bookId, String title) throws SQLException {
		Cursor mCursor=null;
		if(title!=null){
			 mCursor =BookDatabaseProvider.getDatabase().query(true, "bookMark", new String[] {"ssid", 
					 "title","pageType", "pageNo","readRecord", "remark", "insertTime", "updateTime"}, 
					 "ssid=" + quote(bookId) + " AND title=" 
					 + quote(title), null, null, null, null, null);
			Log.d("get bookmark","title is null");
		}else{
			mCursor = BookDatabaseProvider.getDatabase().query(true, "bookMark", new String[] {"ssid", 
					"title","pageType", "pageNo", "readRecord", "remark", "insertTime", "updateTime"},
					"ssid=" + quote(bookId) + " AND title IS NULL", null, null, null,
					null, null);
		}
		
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		
		return mCursor;
	}

	/**
	 * Counts only titled bookmarks on that page; any exception yields false, and closing has its
	 * own try so it cannot replace the result.
	 */
	public boolean hasBookmarkAt(String bookId, int pageType, int pageNo) {
		boolean result = false;
		Cursor c =null;
		
		try {
		c = BookDatabaseProvider.getDatabase().query(true, "bookMark", new String[] {"ssid", 
				 "title","pageType", "pageNo", "remark", "insertTime", "updateTime"}, 
				 "ssid=" + quote(bookId) + " AND pageType=" + pageType +
				 " AND pageNo=" + pageNo + " AND title is not null", null, null, null, null, null);
		 
		 result = c.getCount() > 0;
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (c != null) {
				try {
					c.close();
				} catch (Exception cex) {
					cex.printStackTrace();
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Returns -1 for an empty font name, -2 when the insert throws and 0 on success; an empty
	 * title falls back to the font name.
	 */
	public int insertFont(String fontTitle, String fontName) {
		if (fontName.equals("")) {
			return -1;
		}
		if (fontTitle.equals("")) {
			fontTitle = fontName;
		}
		
		try {
			String sqlcmd = "INSERT INTO bookFont (fontTitle, fontName, insertTime, updateTime) VALUES ("
				+ quote(fontTitle) + ", " + quote(fontName) + ", "  
				+ System.currentTimeMillis() + ", "
				+ System.currentTimeMillis() + ");";
			
			BookDatabaseProvider.getDatabase().execSQL(sqlcmd);
		}
		catch (Exception ex) {
			return -2;
		}
		
		return 0;
	}
	
	public long addBookmark(String bookId, String title, int pageType, int pageNo, String readRecord, String remark) {
		if (title.equals("")) {
			// For page 12 this gives the page type's label, a space and 第12页.
			title = getPageLabel(pageType) + " " + formatPageNumber(pageNo);
		}
		
		boolean has = hasBookmarkTitled(bookId, title);	
		if (has) {
			// -2 marks a duplicate title; otherwise the result is the insert's row id, or -1 if
			// the insert fails.
			return -2;
		}
		
		ContentValues values = new ContentValues();
		values.put("ssid", bookId);
		values.put("title", title);
		values.put("pageType", pageType);
		values.put("pageNo", pageNo);
		values.put("remark", remark);
		values.put("bmType", 1);
		values.put("readRecord", readRecord);
		values.put("insertTime", System.currentTimeMillis());
		values.put("updateTime", System.currentTimeMillis());
		
		return BookDatabaseProvider.getDatabase().insert("bookMark", null, values);
	}

	public boolean deleteTitledBookmarks(String bookId) {
		// NULL<>'' is not true in SQL, so the untitled reading-position row survives and only rows
		// with a non-empty title go.
		return BookDatabaseProvider.getDatabase().delete("bookMark", "ssid=" + quote(bookId) + " AND title<>''", null) > 0;
	}
	
	public static void resetFontSize(SQLiteDatabase db) {
		// Sets fontNo to 4 on every bookMark row of every book.
		String sqlcmd = "UPDATE bookMark SET fontNo=4";
		db.execSQL(sqlcmd);
	}
	
	public static void insertDefaultFont(SQLiteDatabase db) {
		// fontDefault=1 marks this row as the one getDefaultFont finds.
		String sqlcmd = "INSERT INTO " 
			+ "bookFont ("
			+ "fontTitle, fontName, "
			+ "fontDefault, "
			+ "insertTime, updateTime)"
			+ " VALUES ('黑体', 'simhei.ttf', "
			+ "1, "
			+ System.currentTimeMillis() + ", " + System.currentTimeMillis() + ");";
		db.execSQL(sqlcmd);
	}
	
	public String formatPageNumber(int page) {
		return String.format("第%d页", page);
	}
	
	public boolean deleteBookmarkAt(String bookId, int pageType, int pageNo) {
		// Title is not part of the condition, so titled and untitled rows on that page are both
		// deleted.
		return BookDatabaseProvider.getDatabase().delete("bookMark", "ssid=" + quote(bookId) + " AND "
				+ "pageType=" + pageType + " AND "
				+ "pageNo=" + pageNo, null) > 0;

	}
	
	public boolean deleteBookmarkTitled(String bookId, String title) {
		return BookDatabaseProvider.getDatabase().delete("bookMark", "ssid=" + quote(bookId) + " AND "
				+ "title=" + quote(title), null) > 0;
	}

	public boolean deleteBookmarks(String bookId) {
		// Removes all of the book's rows, reading position included.
		return BookDatabaseProvider.getDatabase().delete("bookMark", "ssid=" + quote(bookId), null) > 0;
	}

	public boolean updateBookmarkTitle(String bookId, String title, String newTitle) {
		ContentValues args = new ContentValues();
		args.put("title", newTitle);
		args.put("updateTime", System.currentTimeMillis());
		
		// A null old title renames the untitled reading-position row instead of a bookmark.
		return updateBookmark(bookId, title, args);
	}
	
	/**
	 * True when at least one row changed; a null title targets untitled rows via IS NULL.
	 */
	public boolean updateBookmark(String bookId, String title, ContentValues args) {
		if (title != null) {
			return BookDatabaseProvider.getDatabase().update("bookMark", args, "ssid=" + quote(bookId)
					+ " AND title=" + quote(title), null) > 0;
		}
		else {
			return BookDatabaseProvider.getDatabase().update("bookMark", args, "ssid=" + quote(bookId) + " AND title IS NULL", null) > 0;
		}
	}
	
	/**
	 * Keeps the reading position in untitled rows: existing ones are updated in place, leaving
	 * insertTime unchanged, otherwise one is inserted through insertBookmarkWithFont with a null
	 * title.
	 */
	public boolean saveBookmark(String bookId, int pageType, int pageNo, int fontNo, String fontName, String readRecord) {
		ContentValues args = new ContentValues();
		args.put("ssid", bookId);
		args.put("pageType", pageType);
		args.put("pageNo", pageNo);
		args.put("remark", "");
		args.put("updateTime", System.currentTimeMillis());
		args.put("fontNo", fontNo);
		args.put("fontType", fontName);
		args.put("readRecord", readRecord);
		
		if (hasUntitledBookmark(bookId)) {
			return updateBookmark(bookId, null, args);
		}
		else {
		
			return insertBookmarkWithFont(bookId, null, pageType, pageNo, "", fontNo, fontName, readRecord) > 0;
		}
	}

	/**
	 * Returns title and name of the first fontDefault=1 row, or an empty map when there is none.
	 */
	public Map<String, Object> getDefaultFont() {
		Cursor c = BookDatabaseProvider.getDatabase().query(true, "bookFont", new String[] 
						{"fontTitle", "fontName"},
						"fontDefault = 1",
						null, null, null, null, null) ;
		Map<String, Object> uri = new HashMap<String, Object>();
		
		if (c.getCount() > 0) {
			c.moveToFirst();
			
			uri.put("title", c.getString(0));
			uri.put("name", c.getString(1));
		}
		c.close();
		return uri;
	}

}
