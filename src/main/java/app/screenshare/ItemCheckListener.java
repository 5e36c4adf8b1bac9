/*
 * Click handler for one screen row: it makes the clicked entry the only checked one or clears it,
 * updates the footer IP field and notifies the selection listener.
 */
package app.screenshare;

import android.view.View;

import com.elnoren.mobile.intelligentclassroom.ScreenInfo;

import java.util.List;

public class ItemCheckListener implements View.OnClickListener {
    public final ScreenIpAdapter adapter;
    public final ScreenInfo screenInfo;
    public final ScreenIpAdapter.IpViewHolder holder;

    public ItemCheckListener(ScreenIpAdapter adapter, ScreenInfo screenInfo, ScreenIpAdapter.IpViewHolder holder) {
        this.adapter = adapter;
        this.screenInfo = screenInfo;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Every other entry is unchecked, so at most one entry stays checked.
        List<ScreenInfo> infos = adapter.screenInfos;
        for (ScreenInfo info : infos) {
            if (info.equals(screenInfo)) {
                info.setChecked(!holder.checkBox.isChecked());
            } else {
                info.setChecked(false);
            }
        }
        // The checkbox is read before notifyDataSetChanged rebinds it, so it still shows the old
        // state: the IP field is enabled when this click unchecks the entry. footerHolder must
        // already be bound.
        adapter.footerHolder.inputIp.setEnabled(holder.checkBox.isChecked());
        adapter.notifyDataSetChanged();
        if (adapter.listener != null) {
            // Passes null when the click cleared the selection.
            adapter.listener.onSelected(screenInfo.isChecked() ? screenInfo : null);
        }
    }
}
