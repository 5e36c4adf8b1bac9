/*
 * List adapter that shows one row per map. Each row takes the category object stored under the
 * categoryInfo key and writes its getMagname() value into the row title. A recycled row view and
 * its tagged holder are reused when the list passes them back. The layout defaults to a text-only
 * row unless another is given.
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
import com.fanzhou.scholarship.document.JourCategoryInfo;

import java.util.List;
import java.util.Map;

public class JourCategoryAdapter extends BaseAdapter {
    public LayoutInflater inflater;
    public List<Map<String, Object>> items;
    public int layoutRes;

    /**
     * Whatever layout is used must still contain the three view ids that getView looks up.
     */
    public JourCategoryAdapter(Context context, List<Map<String, Object>> items) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.layoutRes = R.layout.list_item_only_text;
    }

    public JourCategoryAdapter(Context context, List<Map<String, Object>> items,
                               int layoutRes) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.layoutRes = layoutRes;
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
    public long getItemId(int id) {
        return 0;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its views are found once, then stored as the tag so recycled
        // rows skip the lookups.
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = inflater.inflate(layoutRes, null);
            holder.cateImage = (ImageView) convertView.findViewById(R.id.ivCateImg);
            holder.title = (TextView) convertView.findViewById(R.id.tvName);
            holder.rightIcon=(ImageView)convertView.findViewById(R.id.ivRight);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.cateImage.setVisibility(View.VISIBLE);
        holder.rightIcon.setVisibility(View.GONE);
        // Each map must hold a category under categoryInfo, or the cast or the getMagname call
        // fails.
        JourCategoryInfo category = (JourCategoryInfo) items.get(position).get("categoryInfo");
        holder.title.setText(category.getMagname());
        return convertView;
    }

    public final class ViewHolder {
        public ImageView cateImage;
        public TextView title;
        public ImageView rightIcon;
    }
}
