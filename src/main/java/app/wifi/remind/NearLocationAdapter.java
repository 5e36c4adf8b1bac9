/*
 * Backs a list of nearby points of interest in which each row shows a name and an address, and the
 * selected entry carries a mark. Rows are inflated once and then reused through a holder kept in
 * the view tag. The adapter holds the selected item and matches it by reference while binding.
 */
package app.wifi.remind;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.attachment.media.ListUtils;

import com.baidu.mapapi.search.core.PoiInfo;
import com.elnoren.mobile.R;

import java.util.List;

public class NearLocationAdapter extends BaseAdapter {
    public List<PoiInfo> pois;
    /**
     * Compared with == in getView, so it must be the very instance held in pois; an equal copy is
     * not marked.
     */
    public PoiInfo selectedPoi;

    public NearLocationAdapter(List<PoiInfo> pois) {
        this.pois = pois;
    }

    /**
     * Only stores the value; the caller must refresh the list, for example with
     * notifyDataSetChanged, for the mark to move.
     */
    public void setSelectedPoi(PoiInfo selectedPoi) {
        this.selectedPoi = selectedPoi;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows.
        return pois == null ? 0 : pois.size();
    }

    @Override
    public Object getItem(int position) {
        return pois.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PoiViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_near_location_view, null);
            holder = new PoiViewHolder(convertView);
            // Keeping the holder in the tag lets recycled rows skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (PoiViewHolder) convertView.getTag();
        }
        if (!ListUtils.isEmpty(pois)) {
            PoiInfo poi = pois.get(position);
            // The first entry is labelled as the current position.
            if (position == 0) {
                holder.getNameView().setText(String.format(holder.getRoot().getContext().getResources().getString(R.string.location_current_position), poi.name));
            } else {
                holder.getNameView().setText(poi.name);
            }
            holder.getAddressView().setText(poi.address);
            if (poi == selectedPoi) {
                holder.getSelectedView().setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the mark's space, so the row text does not shift when the
                // selection changes.
                holder.getSelectedView().setVisibility(View.INVISIBLE);
            }
        }
        return convertView;
    }

    public PoiInfo getSelectedPoi() {
        return selectedPoi;
    }

    private static class PoiViewHolder {
        public TextView nameView;
        public TextView addressView;
        public ImageView selectedView;

        public View root;

        public PoiViewHolder(View convertView) {
            nameView = convertView.findViewById(R.id.tvName);
            addressView = convertView.findViewById(R.id.tvAddress);
            selectedView = convertView.findViewById(R.id.ivSelected);
            root = convertView;
        }

        public View getRoot() {
            return root;
        }

        public TextView getNameView() {
            return nameView;
        }

        public TextView getAddressView() {
            return addressView;
        }

        public ImageView getSelectedView() {
            return selectedView;
        }
    }
}
