/*
 * Adapter for a list of map points of interest that shows each point's name and address and a
 * check mark on the one selected point. The selection is held on the adapter and compared by
 * reference while rows are drawn. getSelectedPoi and getSelected return the same field.
 */
package app.chat.group2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.elnoren.mobile.R;

import java.util.List;

public class PoiInfoAdapter extends BaseAdapter {
    private List<PoiInfo> items;
    private PoiInfo selected;

    public PoiInfoAdapter(List<PoiInfo> items) {
        this.items = items;
    }

    public PoiInfo getSelectedPoi() {
        return selected;
    }

    public void setSelectedPoi(PoiInfo selected) {
        // Setting the selection does not redraw any rows; the caller must notify the adapter for
        // the check mark to move.
        this.selected = selected;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        PoiViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_map_adress, null);
            holder = new PoiViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (PoiViewHolder) view.getTag();
        }

        PoiInfo info = items.get(i);
        PoiViewHolder.getName(holder).setText(info.name);
        PoiViewHolder.getAddress(holder).setText(info.address);
        // This is a reference comparison, so a different PoiInfo object with equal values is not
        // marked.
        if (info == selected) {
            PoiViewHolder.getCheck(holder).setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the space of the check icon, so a row has the same layout whether or
            // not it is selected.
            PoiViewHolder.getCheck(holder).setVisibility(View.INVISIBLE);
        }

        return view;
    }

    public PoiInfo getSelected() {
        return selected;
    }

    /**
     * Static holder for the three views looked up once per inflated row; the static getters give
     * the adapter access to its private fields.
     */
    protected static class PoiViewHolder {
        private TextView nameView;
        private TextView addressView;
        private ImageView checkView;

        public PoiViewHolder(View view) {
            nameView = view.findViewById(R.id.tvName);
            addressView = view.findViewById(R.id.tvAddress);
            checkView = view.findViewById(R.id.ivSelected);
        }

        public static TextView getName(PoiViewHolder holder) {
            return holder.nameView;
        }

        public static TextView getAddress(PoiViewHolder holder) {
            return holder.addressView;
        }

        public static ImageView getCheck(PoiViewHolder holder) {
            return holder.checkView;
        }
    }
}
