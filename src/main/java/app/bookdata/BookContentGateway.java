/*
 * Reads and writes book records through the app's content resolver, addressing one record by
 * appending its id to the single-book URI and the whole table through the books URI. hasBook is
 * the shared existence check: insertBook writes only when it reports false and updateBook only
 * when it reports true, so each write costs one query first. getBook copies selected columns of
 * the first matching row into a map with lowercase keys. Query failures are caught and reported as
 * false or null rather than thrown.
 */
package app.bookdata;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.reader.pages.BookDbUris;

import com.elnoren.reader.pdz.bean.Book;
import com.elnoren.reader.pdz.document.BookMeta;

import java.util.HashMap;
import java.util.Map;

/**
 * 用于获取数据库中书籍内容是否存在的查询，存储等
 * 
 * <br>注 
 * <p>       constructed param:上下文环境</p>
 * <p>       {@link Book}</p>
 *
 */
public class BookContentGateway {
	   /**
	    * Taken once from the constructor's context and used by every method here.
	    */
	   public ContentResolver resolver;
	    
	    public BookContentGateway(Context context) {
	        this.resolver = context.getContentResolver();
	    }
	    
	    /**
	     * Returns true only when the query on the id-appended URI yields at least one row; a null
	     * cursor or any exception gives false, and the cursor is closed on every path.
	     */
	    public boolean hasBook(String id) {
	        boolean ret = false;
	        Cursor cursor = null;
	        try{
	        	  Uri uri = Uri.withAppendedPath(BookDbUris.getBookUri(), id);
	              cursor = resolver.query(uri, null, null, null, null);
	              if(cursor != null){
	            	   // On a fresh cursor moveToNext moves to the first row, so an empty result
	            	   // gives false.
	            	   ret = cursor.moveToNext();
	              }
	        } catch (Exception e) {
	        	// a failed lookup counts as "not stored"
	        	ret = false;
	        } finally {
	              if (cursor != null) {
	                  cursor.close();
	              }
	        }
	      
	        return ret;
	    }
	    
	    public boolean insertBook(Book book) {

	        // A record whose ssId already exists makes this return false without touching the
	        // stored row.
	        if (!hasBook(book.ssId)) {
	            ContentValues values = new ContentValues();

	            BookMeta metaData = book.metaData;
	            // Without metadata the row gets only the fields set below, with no title, author
	            // or page count.
	            if (metaData != null) {
	                values.put("title", metaData.title);
	                values.put("author", book.metaData.author);
	                values.put("subject", book.metaData.subject);
	                values.put("publisher", book.metaData.publisher);
	                values.put("publishdate", book.metaData.publishdate);
	                values.put("pageNum", Integer.valueOf(book.metaData.pageNum));
	            }
	            values.put("_id", book.ssId);
	            values.put("startPage", Integer.valueOf(book.startPage));
	            values.put("bookType", Integer.valueOf(book.bookType));
	            values.put("bookPath", book.bookPath);
	            values.put("bookSource", Integer.valueOf(book.book_source));
	            // A null cover is left out of the values rather than stored as null.
	            if(book.cover!=null)
	            	values.put("cover", book.cover);
	            
	            values.put("md5", book.md5);
	            values.put("pageUrl", book.pageUrl);
	        	try {
	        		resolver.insert(BookDbUris.getBooksUri(), values);
	        		
	        		return true;
	        	} catch (IllegalArgumentException ilae) {
	        		ilae.printStackTrace();
	        	}
	        	
	        }
	        return false;
	    }
	    
	    public boolean updateBook(Book book) {

	        // A missing ssId returns false; this never inserts a new record.
	        if (hasBook(book.ssId)) {
	            ContentValues values = new ContentValues();

	            values.put("title", book.title);
	            BookMeta metaData = book.metaData;
	            if (metaData != null) {
	                values.put("author", metaData.author);
	                values.put("subject", book.metaData.subject);
	                values.put("publisher", book.metaData.publisher);
	                values.put("publishdate", book.metaData.publishdate);
	            }
	           
	            values.put("_id", book.ssId);
	            // The page count here comes from endPage, whereas insertBook takes it from
	            // metaData.pageNum.
	            values.put("pageNum", Integer.valueOf(book.endPage));
	            values.put("startPage", Integer.valueOf(book.startPage));
	            values.put("bookType", Integer.valueOf(book.bookType));
	            values.put("bookPath", book.bookPath);
	            values.put("bookSource", Integer.valueOf(book.book_source));
	            if(book.cover!=null)
	            	values.put("cover", book.cover);
	            values.put("md5", book.md5);
	            values.put("pageUrl", book.pageUrl);
	            try {
	            	 Uri uri = Uri.withAppendedPath(BookDbUris.getBookUri(), String.valueOf(book.ssId));
	                // True is returned whenever update does not throw, whatever row count it
	                // reports.
	                resolver.update(uri, values, null, null);
	                return true;
	            } catch(Exception ex) {
	                ex.printStackTrace();
	            }
	        }
	           
	        return false;
	    }
	    
	    /**
	     * Returns null when no row matches, the cursor is null or the query throws; otherwise a
	     * map keyed ssid, title, author, booktype, bookpath, md5 and pageurl.
	     */
	    public Map<String, Object> getBook(String id) {
	    	   Map<String, Object> book = null;
	    	   Cursor cursor = null;
	           try {
	        	   Uri uri = Uri.withAppendedPath(BookDbUris.getBookUri(), String.valueOf(id));
	               cursor = resolver.query(uri, null, null, null, null);
	               if(cursor != null){
	            	   if(cursor.moveToNext()){
	            		 book = new HashMap<String, Object>();
		                 book.put("ssid", cursor.getString(cursor.getColumnIndex("_id")));
		                 book.put("title", cursor.getString(cursor.getColumnIndex("title")));
		                 book.put("author", cursor.getString(cursor.getColumnIndex("author")));
		                 
		                 // bookType is read as an int, so the map holds an Integer under booktype
		                 // while the other values are Strings.
		                 book.put("booktype", cursor.getInt(cursor.getColumnIndex("bookType")));
		                 book.put("bookpath", cursor.getString(cursor.getColumnIndex("bookPath")));
		                 book.put("md5", cursor.getString(cursor.getColumnIndex("md5")));
		                 book.put("pageurl", cursor.getString(cursor.getColumnIndex("pageUrl")));
	            	 }
	               }
	           } catch (Exception e) {
	        	   // a failed read yields no record at all
	        	   book = null;
	           } finally {
	        	   if (cursor != null) {
	        		   cursor.close();
	        	   }
	           }
	           return book;
	    }
	    
}
