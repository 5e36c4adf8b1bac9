package app.wifi.remind;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.wifi.util.ListUtils;

import com.elnoren.mobile.R;
import com.elnoren.mobile.wifi.bean.WiFiBean;

import java.util.ArrayList;
import java.util.List;

public class WifiListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * getItemViewType returns TYPE_FOOTER only for a position equal to the list size, and
     * onCreateViewHolder inflates the same row layout for both types.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_FOOTER = 1;
    /**
     * Replaced by the constructor argument, so selection changes made on the caller's WiFiBean
     * objects appear once the adapter is notified.
     */
    public List<WiFiBean> wifiList = new ArrayList<>();
    public OnItemClickListener listener;
    public View.OnClickListener itemClickListener = new TagItemClickListener(this);

    public WifiListAdapter(List<WiFiBean> wifiList) {
        this.wifiList = wifiList;
    }

    @Override
    public int getItemCount() {
        return wifiList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == wifiList.size()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_NORMAL;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Binds only WifiViewHolder rows, which are the only holders onCreateViewHolder creates.
        if (holder instanceof WifiViewHolder) {
            WifiViewHolder normalHolder = (WifiViewHolder) holder;
            if (!ListUtils.isEmpty(wifiList)) {
                WiFiBean wifiInfo = wifiList.get(position);
                normalHolder.macView.setText(wifiInfo.getWifiMacAddress());
                normalHolder.nameView.setText(wifiInfo.getWifiName());
                // The selector image's selected state is set from getSelect on every bind, so a
                // recycled row never keeps another network's selection.
                normalHolder.selectorView.setSelected(wifiInfo.getSelect());
                // The tag carries the position at bind time for the shared click listener.
                normalHolder.itemView.setTag(position);
                normalHolder.itemView.setOnClickListener(itemClickListener);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_wifi_list, viewGroup, false);
        return new WifiViewHolder(v);
    }

    /**
     * Static accessor; returns null when setListener was never called.
     */
    public static OnItemClickListener getListener(WifiListAdapter adapter) {
        return adapter.listener;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private static class WifiViewHolder extends RecyclerView.ViewHolder {
        /**
         * Same view as the base class's itemView, which super already set.
         */
        public View itemView;
        public ImageView selectorView;
        public TextView nameView;
        public TextView macView;

        public WifiViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            selectorView = itemView.findViewById(R.id.selectorIv);
            nameView = itemView.findViewById(R.id.wifiName);
            macView = itemView.findViewById(R.id.wifiMacAddress);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int postion);
    }
}
