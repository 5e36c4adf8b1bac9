/*
 * A list adapter over a caller-owned list of keyword strings, each row a single text view. Every
 * row carries its keyword as its tag and sends its clicks to the adapter itself, which forwards
 * the tag to the registered SelectListener.
 */
package app.scholarship.async;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fanzhou.R;

import java.util.List;

/**
 * The keywords searched before, shown under the search box; tapping one hands it to SelectListener.
 */
public class SearchKeywordAdapter extends BaseAdapter implements View.OnClickListener {

	/**
	 * Receives the keyword of the tapped row.
	 */
	public interface SelectListener {
		void onSelected(String text);
	}

	/**
	 * Held by reference, not copied; after changing the list, the caller must call
	 * notifyDataSetChanged for the rows to update.
	 */
	public List<String> keywords;
	public LayoutInflater inflater;
	/**
	 * May be null, in which case taps are ignored.
	 */
	public SelectListener listener;

	public SearchKeywordAdapter(Context context, List<String> keywords) {
		inflater = LayoutInflater.from(context);
		this.keywords = keywords;
	}

	public void setListener(SelectListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return keywords.size();
	}

	@Override
	public Object getItem(int position) {
		return keywords.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// Recycled rows are reused as they are; only the text, tag and click listener are set
		// again for the new position.
		View v = view != null ? view : inflater.inflate(R.layout.list_item_only_text, parent, false);
		TextView text = (TextView) v.findViewById(R.id.tvName);
		text.setText(keywords.get(position));
		// The tag lets onClick find the tapped keyword without keeping track of positions.
		v.setTag(keywords.get(position));
		v.setOnClickListener(this);
		return v;
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			listener.onSelected((String) v.getTag());
		}
	}
}
