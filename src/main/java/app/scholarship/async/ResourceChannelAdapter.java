/*
 * List adapter for a resource channel, where each row is a map whose "hotBook" entry holds the
 * book to show. The channel type stored by setChannelType decides how a row is bound: books show
 * author and ISBN, while journals and newspapers show ISSN and publication period and hide the
 * add-to-shelf button. getView recycles rows through a view holder and passes binding to bindItem,
 * which uses loadCover to show a cover from a local file.
 */
package app.scholarship.async;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fanzhou.R;
import com.fanzhou.scholarship.document.BookInfo;
import com.fanzhou.scholarship.ui.ResourceChannelActivity;

import java.io.File;
import java.util.List;
import java.util.Map;

import lib.core.image.loader.ImageLoader;
import lib.core.storage.FileUtils2;
import app.common.util.StringUtils3;

public class ResourceChannelAdapter extends BaseAdapter {

	public Context context;
	public LayoutInflater inflater;
	public List<Map<String, Object>> items;
	public int layoutRes;
	/**
	 * Rows are bound only when this matches TYPE_BOOK, TYPE_JOURNAL or TYPE_NEWSPAPER; with any
	 * other value a recycled view keeps its earlier contents.
	 */
	public int channelType = 0;
	public ImageLoader imageLoader = ImageLoader.getInstance();

	public SelectionListener listener;

	
	/**
	 * The caller chooses the row layout; the two-argument constructor uses the default channel row
	 * layout.
	 */
	public ResourceChannelAdapter(Context context, List<Map<String, Object>> items, int layoutId){
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.items = items;
		this.layoutRes = layoutId;
	}
	
	public ResourceChannelAdapter(Context context, List<Map<String, Object>> items) {
		this(context, items, R.layout.resources_channel_list_item);
	}
	
	public void setChannelType(int type){
		this.channelType = type;
	}
	
	public int getChannelType(){
		return channelType;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row id is 0.
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder = null;
		View v = view;
		// The holder is built and stored in the tag only for a newly inflated row; a recycled row
		// reuses the holder already in its tag.
		if (v == null) {
			holder = new ViewHolder();
			v = inflater.inflate(layoutRes, null);
			holder.cover = (ImageView) v.findViewById(R.id.ivCover);
			holder.title = (TextView) v.findViewById(R.id.tvTitle);
			holder.author = (TextView) v.findViewById(R.id.tvAuthor);
			holder.detail = (TextView) v.findViewById(R.id.tvYear);
			holder.addToShelf = (Button) v.findViewById(R.id.btnAddToShelf);
			v.setTag(holder);
		}
		holder = (ViewHolder) v.getTag();

		bindItem(holder, position);

		return v;
	}

	private void bindItem(ViewHolder holder, int position) {
		if(items==null){
			return;
		}
		
		Map<String, Object> tempMap = items.get(position);		
		// The cast expects a BookInfo under "hotBook"; any other type stored there throws
		// ClassCastException. A missing entry leaves the row unbound.
		BookInfo book = (BookInfo) tempMap.get("hotBook");
		if(book==null){
			return;
		}
		
		if(getChannelType() == ResourceChannelActivity.TYPE_BOOK){
			holder.title.setText(book.getTitle());
			holder.author.setText("作者：" + book.getAuthor());
			// A null or empty ISBN hides the detail line; otherwise the line is shown with the
			// ISBN label.
			if (book.getIsbn() == null || book.getIsbn().equals("")) {
				holder.detail.setVisibility(View.GONE);
			} else {
				holder.detail.setVisibility(View.VISIBLE);
				holder.detail.setText("ISBN：" + book.getIsbn());
			}	
			loadCover(book, holder, getChannelType());
			
		} else if(getChannelType()==ResourceChannelActivity.TYPE_JOURNAL){
			holder.title.setText(book.getTitle());
			holder.author.setText("ISSN：" + book.getIssn());
			
			if(!StringUtils3.isEmpty(book.getPeriod())){
				holder.detail.setText("出版周期：" + book.getPeriod());
				holder.detail.setVisibility(View.VISIBLE);
			}else{
				holder.detail.setVisibility(View.GONE);
			}
			holder.addToShelf.setVisibility(View.GONE);
			
			loadCover(book, holder, getChannelType());
		} else if(getChannelType() == ResourceChannelActivity.TYPE_NEWSPAPER){
			holder.title.setText(book.getTitle());
			holder.author.setText("ISSN：" + book.getIssn());
			
			if (!StringUtils3.isEmpty(book.getPeriod())) {
				holder.detail.setText("出版周期：" + book.getPeriod());
				holder.detail.setVisibility(View.VISIBLE);
			} else {
				holder.detail.setVisibility(View.GONE);
			}
			holder.addToShelf.setVisibility(View.GONE);
			
			loadCover(book, holder, getChannelType());
		}
	}

	public final class ViewHolder {
		public TextView title;
		public TextView author;
		public TextView detail;
		public ImageView cover;
		public Button addToShelf;
	}

	/**
	 * The cover id depends on the type: dxid for books, magid for journals and npid for
	 * newspapers, and it is mapped to a local path. A bitmap is loaded only if that path is
	 * non-empty and the file exists. If a bitmap is found it is shown on the cover background;
	 * otherwise the view gets the loading placeholder background and its image is cleared, so a
	 * recycled row drops its old cover.
	 */
	private void loadCover(final BookInfo book, ViewHolder holder, int type) {
		Bitmap bitmap = null;
		String imgPath = null;
		if (type==ResourceChannelActivity.TYPE_BOOK) {//book
			imgPath = FileUtils2.getCoverPath(book.getDxid());
		}
		if(type==ResourceChannelActivity.TYPE_JOURNAL){//mag
			imgPath = FileUtils2.getCoverPath(book.getMagid());
		}
		if(type==ResourceChannelActivity.TYPE_NEWSPAPER){//news
			imgPath = FileUtils2.getCoverPath(book.getNpid());
		}
		
		if (!StringUtils3.isEmpty(imgPath)) {
			File file = new File(imgPath);
			if (file.exists()) {
				// The loader is given the file as a file URI string.
				bitmap = imageLoader.loadBitmap(Uri.fromFile(file).toString());
			}
		}
		if (bitmap != null) {
			holder.cover.setImageBitmap(bitmap);
			holder.cover.setBackgroundResource(R.drawable.book_cover_bg);
		} else {
			holder.cover.setBackgroundResource(R.drawable.book_loading_cover);
			holder.cover.setImageDrawable(null);
		}
	}

	public SelectionListener getListener() {
		return listener;
	}

	public void setListener(SelectionListener listener) {
		this.listener = listener;
	}


	/**
	 * Callback that receives a selected text.
	 */
	public interface SelectionListener{
		void onSelected(String text);
	}
}
