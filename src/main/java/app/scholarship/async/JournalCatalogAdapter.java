/*
 * List adapter that shows journal catalog entries, one row per entry, using a layout the caller
 * supplies. Rows are recycled through a view holder stored as the view's tag. Only the cover
 * button's text is bound, and it is set to the entry's name.
 */
package app.scholarship.async;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.fanzhou.R;
import com.fanzhou.scholarship.document.JourCatalogInfo;

import java.util.List;

public class JournalCatalogAdapter extends BaseAdapter {

    public List<JourCatalogInfo> catalogs;
    public LayoutInflater inflater;
    public int layoutId;

    /**
     * The list is held by reference, so changes made to it show up after notifyDataSetChanged.
     */
    public JournalCatalogAdapter(Context context, List<JourCatalogInfo> books, int layoutId) {
        this.catalogs = books;
        this.inflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
    }

    public List<JourCatalogInfo> getCatalogs() {
        return catalogs;
    }

    @Override
    public int getCount() {
        return catalogs.size();
    }

    @Override
    public Object getItem(int position) {
        return catalogs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CatalogViewHolder holder;
        // A fresh row is inflated only when no recycled view is passed in; the holder caches the
        // button lookup, so findViewById runs once per row view.
        if (convertView == null) {
            holder = new CatalogViewHolder();
            // Inflating with a null parent means the root layout params from the layout file are
            // not applied.
            convertView = inflater.inflate(layoutId, null);
            holder.coverButton = (Button) convertView.findViewById(R.id.ivHotBookCover);
            convertView.setTag(holder);
        }
        else {
            holder = (CatalogViewHolder) convertView.getTag();
        }

        JourCatalogInfo journal = catalogs.get(position);
        // The text is set on every call, because a recycled row would otherwise still show the
        // previous entry's name.
        holder.coverButton.setText(journal.getName());

        return convertView;
    }


    public final class CatalogViewHolder {
        public Button coverButton;
        public TextView titleView;
        public TextView subtitleView;
    }
}
