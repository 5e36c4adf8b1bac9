/*
 * Binds a list of BookInfo records to catalogue rows that show a title, an author, a locally
 * cached cover and a download indicator. The shelf DAO decides each row's indicator: the book is
 * already on the shelf and finished, still downloading, being fetched according to the record's
 * state, or available to download. Taps on the indicator go through ItemDownloadClickListener to
 * the BookClickCallback set with setItemClickListener, so that callback must be set before a row
 * can be tapped.
 */
package app.opds.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elnoren.dao.SqliteShelfDao;
import com.elnoren.document.Book;
import com.fanzhou.R;
import com.fanzhou.bookstore.document.BookInfo;

import java.util.List;

import base.util.StringUtil;
import app.cover.dao.ShelfDao;
import app.common.image.loader.ImageLoader;
import app.common.image.loader.ImageSize;
import app.common.file.FileUtils2;
import app.common.util.Base64Codec;
import app.common.util.DisplayUtils;

public class BookInfoAdapter extends BaseAdapter {
	public Context context;
	public LayoutInflater inflater;
	public ImageLoader imageLoader = ImageLoader.getInstance();
	public List<BookInfo> books;
	/**
	 * Can be null, and findLocalBook then treats every book as not on the shelf.
	 */
	public ShelfDao bookDao;
	
	public BookClickCallback itemClickListener;
	
	public BookInfoAdapter(Context context, List<BookInfo> books, ShelfDao bookDao){
		this.books = books;
		this.context = context;
		this.bookDao = bookDao;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
		// Ids are just positions, so they change whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Child views are inflated and looked up only for a new row. Recycled rows reuse the
		// ViewHolder stored in the tag, so every field set below must be reset on each bind.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.book_store_catagory_item,	null);
			holder.title = (TextView) convertView.findViewById(R.id.tvTitle);
			holder.author = (TextView) convertView.findViewById(R.id.tvAutor);
			holder.cover = (ImageView) convertView.findViewById(R.id.book_cover);
			holder.downloadState = (ImageView) convertView.findViewById(R.id.ivDownloadState);
			holder.progress = (ProgressBar) convertView.findViewById(R.id.pbDownload);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		BookInfo info = books.get(position);
		if (info != null) {
			holder.title.setText(info.getTitle());
			holder.author.setText("作者:" + info.getAuthor());
			
			String coverUrl = info.getBookCover();
			// Without a cover URL the cover is cleared so a recycled row shows no earlier image.
			if(coverUrl != null){
				// The cover is read from a local file named by the Base64 file-name encoding of
				// the cover URL, and it is decoded at 62 by 86 dp.
				String coverPath = FileUtils2.getPath(String.valueOf(Base64Codec
						.encodeFileName(coverUrl)));
				Bitmap coverBmp = imageLoader.loadBitmap(coverPath, new ImageSize(DisplayUtils.dp2px(context, 62.0F), DisplayUtils.dp2px(context, 86.0F)));
		        if(coverBmp != null){
		        	holder.cover.setImageBitmap(coverBmp);
		        }else{
		        	holder.cover.setImageBitmap(null);
		        }
			}else{
				holder.cover.setImageBitmap(null);
			}
			
			// The progress bar starts hidden and is shown only for a record that is not on the
			// shelf and has state 1.
			holder.progress.setVisibility(View.INVISIBLE);
			// With neither an ssnum nor a dxid, the book can't be matched on the shelf, so the
			// indicator is hidden.
			if(TextUtils.isEmpty(info.getSsnum()) && TextUtils.isEmpty(info.getDxid())){
				holder.downloadState.setVisibility(View.INVISIBLE);
			}else{
				holder.downloadState.setVisibility(View.VISIBLE);
				Book book = findLocalBook(info.getSsnum(), info.getDxid());
				if (book != null) {
					// A book already on the shelf can't be tapped again. A completed value of 1
					// shows the finished icon, and any other value shows the in-progress icon.
					holder.downloadState.setEnabled(false);
					if (book.getCompleted() == 1) {
						holder.downloadState
								.setImageResource(R.drawable.opds_downloaded);
					} else {
						holder.downloadState
								.setImageResource(R.drawable.book_offline_downloading);
					}
				} else {
					if(info.getState()==1){
						holder.downloadState.setVisibility(View.INVISIBLE);
						holder.progress.setVisibility(View.VISIBLE);
					}else{
						holder.downloadState.setImageResource(R.drawable.opds_download);
						holder.downloadState.setEnabled(true);
					}
				}
			}

			// A new listener is set on every bind so that a recycled row reports the record it now
			// shows.
			holder.downloadState
					.setOnClickListener(new ItemDownloadClickListener(this, info));
		}
		return convertView;
	}

	class ViewHolder {
		public TextView title;
		public TextView author;
		public ImageView cover;
		public ImageView downloadState;// 下载状态
		public ProgressBar progress;
	}

	/**
	 * Looks the book up by dxid first, then by ssnum when the dxid is null or not on the shelf.
	 * Returns null when neither matches or when there is no DAO.
	 */
	private Book findLocalBook(String ssnum, String dxid) {
		Book book = null;
		if(bookDao != null){
			if (dxid != null && bookDao.isExist(dxid)) {
				book = bookDao.get(dxid, SqliteShelfDao.BOOK_INFO_MAPPER);
			} else if (!StringUtil.isEmpty(ssnum) && bookDao.isExist(ssnum)) {
				book = bookDao.get(ssnum, SqliteShelfDao.BOOK_INFO_MAPPER);
			}
		}
		return book;
	}
	
	public void setItemClickListener(BookClickCallback listener){
		itemClickListener = listener;
	}
	
	public static BookClickCallback getItemClickListener(BookInfoAdapter adapter){
		return adapter.itemClickListener;
	}
	
	interface BookClickCallback {
		void onBookClick(BookInfo book);
	}
}
