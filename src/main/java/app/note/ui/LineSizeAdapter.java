/*
 * Supplies the rows of a line-width picker. Each item map holds an Integer under "lineSize", and
 * each row shows a colored bar whose minimum height is that size, plus a "<n> px" label. Rows are
 * recycled through a LineSizeHolder kept in the view tag. Layout, id and color resources are
 * looked up by name through ResourceUtil.
 */
package app.note.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.ResourceUtil;

import java.util.List;
import java.util.Map;

/**
* 直线线宽设置页面Adapter
*/
public class LineSizeAdapter extends BaseAdapter {

	public Context context;

	public List<Map<String, Object>> items;

	public LayoutInflater inflater; // 视图容器

	public LineSizeAdapter(Context context, List<Map<String, Object>> items) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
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
	public long getItemId(int arg0) {
		// Every row reports id 0, so ids cannot tell items apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LineSizeHolder holder = null;
		View view = null;

		// Child views are inflated and looked up only for new rows. Recycled rows take the holder
		// from their tag, so the tag must be set whenever a row is inflated.
		if (convertView == null) {
			holder = new LineSizeHolder();
			view = inflater.inflate(ResourceUtil.getResourceId(context, "layout", "book_note_line_size_list_item"), null);
			holder.thumbnail = (ImageView)view.findViewById(ResourceUtil.getResourceId(context, "id", "note_iv_line_size"));
			holder.sizeText = (TextView)view.findViewById(ResourceUtil.getResourceId(context, "id", "note_tv_line_size"));
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (LineSizeHolder) view.getTag();
		}

		// Unboxing throws if the item has no "lineSize". For example, 3 gives a bar at least 3
		// pixels tall labeled "3 px".
		int lineSize = (Integer) items.get(position).get("lineSize");

		holder.thumbnail.setBackgroundColor(context.getResources().getColor(ResourceUtil.getResourceId(context, "color", "saddle_brown")));
		// The color, height and label are set on every bind, so a recycled row shows the current
		// item's size and not the previous one.
		holder.thumbnail.setMinimumHeight(lineSize);
		holder.sizeText.setText(lineSize + " px");

		return view;
	}

	public final class LineSizeHolder {

		public ImageView thumbnail;
		public TextView sizeText;
	}
}
