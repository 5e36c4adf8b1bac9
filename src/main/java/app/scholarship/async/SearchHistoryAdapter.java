/*
 * List adapter for search history in which each row shows a record's key and a delete icon.
 * Tapping the icon passes that row's record, through a per-row click listener, to the delete
 * listener registered on this adapter. If no listener is registered the tap does nothing.
 */
package app.scholarship.async;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fanzhou.R;

import java.util.List;

import scholarship.model.KeyedRecord;

public class SearchHistoryAdapter extends BaseAdapter {

	public DeleteListener listener = null;
	public List<KeyedRecord> keywords;
	public LayoutInflater inflater;

	public SearchHistoryAdapter(Context context, List<KeyedRecord> keywords) {
		inflater = LayoutInflater.from(context);
		this.keywords = keywords;
	}

	/**
	 * The click listener reads the delete listener through this accessor when the tap happens, so
	 * a listener set after rows are bound still receives deletes.
	 */
	public static DeleteListener getListener(SearchHistoryAdapter adapter) {
		return adapter.listener;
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
		// Every row id is 0.
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		KeywordViewHolder holder = null;
		View v = view;
		if (v == null) {
			holder = new KeywordViewHolder();
			v = inflater.inflate(R.layout.search_history_keyword_item, null);
			holder.text = (TextView) v.findViewById(R.id.text);
			holder.deleteButton = (ImageView) v.findViewById(R.id.img_delete);
			holder.image = (ImageView) v.findViewById(R.id.image);
			v.setTag(holder);
		}
		holder = (KeywordViewHolder) v.getTag();

		final KeyedRecord keyword = keywords.get(position);
		// A new click listener is attached on every bind, so the icon on a recycled row deletes
		// the record it now shows, not the one the row was first built for.
		holder.deleteButton.setOnClickListener(new SearchHistoryDeleteListener(this, keyword));
		holder.text.setText(keyword.getKey());
		return v;
	}

	public final class KeywordViewHolder {
		public TextView text;
		public ImageView image = null;
		public ImageView deleteButton = null;
	}

	public void setListener(DeleteListener listener) {
		this.listener = listener;
	}

	public interface DeleteListener {
		void onDelete(KeyedRecord keyword);
	}
}
