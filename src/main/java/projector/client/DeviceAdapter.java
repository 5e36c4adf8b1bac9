/*
 * Shows Device entries as item_device rows. Each row holds the device's pcname and a marker icon,
 * visible only on the device equal to ProjectorManager's current one. A ViewHolder stored as the
 * view tag lets recycled rows skip view lookups.
 */
package projector.client;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.projector.Device;

import java.util.List;

public class DeviceAdapter extends ArrayAdapter<Device> {

    private LayoutInflater inflater;

    public DeviceAdapter(Context context, List<Device> devices) {
        super(context, R.layout.item_device, devices);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        View view = convertView;
        if (view == null) {
            // Inflating with a null parent means the root layout params from the row XML are not
            // applied.
            view = inflater.inflate(R.layout.item_device, null);
            viewHolder = new ViewHolder();
            viewHolder.deviceName = (TextView) view.findViewById(R.id.tvDevice);
            viewHolder.selectedIcon = (ImageView) view.findViewById(R.id.ivSelected);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        Device device = getItem(position);
        viewHolder.deviceName.setText(device.getPcname());
        // The selection is read fresh on every bind, so calling notifyDataSetChanged after the
        // current device changes moves the marker.
        Device selectedDevice = ProjectorManager.getInstance().getDevice();
        if (device.equals(selectedDevice)) {
            viewHolder.selectedIcon.setVisibility(View.VISIBLE);
        } else {
            // GONE removes the icon from the layout instead of leaving blank space.
            viewHolder.selectedIcon.setVisibility(View.GONE);
        }
        return view;
    }

    static class ViewHolder {
        TextView deviceName;
        ImageView selectedIcon;
    }
}
