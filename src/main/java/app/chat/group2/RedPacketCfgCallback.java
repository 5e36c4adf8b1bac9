/*
 * Loads the red-packet configuration into the creation screen. The loading view is shown before
 * the request and hidden when it returns. A successful result is stored, and a failed one is
 * replaced by a new configuration. Zero fee and size then get defaults, flags reveal the prize and
 * conditions panels, and the keyboard opens on the field that matches the packet type.
 */
package app.chat.group2;

import android.view.View;

import app.common.task.BaseAsyncTask;
import app.common.util.ImageLoader;

import com.elnoren.mobile.chat.bean.RedPacketCfg;
import com.fanzhou.to.TData;

public class RedPacketCfgCallback extends BaseAsyncTask {
    public final CreateRedPacketFragment fragment;

    public RedPacketCfgCallback(CreateRedPacketFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onPostExecute(Object obj) {
        // A finished activity skips everything, including hiding the loading view.
        if (ImageLoader.isActivityFinished(fragment.getActivity())) {
            return;
        }
        CreateRedPacketFragment.getViewHolder(fragment).loadingView.setVisibility(View.GONE);
        TData tdata = (TData) obj;
        if (tdata.getResult() == 1) {
            CreateRedPacketFragment.setRedPacketCfg(fragment, (RedPacketCfg) tdata.getData());
            if (CreateRedPacketFragment.getRedPacketCfg(fragment).getShowPrize() == 1) {
                // The formatted prize text is built only when the prize is shown.
                CreateRedPacketFragment.getRedPacketCfg(fragment).setFormartPrizeFee(fragment.formatFen(CreateRedPacketFragment.getRedPacketCfg(fragment).getPrizeFee()) + "元");
            }
        } else {
            // A failed result still continues, so the defaults below fill in the new
            // configuration.
            CreateRedPacketFragment.setRedPacketCfg(fragment, new RedPacketCfg());
        }
        // Fall back to 200 yuan (20000 fen) when no fee is configured
        if (CreateRedPacketFragment.getRedPacketCfg(fragment).getFee() == 0) {
            CreateRedPacketFragment.getRedPacketCfg(fragment).setFee(20000);
            CreateRedPacketFragment.getRedPacketCfg(fragment).setFormartFee("200元");
        }
        // Example: a configuration whose fee and size both read 0 ends with fee 20000 and size
        // 200.
        if (CreateRedPacketFragment.getRedPacketCfg(fragment).getSize() == 0) {
            CreateRedPacketFragment.getRedPacketCfg(fragment).setSize(200);
        }
        // The prize panel needs both packet type 3 and showPrize 1. Otherwise its visibility is
        // left unchanged.
        if (CreateRedPacketFragment.getPacketType(fragment) == 3) {
            if (CreateRedPacketFragment.getRedPacketCfg(fragment).getShowPrize() == 1) {
                CreateRedPacketFragment.getViewHolder(fragment).prizePanel.setVisibility(View.VISIBLE);
            }
        }
        // Only permission 1 reveals the conditions panel.
        if (CreateRedPacketFragment.getRedPacketCfg(fragment).getPermission() == 1) {
            CreateRedPacketFragment.getViewHolder(fragment).conditionsPanel.setVisibility(View.VISIBLE);
        }
        // Packet type 3 opens the keyboard on the money input, and any other type opens it on the
        // count input.
        if (CreateRedPacketFragment.getPacketType(fragment) != 3) {
            ImageLoader.showSoftInput(CreateRedPacketFragment.getHostActivity(fragment), CreateRedPacketFragment.getViewHolder(fragment).countInput);
        } else {
            ImageLoader.showSoftInput(CreateRedPacketFragment.getHostActivity(fragment), CreateRedPacketFragment.getViewHolder(fragment).moneyInput);
        }
    }

    @Override
    public void onPreExecute() {
        CreateRedPacketFragment.getViewHolder(fragment).loadingView.setVisibility(View.VISIBLE);
    }
}
