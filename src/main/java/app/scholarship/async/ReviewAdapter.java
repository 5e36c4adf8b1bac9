/*
 * List adapter for book reviews in which each row shows the reviewer's name and the review text,
 * reusing rows through a view holder kept in the row's tag.
 */
package app.scholarship.async;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fanzhou.R;
import com.fanzhou.scholarship.document.BookReview;

import java.util.List;

public class ReviewAdapter extends BaseAdapter {

	public Context context;
	public List<BookReview> reviews;
	public int layoutRes;
	public LayoutInflater inflater;
	
	public ReviewAdapter(Context context, List<BookReview> reviews) {
		// The two-argument constructor uses the default review row layout.
		this(context, reviews, R.layout.book_review_list_item);
	}
	
	public ReviewAdapter(Context context, List<BookReview> reviews, int layoutId){
		this.context = context;
		this.reviews = reviews;
		this.layoutRes = layoutId;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return reviews.size();
	}

	@Override
	public Object getItem(int position) {
		return reviews.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row id is 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ReviewViewHolder holder = null;
		View view = convertView;
		// A row is inflated and its holder filled only when no recycled view is given; otherwise
		// the holder from the tag is used.
		if(view==null){
			holder = new ReviewViewHolder();
			view = inflater.inflate(layoutRes, null);
			holder.title = (TextView) view.findViewById(R.id.tvTitle);
			holder.detail = (TextView) view.findViewById(R.id.tvDetail);
			view.setTag(holder);
		}
		holder = (ReviewViewHolder) view.getTag();
		
		BookReview review = reviews.get(position);
		// A null or empty username falls back to the user id, turned into text by string
		// concatenation, so the title line is never left with a previous row's name.
		if(review.getUsername()==null || review.getUsername().equals("")){
			holder.title.setText(review.getUserId()+"");
		}else{
			holder.title.setText(review.getUsername());
		}
		// An empty or null detail clears the text view, so a recycled row does not show
		// another review's text.
		if(review.getDetail()!=null && !review.getDetail().equals("")){
			holder.detail.setText(review.getDetail());
		}else{
			holder.detail.setText("");
		}
		return view;
	}
	class ReviewViewHolder{
		public TextView title;
		public TextView subtitle;
		public TextView detail;
	}
}
