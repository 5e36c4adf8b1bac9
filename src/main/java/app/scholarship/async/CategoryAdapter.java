/*
 * List adapter that shows each category's name in a text-only row and reuses recycled rows through
 * a view holder kept in the row's tag.
 */
package app.scholarship.async;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fanzhou.R;
import com.fanzhou.scholarship.document.CateInfo;

import java.util.List;

public class CategoryAdapter extends BaseAdapter {

	public List<CateInfo> categories;
	public int layoutRes;
	public LayoutInflater inflater;

	public CategoryAdapter(Context context, List<CateInfo> categories) {
		this.categories = categories;
		inflater = LayoutInflater.from(context);
		this.layoutRes = R.layout.list_item_only_text;
	}

	@Override
	public int getCount() {
		return categories.size();
	}

	@Override
	public Object getItem(int position) {
		return categories.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		CategoryViewHolder holder = null;
		// A row is inflated and its holder built only when no recycled view is passed in;
		// otherwise the holder already stored in the tag is reused.
		if (v == null) {
			holder = new CategoryViewHolder();
			v = inflater.inflate(layoutRes, null);
			holder.name = (TextView) v.findViewById(R.id.tvName);
			v.setTag(holder);
		}
		holder = (CategoryViewHolder) v.getTag();

		CateInfo category = categories.get(position);
		// The name is set on every call, so a recycled row shows the category at its new position.
		holder.name.setText(category.getName());

		return v;
	}

	public final class CategoryViewHolder {

		public TextView name;
	}
}
